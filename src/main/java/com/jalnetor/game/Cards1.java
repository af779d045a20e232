/*
 * Builds a 13 by 4 card table like the level-based card class, but gives each rank and specie two
 * ids. The image and id arrays have eight columns, and column specie+4 uses the same image as
 * column specie but carries an id 52 higher. The table therefore describes two copies of each card
 * that share one picture. Positions and sizes stay four columns wide, and all four specie values
 * of a rank share one spot.
 */
package com.jalnetor.game;

public class Cards1 {

	public int size,nspecie,spare;
	public int x[][],y[][],width[][],height[][],offsetX[][],offsetY[][],iCardIma[][],iCard[][],card,specie,ic;
	
	public Cards1() {
		size = 13;
	    nspecie = 4;
	    x = new int[size][nspecie];
	    y = new int[size][nspecie];
	    width = new int[size][nspecie];
	    height = new int[size][nspecie];
	    offsetX = new int[size][nspecie];
	    offsetY = new int[size][nspecie];
	    // These two arrays have eight columns, while x, y, size and offset have four, so only
	    // iCardIma and iCard accept specie 4 to 7.
	    iCardIma = new int[size][nspecie*2];
	    iCard = new int[size][nspecie*2];
	    
	    //fill rest of data
	    ic=0;
	    for(specie=0;specie<nspecie;specie++){
	    	for(card=0;card<size;card++){
	    		iCardIma[card][specie]=ic;
	    		// The second copy reuses the first copy's image, but its id adds 52: rank 0 of
	    		// specie 1 has id 13 in column 1 and id 65 in column 5.
	    		iCardIma[card][specie+4]=ic;
	    		iCard[card][specie]=ic;
	    		iCard[card][specie+4]=ic+52;
	    		ic++;
	    		width[card][specie]=255;
	    		height[card][specie]=355;
	    		offsetX[card][specie]=0;
	    		offsetY[card][specie]=0;
	    	}
	    }
	    	// Each rank's position is set once and copied to all four specie values, with ranks 12
	    	// to 8, 7 to 4 and 3 to 0 in columns at x 600, 1800 and 3000 and y values 400 apart.
	    	card=12;x[card][0]=600;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=11;x[card][0]=600;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=10;x[card][0]=600;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
		    card=9;x[card][0]=600;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}  
	    	card=8;x[card][0]=600;y[card][0]=1600;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=7;x[card][0]=1800;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=6;x[card][0]=1800;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=5;x[card][0]=1800;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=4;x[card][0]=1800;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=3;x[card][0]=3000;y[card][0]=0;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=2;x[card][0]=3000;y[card][0]=400;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=1;x[card][0]=3000;y[card][0]=800;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}
	    	card=0;x[card][0]=3000;y[card][0]=1200;for(specie=0;specie<nspecie;specie++){x[card][specie]=x[card][0];y[card][specie]=y[card][0];}  		
	}
}
