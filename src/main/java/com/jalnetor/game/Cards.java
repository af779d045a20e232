/*
 * Builds a fixed table of 52 card slots, 13 ranks by 4 specie values, holding each slot's image
 * index, card id, size, offset and position. Every array is indexed [card][specie]. The
 * constructor fills ids and sizes in one pass, then picks one of three position layouts from
 * iLevel. Each layout puts ranks 12 to 8 in a first column, 7 to 4 in a second and 3 to 0 in a
 * third, with y values 400 apart. The layouts differ only in how the four specie values of one
 * rank are spread sideways. Nothing changes after construction, and callers read the public arrays
 * directly.
 */
package com.jalnetor.game;

public class Cards {

	/**
	 * size is the number of ranks (13) and nspecie the number of specie columns (4); together they
	 * bound the arrays below.
	 */
	public int size,nspecie,spare;
	/**
	 * card, specie and ic are the constructor's loop counters kept as fields; once construction
	 * ends they hold card 0, specie 4 and ic 52.
	 */
	public int x[][],y[][],width[][],height[][],offsetX[][],offsetY[][],iCardIma[][],iCard[][],card,specie,ic;
	
	/**
	 * iLevel picks the layout: 0 and 1 have their own branches, and any other value, negative ones
	 * included, takes the last branch.
	 */
	public Cards(int iLevel) {
		size = 13;
	    nspecie = 4;
	    x = new int[size][nspecie];
	    y = new int[size][nspecie];
	    width = new int[size][nspecie];
	    height = new int[size][nspecie];
	    offsetX = new int[size][nspecie];
	    offsetY = new int[size][nspecie];
	    iCardIma = new int[size][nspecie];
	    iCard = new int[size][nspecie];
	    
	    //fill rest of data
	    ic=0;
	    // Specie is the outer loop, so ids run through all 13 ranks of one specie before the next,
	    // giving iCard[c][s] = s*13 + c; for example, rank 5 of specie 2 gets 31.
	    for(specie=0;specie<nspecie;specie++){
	    	for(card=0;card<size;card++){
	    		// The image index and the card id are set equal for every slot.
	    		iCardIma[card][specie]=ic;
	    		iCard[card][specie]=ic;
	    		ic++;
	    		// Every slot gets the same 255 by 355 size and a zero offset, whatever the layout.
	    		width[card][specie]=255;
	    		height[card][specie]=355;
	    		offsetX[card][specie]=0;
	    		offsetY[card][specie]=0;
	    	}
	    }
	    //x and y coordinates of each card
	    //Layout A first column from top to bottom, then second column from top to bottom etc....
	    if (iLevel==0){
	    	// Level 0 writes one base x,y per rank into slot [card][0] and copies it to all four
	    	// specie values, so every specie of a rank shares one spot; the columns sit at x 900,
	    	// 2100 and 3300, and y steps 0, 400, 800 and so on.
	    	card=12;x[card][0]=900;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=11;x[card][0]=900;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=10;x[card][0]=900;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
		    card=9;x[card][0]=900;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}  
	    	card=8;x[card][0]=900;y[card][0]=1600;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=7;x[card][0]=2100;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=6;x[card][0]=2100;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=5;x[card][0]=2100;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=4;x[card][0]=2100;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=3;x[card][0]=3300;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=2;x[card][0]=3300;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=1;x[card][0]=3300;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=0;x[card][0]=3300;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}  		
	    }else if(iLevel==1){
	    	// Level 1 gives each rank two positions: specie 0 and 2 keep the base x, and specie 1
	    	// and 3 sit 300 further right, with columns at 600, 1800 and 3000; for example, rank
	    	// 12 of specie 3 lands at x 900, y 0.
	    	card=12;x[card][0]=600;y[card][0]=0;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=11;x[card][0]=600;y[card][0]=400;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=10;x[card][0]=600;y[card][0]=800;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
		    card=9;x[card][0]=600;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}  
	    	card=8;x[card][0]=600;y[card][0]=1600;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=7;x[card][0]=1800;y[card][0]=0;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=6;x[card][0]=1800;y[card][0]=400;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=5;x[card][0]=1800;y[card][0]=800;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=4;x[card][0]=1800;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=3;x[card][0]=3000;y[card][0]=0;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=2;x[card][0]=3000;y[card][0]=400;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=1;x[card][0]=3000;y[card][0]=800;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}
	    	card=0;x[card][0]=3000;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){if((specie==0)||(specie==2)){x[card][specie]=x[card][0];}else{x[card][specie]=x[card][0]+300;}y[card][specie]=y[card][0];}  		
	    }else{
	    	// The default layout puts the four specie values of a rank side by side at base x plus
	    	// specie*300, so each 1200-wide column holds four stacks; for example, rank 4 of
	    	// specie 3 lands at x 1200+900 = 2100, y 1200.
	    	card=12;x[card][0]=0;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=11;x[card][0]=0;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=10;x[card][0]=0;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=9;x[card][0]=0;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}  
	    	card=8;x[card][0]=0;y[card][0]=1600;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=7;x[card][0]=1200;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=6;x[card][0]=1200;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=5;x[card][0]=1200;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=4;x[card][0]=1200;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=3;x[card][0]=2400;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=2;x[card][0]=2400;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=1;x[card][0]=2400;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}
	    	card=0;x[card][0]=2400;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0]+specie*300;y[card][specie]=y[card][0];}  		
	    }
	}
}
