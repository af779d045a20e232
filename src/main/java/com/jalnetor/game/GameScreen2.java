/*
 * Runs one solitaire-style game: the constructor deals 52 distinct random cards into seven table
 * piles and a 24-card stock, and render advances the game by one frame per call. Each frame first
 * turns up buried top cards, stashes complete 13-card runs and checks for the end. It then turns
 * touch input into a grab state held in iTouch, applies the move when the touch is released, and
 * draws the table, the four one-card slots, the stock, the dragged cards and the score. Positions
 * live in a 1200x720 layout that is scaled to the screen only when drawing, and touches are scaled
 * back into that layout. The refresh button restarts through another screen, and the back or B key
 * returns to the presentation screen.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * libGDX calls render once per frame while this screen is active, so all game logic and drawing
 * happen there.
 */
public class GameScreen2 implements Screen {
	
	/**
	 * Loop index for the run check in render, kept as a field.
	 */
	int i3;
	/**
	 * Bounds of the hit box being tested, in layout units, reused by every hit test and drop test.
	 */
	float x1,x2,y1,y2;
	final JalneTorGame game;
	/**
	 * iScore starts at 500, and the move counter shown on screen is derived from it.
	 */
	int iLevel, iScore;
	Cards cards;
	Array<TextureRegion> cardImages;
	
	 /**
	  * touchPos is this frame's touch in layout units. touchPos2 is the previous frame's touch, so
	  * it gives the drag delta and, after release, the drop point.
	  */
	 Vector3 touchPos, touchPos2;
	 /**
	  * vPos1 holds where a grabbed card started, so it can snap back. vRan is the random step of
	  * the end animation.
	  */
	 Vector2 vPos1, vPos2, vRan;
	 /**
	  * iTouch is 0 when idle, 1 to 7 while a grab kind is held, and -1 to -7 for the frame the
	  * release is handled. isel1 and isel2 are the grabbed pile and index, isel3 the pile to turn
	  * over, isel4 the slot, and isel5 the stock index. All of them are -1 when unset.
	  */
	 int iTouch,isel1,isel2,isel3,isel4,isel5,iEmpty,iEmpty2,ic2,i2,iEnd,iEnd3,nCards;
	 float xRes,yRes,xScale,yScale,scrScale,ytab1,ytab2,xsep,ysep,scale,xleft;
     /**
      * nStock is the number of cards still in the stock. nStock2 is the index of the newest turned
      * stock card, or -1 when none is turned.
      */
     int icButton, ic, nStock, nStock2;
     int nRuns; // runs stashed, each worth 101 points
     
     
     
     /**
      * cardWhere marks which cards have been dealt (-1 means not yet). nTable counts cards per
      * pile, nTable2 marks whether a slot is filled, and backTable counts the face-down cards at
      * the bottom of each pile.
      */
     int [] cardWhere,nTable,nTable2,backTable; 
     /**
      * Indexed as pile, position from the bottom, then {rank, suit, colour group}. 50 positions
      * allow a pile to grow past its dealt size.
      */
     int [][][] iTable;
     float [][] xTable, yTable; 
     /**
      * Card held by each of the four slots, using the same {rank, suit, group} layout.
      */
     int   [][] iTable2;
     /**
      * xTaEnd and yTaEnd hold the positions of all 52 cards in the end animation.
      */
     float [] xTable2, yTable2,xTaEnd,yTaEnd;
 	 /**
 	  * Stock cards 0..nStock-1, compacted when one is taken.
 	  */
 	 int [][] iTable3;  
     /**
      * Position of the stock card being dragged; only one stock card can be dragged at a time.
      */
     float xTable3, yTable3;  
    
     TextureRegion tmpImage;  
     OrthographicCamera camera;  
 
	/**
	 * Deals a new random game for level iLev and loads the card textures; iLevel also decides how
	 * colour groups are assigned.
	 */
	public GameScreen2(final JalneTorGame gam, int iLev) {
		
		game = gam; iLevel=iLev; iScore=500;
		cards=new Cards(iLevel);
		cardImages=new Array<TextureRegion>();
		
		// Catching the back key lets render react to Keys.BACK instead of the system closing the
		// app.
		Gdx.input.setCatchBackKey(true);
		
		touchPos = new Vector3();
		touchPos2 = new Vector3();
		vPos1 = new Vector2();
		vPos2 = new Vector2();
		vRan= new Vector2();
		// Starts outside the layout so no stale point can land inside a drop area.
		touchPos2.set(-100,-100,-100);
		iTouch=0;isel1=-1;isel2=-1;isel3=-1;isel4=-1;isel5=-1;iEmpty=0; iEmpty2=0;ic2=0;iEnd=0;iEnd3=0;
		// scale
		xRes=Gdx.graphics.getWidth(); yRes=Gdx.graphics.getHeight();
		xScale=xRes/1200f;  // scale to the 1200x720 layout
		yScale=yRes/720f;   // scale to the 1200x720 layout
		// Aspect ratio relative to 1200:720, capped at 0.95, and used to shrink card heights. For
		// example, 1280x1024 gives 1.25/1.667 = 0.75, while 1920x1080 gives 1.067, which is capped
		// to 0.95.
		scrScale=(xRes/yRes)/(1200f/720f); 
		if (scrScale>0.95f) scrScale=0.95f;
		
		// A 255x355 card drawn at scale 0.6 is 153 units wide, so xsep 170 leaves a 17-unit gap.
		// ytab1 is the table row and ytab2 the top row. ysep is how far each card in a pile sits
		// below the one under it.
		nCards=52; ytab1=300f; ytab2=510f; xsep=170f; ysep=25f; scale=0.6f; xleft=14f;
		icButton=-1;
		cardWhere=new int[nCards];
		
		nTable   = new int[10];
		nTable2  = new int[10];
		backTable= new int[10];
		iTable  = new int[10][50][3]; // pile, position, {rank, suit, colour group}
		xTable  = new float[10][50];
		yTable  = new float[10][50];
		iTable2 = new int[4][3];    
		xTable2 = new float[4];
		yTable2 = new float[4];
		xTaEnd  = new float[52];
		yTaEnd  = new float[52];
		iTable3 = new int[24][3];    
		
		
		
		// Pile i gets i+1 cards, and backTable leaves the first i of them face down, so only the
		// top card of each pile starts face up.
		nTable[0]=1; nTable[1]=2; nTable[2]=3; nTable[3]=4; nTable[4]=5; nTable[5]=6; nTable[6]=7;
		nTable[7]=0; nTable[8]=0; nTable[9]=0;
		backTable[0]=0; backTable[1]=1; backTable[2]=2; backTable[3]=3; backTable[4]=4; backTable[5]=5; backTable[6]=6;
		backTable[7]=0; backTable[8]=0; backTable[9]=0;
		
		// 14 + 170 + 56 = 240, which is the x position of the third turned stock card.
		xTable3=xleft+1*xsep+2*xleft*2;
		yTable3=ytab2;
		
		for (int i=0;i<nCards;i+=1) {
			cardWhere[i]=-1;
		}
		for (int i=0;i<4;i+=1) { // foundation stacks
			nTable2[i]=0;
		}

		for (int i=0;i<7;i+=1) { // place cards on table
			for (int j=0;j<nTable[i];j+=1) {
				ic=0;
				// Redraws a random rank and suit until cardWhere shows that card is unused. This
				// always ends, because only 52 cards are drawn in all, but later draws need more
				// retries.
				while (ic==0) {
					iTable[i][j][0]=MathUtils.random(0,12);
					iTable[i][j][1]=MathUtils.random(0,3);
	
					// Level 0 puts every card in group 0. Level 1 gives suits 0 and 2 group 0 and
					// the others group 1. Higher levels make the group equal to the suit. Runs
					// must share a group to be stashed.
					if (iLevel==0) iTable[i][j][2]=0;
					else if (iLevel==1) {
						if ((iTable[i][j][1]!=0)&&(iTable[i][j][1]!=2)) 
							iTable[i][j][2]=1; else iTable[i][j][2]=0;
					} else {
						if (iTable[i][j][1]==0) iTable[i][j][2]=0;
						else if (iTable[i][j][1]==1) iTable[i][j][2]=1;
						else if (iTable[i][j][1]==2) iTable[i][j][2]=2; else iTable[i][j][2]=3;
					}
					
	
					
	        		// cards.iCard maps rank and suit to an index in cardWhere. The stored pile
	        		// number is never read back; only the -1 test matters.
	        		if (cardWhere[cards.iCard[iTable[i][j][0]][iTable[i][j][1]]]==-1) {
	        			ic=1;
	        			cardWhere[cards.iCard[iTable[i][j][0]][iTable[i][j][1]]]=i;
	        		}
				}
				xTable[i][j]=xleft+xsep*i;
				// y falls as depth grows. For example, the top card of pile 6 (index 6) sits at
				// 300 - 25*6 = 150.
				yTable[i][j]=ytab1-ysep*j;
			}
		}

		for (int j=0;j<24;j+=1) { // place cards in stock
			ic=0;
			while (ic==0) {
				iTable3[j][0]=MathUtils.random(0,12);
				iTable3[j][1]=MathUtils.random(0,3);

				if (iLevel==0) iTable3[j][2]=0;
				else if (iLevel==1) {
					if ((iTable3[j][1]!=0)&&(iTable3[j][1]!=2)) 
						iTable3[j][2]=1; else iTable3[j][2]=0;
				} else {
					if (iTable3[j][1]==0) iTable3[j][2]=0;
					else if (iTable3[j][1]==1) iTable3[j][2]=1;
					else if (iTable3[j][1]==2) iTable3[j][2]=2; else iTable3[j][2]=3;
				}
				

				
        		if (cardWhere[cards.iCard[iTable3[j][0]][iTable3[j][1]]]==-1) {
        			ic=1;
        			cardWhere[cards.iCard[iTable3[j][0]][iTable3[j][1]]]=j;
        		}
			}
		}
		// With nStock2 at -1, no stock cards are shown turned until the stock is first tapped.
		nStock=24; nStock2=-1;
		
        
        
        
		cardImages=new Array<TextureRegion>();
		textureCard = new Texture(Gdx.files.internal("data/cards3.png"));
        textureCard.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureRefresh = new Texture(Gdx.files.internal("data/refresh.png"));
        textureRefresh.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Card back and empty-slot outline are cut from the same sheet as the card faces, at the
        // 255x355 size used everywhere else.
        cardBackImage = new TextureRegion(textureCard, 3600, 0, 255, 355);
        emptyImage = new TextureRegion(textureCard, 3600, 400, 255, 355 );
        refreshImage = new TextureRegion(textureRefresh, 0, 0, 128, 128 );
       
        // Adds 52 regions in sheet order. Lookups go through cards.iCardIma, except the end
        // animation, which indexes positions 0..51 directly.
        for (int ii = 0; ii < 4; ii += 1) {
      		for (int i = 0; i < 13; i += 1) {
      			tmpImage= new TextureRegion(textureCard, cards.x[i][ii], cards.y[i][ii], cards.width[i][ii], cards.height[i][ii] );
      			tmpImage.flip(false, false);
      			cardImages.add(tmpImage);
      		}
      	}
        camera = new OrthographicCamera();
		
		// The camera maps screen pixels with y pointing up, so layout y grows upward and lower
		// table cards have smaller y.
		camera.setToOrtho(false, xRes, yRes);
        
	}
	
     /**
      * These fields are declared after the constructor but assigned in it, before render can run.
      */
     TextureRegion    cardBackImage;
     TextureRegion    emptyImage;
     TextureRegion    refreshImage;
     Texture          textureCard;
     Texture          textureRefresh;
	
	@Override
	public void render(float delta) {
		for (int i=0;i<7;i+=1) {
			// When every card left in a pile is face down, the top one is turned up automatically.
			// An emptied pile keeps 0.
			if ((nTable[i]==backTable[i])&&(nTable[i]>0)) backTable[i]-=1;
		}
		 // first check if runs of 13 cards of the same group should be stashed
		for (int i=0;i<7;i+=1) {
			// Only the face-up part of the pile is scanned, from the first face-up card to the
			// top.
			for (int j=backTable[i];j<nTable[i];j+=1) {
				// A run counts only if it reaches exactly to the top. For example, with 15 cards,
				// j = 2 covers cards 2..14.
				if (nTable[i]-j==13) {
					ic=1;
					for (i3=1;i3<nTable[i]-j;i3+=1) {
						// Card j+i3 must be exactly i3 ranks lower than card j (for example 12,
						// 11, ..., 0), and every card must share card j's colour group.
						if ((iTable[i][j][0]-iTable[i][j+i3][0]-i3)!=0) ic=0;
						if (iTable[i][j][2]!=iTable[i][j+i3][2]) ic=0;
					}
					if (ic==1) {
						// Cutting the count to j drops the run from the pile. Its slots are left
						// as they are but lie past the count.
						nTable[i]=j;  // stash
						iScore+=101;   // increase score
						nRuns+=1;
					}
				}
			}
		}
		// end?
		ic=0;
		for (int i=0;i<7;i+=1) 
			 if (nTable[i]>0) ic=1;
		// The end is reached when all seven piles are empty. The iEnd guard makes the start
		// positions be set only once.
		if ((ic==0)&&(iEnd==0)) { // all cards stashed
			iEnd=1;
			for (int i=0;i<52;i+=1) {
				xTaEnd[i]=550;
				yTaEnd[i]=300;
			}
		}
		
		if (iEnd==1) {
			iEnd3+=1;
			// Steps the end animation on every fifth frame.
			if (iEnd3==5) {
			  iEnd3=0;	
			  for (int i=0;i<52;i+=1) {
					vRan.x = MathUtils.random(-1f, 1f);
					vRan.y = MathUtils.random(-1f, 1f); 
					vRan.nor();
					// Each card moves 10 layout units in a random direction, then is clamped
					// inside the 1200x720 area.
					vRan.scl(10f);
					xTaEnd[i]=xTaEnd[i]+vRan.x;
					yTaEnd[i]=yTaEnd[i]+vRan.y;
					if (xTaEnd[i]>1200) xTaEnd[i]=1200;
					if (xTaEnd[i]<0)    xTaEnd[i]=0;
					if (yTaEnd[i]>720)  yTaEnd[i]=720;
					if (yTaEnd[i]<0)    yTaEnd[i]=0;
				}
			}
		}
		
		
		//input
        if(Gdx.input.isTouched()) {
        	// Negative states are handled and reset later in this same frame, so this check
        	// normally passes.
        	if (iTouch>-1) {
        		touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
        		camera.unproject(touchPos);
        		// move properly scaled :
        		touchPos.x=touchPos.x/xScale;
        		// Converts screen coordinates to layout units, so they can be compared with xTable
        		// and yTable directly.
        		touchPos.y=touchPos.y/yScale;
        		// animations+moves
        		if (iTouch==1)  {
        			// Moves the grabbed card by how far the touch moved since the last frame.
        			xTable[isel1][isel2]=xTable[isel1][isel2]+(touchPos.x-touchPos2.x);
        			yTable[isel1][isel2]=yTable[isel1][isel2]+(touchPos.y-touchPos2.y);
        		} 
        		if (iTouch==6)  {
        			xTable2[isel4]=xTable2[isel4]+(touchPos.x-touchPos2.x);
        			yTable2[isel4]=yTable2[isel4]+(touchPos.y-touchPos2.y);
        		}       
        		if (iTouch==7)  {
        			xTable3=xTable3+(touchPos.x-touchPos2.x);
        			yTable3=yTable3+(touchPos.y-touchPos2.y);
        		}        
        		// A grabbed group moves together, from isel2 up to the top of the pile.
        		if (iTouch==4)  {
        			for (int j=isel2;j<nTable[isel1];j+=1) {
	        			xTable[isel1][j]=xTable[isel1][j]+(touchPos.x-touchPos2.x);
	        			yTable[isel1][j]=yTable[isel1][j]+(touchPos.y-touchPos2.y);
        			}
        		}
        		// Hit tests run only on the first frame of a touch. They run in order, and a later
        		// hit overwrites iTouch, so the refresh button wins over everything tested before
        		// it.
        		if (iTouch==0) {  // search which card is touched
        			for (int i=0;i<7;i+=1) {     // main table
        				if (nTable[i]>0) {
        					int j=nTable[i]-1;   // top card
	        			    x1=xTable[i][j]; 
	        			    // Hit box of a drawn card: 153 units wide and 213*scrScale high.
	        			    x2=x1+255f*scale;
	        			    y1=yTable[i][j]; 
	        			    y2=y1+355f*scale*scrScale;
	        			    
	        					    if ((touchPos.x>x1)&&(touchPos.x<x2)&&(touchPos.y>y1)&&(touchPos.y<y2)) 
	        						    if (j>backTable[i]-1) {
			        						vPos1.set(x1,y1);
			        						isel1=i;
			        						isel2=j;
			        						iTouch=1;
			        					} else {   // face-down card
			        						iTouch=2; // turn over card
			        						isel3=i;
			        					}
        				}	
        				if (nTable[i]>0) {
	        				// Under the top card, only a strip ysep high at the top of each
	        				// covered face-up card is visible, so that strip is its hit box.
	        				for (int j=backTable[i];j<nTable[i]-1;j+=1) {  // middle cards
	        					x1=xTable[i][j]; 
	        					x2=x1+255f*scale;
	        					y1=yTable[i][j]+355f*scale*scrScale-ysep; 
	        					y2=yTable[i][j]+355f*scale*scrScale;
	        						if ((touchPos.x>x1)&&(touchPos.x<x2)&&(touchPos.y>y1)&&(touchPos.y<y2)) 
	        							if (j>backTable[i]-1) {  // to be sure
	        								ic=0;
	        								// The group can be lifted only if ranks fall by
	        								// exactly one from card j up to the top. Colour groups
	        								// are not checked here.
	        								for (int k=j;k<nTable[i]-1;k+=1) {
	        									if (iTable[i][k][0]-iTable[i][k+1][0]!=1) ic=1;
	        								}
	        								if (ic==0) {
	        								   // Moves y1 back down to the card's own y, so a
	        								   // failed drop restores the group to where it was.
	        								   y1=y1-(355f*scale*scrScale-ysep);
			        						   vPos1.set(x1,y1);
			        						   isel1=i;
			        						   isel2=j;
			        						   iTouch=4;
	        								} 
				        				}
	        				}
	        			}	
        			}
        			// Any filled slot can be grabbed.
        			for (int i=0;i<4;i+=1) {     // small table
        				if (nTable2[i]>0) {
	        			    x1=xTable2[i]; 
	        			    x2=x1+255f*scale;
	        			    y1=yTable2[i]; 
	        			    y2=y1+355f*scale*scrScale;
	        			    
	        					    if ((touchPos.x>x1)&&(touchPos.x<x2)&&(touchPos.y>y1)&&(touchPos.y<y2)) {
		        						vPos1.set(x1,y1);
		        						isel4=i;
		        						iTouch=6;
		        					} 
        				}	
        			}
        			// Same position as xTable3: the third turned stock card, which is drawn on top
        			// of the other two.
        			x1=xleft+1*xsep+2*xleft*2; 
				    x2=x1+255f*scale;
				    y1=ytab2; 
				    y2=y1+355f*scale*scrScale;
        				if ((nStock>0)&&(nStock2>-1)&&(nStock2-2<nStock)&&(touchPos.x>x1)&&(touchPos.x<x2)&&(touchPos.y>y1)&&(touchPos.y<y2)) {
    						vPos1.set(x1,y1);
    						// The dragged stock card is the one drawn in the third slot, index
    						// nStock2-2, picked only while that index is still in the stock.
    						isel5=nStock2-2;
    						iTouch=7;
    					}

        			x1=xleft+xsep*0; 
    			    x2=x1+255f*scale;
    			    y1=ytab2; 
    			    y2=y1+355f*scale*scrScale;
    			    	// The stock can only be turned while it holds more than two cards.
    			    	if ((nStock>2)&&(touchPos.x>x1)&&(touchPos.x<x2)&&(touchPos.y>y1)&&(touchPos.y<y2)) 
		        		        	iTouch=3;            			
        			// Hit box of the refresh button drawn in the bottom-left corner.
        			x1=20f; 
    			    x2=x1+64f;
    			    y1=14f; 
    			    y2=y1+64f*scrScale;
    					if ((touchPos.x>x1)&&(touchPos.x<x2)&&(touchPos.y>y1)&&(touchPos.y<y2)) {
    					    iTouch=5;
						}
        		}	
        	}
        	// Kept after release, so the release branch can use the last touched point as the drop
        	// position.
        	touchPos2.set(touchPos);
        } else {  
        	     // On release, each grab state becomes its negative, which the blocks below handle
        	     // and then reset to 0.
        	     if (iTouch==1) iTouch=-1;   // card actions
    			 else if (iTouch==2) iTouch=-2;  // turn over a card
    			 else if (iTouch==3) iTouch=-3;  // pick card stock
        		 else if (iTouch==4) iTouch=-4;  // card group from table actions	
        		 else if (iTouch==5) iTouch=-5;  // restart game
        		 else if (iTouch==6) iTouch=-6;  // card from small table actions	 
        		 else if (iTouch==7) iTouch=-7;  // card from stock	 
        		 else {   //nothing happens
	        		 // Idle release: the far-off point makes sure no drop test can match.
	        		 touchPos2.set(-5000,-5000,-5000);
	        		 iTouch=0;
        		 }
        }

        // actions for cards when letting go the touch
        if (iTouch==-3) { // pick 3 cards from stock
        	// Shows the next three cards. With 24 cards, nStock2 goes -1, 2, 5, ... 23, then 26 >
        	// 24 resets it to -1, and the stock starts over.
        	nStock2+=3;
        	if (nStock2>nStock) {
        		nStock2=-1;
        	}
        	iTouch=0;
        }
        if (iTouch==-2) { // turn over the card
			 // Turning a card up is done by shrinking the face-down count by one.
			 backTable[isel3]-=1;
			 iTouch=0;isel3=-1;
	    }
        // A single card may go onto another pile whose top is one rank higher, onto an empty pile
        // only if it is rank 12, or into an empty slot only if it is rank 0. Each move costs one
        // point.
        if (iTouch==-1) {   // card actions
        	ic=0;
        	for (int i=0;i<7;i+=1) {     // move to table
				if (nTable[i]>0) {
					i2=nTable[i]-1;   // top card
        			    x1=xTable[i][i2]; 
        			    x2=x1+255f*scale;
        			    y1=yTable[i][i2]; 
        			    y2=y1+355f*scale*scrScale;
        			    
        					    // ic stops checking after the first valid drop, and dropping onto
        					    // the card's own pile is excluded.
        					    if ((i!=isel1)&&(ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) { 
	        						    if (iTable[i][i2][0]==(iTable[isel1][isel2][0])+1) {   // one rank higher
	        						    	ic=1;
	        						    	iScore-=1;
	        						    	// Lowering the count removes the card from its source
	        						    	// pile; the old entry stays but lies past the count.
	        						    	nTable[isel1]=nTable[isel1]-1;	
	        						    	nTable[i]=nTable[i]+1;	
	        						    	   				    	
	        						    	iTable[i][i2+1][0]= iTable[isel1][isel2][0];
	        						    	iTable[i][i2+1][1]= iTable[isel1][isel2][1];
	        						    	iTable[i][i2+1][2]= iTable[isel1][isel2][2];
	        						    	xTable[i][i2+1]=xleft+xsep*(i);
	        						    	// The moved card is placed at its standard spot in the
	        						    	// target pile, not where it was dropped.
	        						    	yTable[i][i2+1]=ytab1-ysep*(i2+1);
	        						    } 
        						}
		        			}	
			}
			if (ic==0) {
				for (int i=0;i<7;i+=1) {     // move to empty 7 table
					if (nTable[i]==0) { 
						i2=0;    // top card
        			    x1=xleft+xsep*i; 
        			    y1=ytab1-ysep*i2; 
        			    x2=x1+255f*scale; 
        			    y2=y1+355f*scale*scrScale;
        					    if ((i!=isel1)&&(iTable[isel1][isel2][0]==12)&&(ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) {
        				    	    ic=1;
        				    	    iScore-=1;	
	        						nTable[isel1]=nTable[isel1]-1;	
	        						nTable[i]=nTable[i]+1;						   
							    	iTable[i][i2][0]= iTable[isel1][isel2][0];
							    	iTable[i][i2][1]= iTable[isel1][isel2][1];
							    	iTable[i][i2][2]= iTable[isel1][isel2][2];
							    	xTable[i][i2]=x1;
							    	yTable[i][i2]=y1;
								    //finished
		        				} 
	        				} 
						} 
			}
			if (ic==0) {
				// Empty slot i is drawn at x = xleft + xsep*(i+3), in the same row as the stock.
				for (int i=0;i<4;i+=1) {     // move to top
					if (nTable2[i]==0) {
        			    x1=xleft+xsep*(i+3);
        			    y1=ytab2; 
        			    x2=x1+255f*scale; 
        			    y2=y1+355f*scale*scrScale;

        			    
        					    if ((ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) {
		        						if (iTable[isel1][isel2][0]==0) {
		        						    ic=1;
		        						    iScore-=1;
		        						    nTable[isel1]=nTable[isel1]-1;
		        						    nTable2[i]=1;
									    	iTable2[i][0]= iTable[isel1][isel2][0];
									    	iTable2[i][1]= iTable[isel1][isel2][1];
									    	iTable2[i][2]= iTable[isel1][isel2][2];
									    	xTable2[i]=x1;
									    	yTable2[i]=y1;
									    	//finished
		        						}
		        					} 
		        			}	
			    }
			}
			if (ic==0) {
				// No valid drop, so the card snaps back to where it was grabbed.
				xTable[isel1][isel2] = vPos1.x;    // if card did not move
				yTable[isel1][isel2] = vPos1.y;
			}
			iTouch=0;
			isel1=-1;
			isel2=-1;
	    }
        if (iTouch==-6) {   // card actions from top
        	ic=0;
        	for (int i=0;i<7;i+=1) {     // move to table
				if (nTable[i]>0) {
					i2=nTable[i]-1;   // top card
       			    x1=xTable[i][i2]; 
       			    x2=x1+255f*scale;
       			    y1=yTable[i][i2]; 
       			    y2=y1+355f*scale*scrScale;
       			    
       					    if ((ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) { 
	        						    // From a slot, the target top card must also be face up,
	        						    // meaning the pile has more cards than face-down cards.
	        						    if ((iTable[i][i2][0]==(iTable2[isel4][0]+1))&&(nTable[i]>backTable[i])) {   // one rank higher
	        						    	ic=1;
	        						    	iScore-=1;
	        						    	nTable2[isel4]=0;
	        						    	nTable[i]=nTable[i]+1;	
                								    	
	        						    	iTable[i][i2+1][0]= iTable2[isel4][0];
	        						    	iTable[i][i2+1][1]= iTable2[isel4][1];
	        						    	iTable[i][i2+1][2]= iTable2[isel4][2];
	        						    	xTable[i][i2+1]=xleft+xsep*(i);
	        						    	yTable[i][i2+1]=ytab1-ysep*(i2+1);
	        						    } 
	        						   
	        					} 
	        				}	
	        			}	

			if (ic==0) {
				for (int i=0;i<7;i+=1) {     // move to empty 7 table
					if (nTable[i]==0) {
						i2=0;    // top card
       			    	x1=xleft+xsep*i; 
       			    	y1=ytab1-ysep*i2; 
       			    	x2=x1+255f*scale; 
       			    	y2=y1+355f*scale*scrScale;
       					    if ((ic==0)&&(iTable2[isel4][0]==12)&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) {
       				    	    ic=1;
       				    	    iScore-=1;	
	        				    nTable2[isel4]=0;
	        					nTable[i]=nTable[i]+1;		
							    	iTable[i][i2][0]= iTable2[isel4][0];
							    	iTable[i][i2][1]= iTable2[isel4][1];
							    	iTable[i][i2][2]= iTable2[isel4][2];
							    	xTable[i][i2]=x1;
							    	yTable[i][i2]=y1;

							        //finished
			        				} 
		        				} 
							} 			
			}

			if (ic==0) {
				for (int i=0;i<4;i+=1) {     // move to top
					if (nTable2[i]==0) {
       			        x1=xleft+xsep*(i+3);
       			        y1=ytab2; 
       			        x2=x1+255f*scale; 
       			        y2=y1+355f*scale*scrScale;
       					    if ((ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) {
		        					    // Moving a card from one empty slot to another is allowed
		        					    // for any rank.
		        					    if (isel4!=i) {
		        					    	ic=1;
		        					    	iScore-=1;
		        					    	nTable2[isel4]=0;
		        					    	nTable2[i]=1;
									    	iTable2[i][0]= iTable2[isel4][0];
									    	iTable2[i][1]= iTable2[isel4][1];
									    	iTable2[i][2]= iTable2[isel4][2];								   
									    	xTable2[i]=x1;
									    	yTable2[i]=y1;
									        //finished
		        					    }
		        					} 
		        			}	
			    }
			}
			if (ic==0) {
				xTable2[isel4] = vPos1.x;    // if card did not move
				yTable2[isel4] = vPos1.y;
			}
			iTouch=0;
			isel4=-1;
	    }
        if (iTouch==-7) {   // card actions from stack
        	ic=0;
        	for (int i=0;i<7;i+=1) {     // move to table
				if (nTable[i]>0) {
					i2=nTable[i]-1;   // top card
       			    x1=xTable[i][i2]; 
       			    x2=x1+255f*scale;
       			    y1=yTable[i][i2]; 
       			    y2=y1+355f*scale*scrScale;
       			    
       					    if ((ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) { 
	        						    // On success the card leaves the stock, and the later
	        						    // entries shift down one place.
	        						    if ((iTable[i][i2][0]==(iTable3[isel5][0]+1))&&(nTable[i]>backTable[i])) {   // one rank higher
	        						    	ic=1;
	        						    	iScore-=1;
	        						    	nTable[i]=nTable[i]+1;	
	        								   				    	
	        						    	iTable[i][i2+1][0]= iTable3[isel5][0];
	        						    	iTable[i][i2+1][1]= iTable3[isel5][1];
	        						    	iTable[i][i2+1][2]= iTable3[isel5][2];
	        						    	xTable[i][i2+1]=xleft+xsep*(i);
	        						    	yTable[i][i2+1]=ytab1-ysep*(i2+1);
	        						    	
	        						    	// For example, with nStock 24 and isel5 5, entries
	        						    	// 6..23 move to 5..22 and nStock becomes 23.
	        						    	nStock-=1;
	        		                		for (int ii=isel5;ii<nStock;ii+=1) {
	        		                			iTable3[ii][0]=iTable3[ii+1][0];
	        		                			iTable3[ii][1]=iTable3[ii+1][1];
	        		                			iTable3[ii][2]=iTable3[ii+1][2];
	        		                		}
	        								  //finished
	        						    } 
	        					} 
	        				}	
	        			}	
			if (ic==0) {
				for (int i=0;i<7;i+=1) {     // move to empty 7 table
					if (nTable[i]==0) {
						i2=0;    // top card
       			    	x1=xleft+xsep*i; 
       			    	y1=ytab1-ysep*i2; 
       			    	x2=x1+255f*scale; 
       			    	y2=y1+355f*scale*scrScale;
       					    if ((ic==0)&&(iTable3[isel5][0]==12)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) {
       				    	    ic=1;
       				    	    iScore-=1;
	        						nTable[i]=nTable[i]+1;	
							    	iTable[i][i2][0]= iTable3[isel5][0];
							    	iTable[i][i2][1]= iTable3[isel5][1];
							    	iTable[i][i2][2]= iTable3[isel5][2];
							    	xTable[i][i2]=x1;
							    	yTable[i][i2]=y1;
		                		    nStock-=1;
		                		    for (int ii=isel5;ii<nStock;ii+=1) {
		                		    	iTable3[ii][0]=iTable3[ii+1][0];
		                		    	iTable3[ii][1]=iTable3[ii+1][1];
		                		    	iTable3[ii][2]=iTable3[ii+1][2];
		                		    }

							        //finished
			        				} 
		        				} 
							} 			
			}

			if (ic==0) {
				for (int i=0;i<4;i+=1) {     // move to top
					if (nTable2[i]==0) {
       			        x1=xleft+xsep*(i+3);
       			        y1=ytab2; 
       			        x2=x1+255f*scale; 
       			        y2=y1+355f*scale*scrScale;
       					    // Only rank 0 may go from the stock into an empty slot.
       					    if ((ic==0)&&(iTable3[isel5][0]==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) {
		        					    ic=1;
		        					    nTable2[i]=1;
									    iTable2[i][0]= iTable3[isel5][0];
									    iTable2[i][1]= iTable3[isel5][1];
									    iTable2[i][2]= iTable3[isel5][2];
									    xTable2[i]=x1;
									    yTable2[i]=y1;
        					   			iScore-=1;
	        						   	nStock-=1;
	        	                		for (int ii=isel5;ii<nStock;ii+=1) {
	        	                			iTable3[ii][0]=iTable3[ii+1][0];
	        	                			iTable3[ii][1]=iTable3[ii+1][1];
	        	                			iTable3[ii][2]=iTable3[ii+1][2];
	        	                		}
									    //finished
		        					} 
		        			}	
			    }
			}
			// Reset even after a successful drop, because xTable3 is the single drag position
			// shared by whichever stock card is grabbed next.
			xTable3 = vPos1.x;    // if card did not move
			yTable3 = vPos1.y;
			iTouch=0;
			isel5=-1;
	    }
        if (iTouch==-4) {   // actions for group from table
        	ic=0;
        	for (int i=0;i<7;i+=1) {     // move to table
				if (nTable[i]>0) {
					i2=nTable[i]-1;   // top card
					x1=xTable[i][i2]; 
					x2=x1+255f*scale;
					y1=yTable[i][i2]; 
					y2=y1+355f*scale*scrScale;	    
					if ((i!=isel1)&&(ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) { 
						if (iTable[i][i2][0]==(iTable[isel1][isel2][0])+1) {   // one rank higher
							ic=1;
							iScore-=1;					
							// Number of cards in the group. For example, grabbing index 4 of a
							// 7-card pile moves 3 cards.
							ic2=nTable[isel1]-isel2;    // how many cards to move
							for (int j=0;j<ic2;j+=1) {
		        					iTable[i][i2+j+1][0]= iTable[isel1][isel2+j][0];
		        					iTable[i][i2+j+1][1]= iTable[isel1][isel2+j][1];
		        					iTable[i][i2+j+1][2]= iTable[isel1][isel2+j][2];
		        					xTable[i][i2+j+1]=xleft+xsep*i;
		        					yTable[i][i2+j+1]=ytab1-ysep*(i2+j+1);
							}
							// The source pile is cut back to where the group started.
							nTable[isel1]=isel2;	
							nTable[i]+=ic2;	
						} 
					}
				}	
			}
			if (ic==0) {
				for (int i=0;i<7;i+=1) {     // move to empty 7 table
					if (nTable[i]==0) { 
						i2=0;    // top card
						x1=xleft+xsep*i; 
						y1=ytab1-ysep*i2; 
						x2=x1+255f*scale; 
						y2=y1+355f*scale*scrScale;	    
        				if ((i!=isel1)&&(iTable[isel1][isel2][0]==12)&&(ic==0)&&(touchPos2.x>x1)&&(touchPos2.x<x2)&&(touchPos2.y>y1)&&(touchPos2.y<y2)) {
        					ic=1;
        					iScore-=1;	
							ic2=nTable[isel1]-isel2;    // how many cards to move
							for (int j=0;j<ic2;j+=1) {
								iTable[i][i2+j][0]= iTable[isel1][isel2+j][0];
							    iTable[i][i2+j][1]= iTable[isel1][isel2+j][1];
							    iTable[i][i2+j][2]= iTable[isel1][isel2+j][2];
							    xTable[i][i2+j]=x1;
							    // Each card of the group sits ysep below the one before it,
							    // starting at the empty pile's base.
							    yTable[i][i2+j]=y1-ysep*j;
							}
							nTable[isel1]=isel2;	
							nTable[i]=ic2;	
        				} 
        			} 
				} 
			}
			
			if (ic==0) {
				// restore card
				ic2=nTable[isel1]-isel2;    // how many cards to move
				for (int j=0;j<ic2;j+=1) {
					// Rebuilds the fan of the group from the grab point vPos1, each card ysep
					// lower than the last.
					xTable[isel1][isel2+j] = vPos1.x;    // if card did not move
					yTable[isel1][isel2+j] = vPos1.y-ysep*j;
				}
			}
			iTouch=0;
			isel1=-1;
			isel2=-1;
	    }
        
        
        // display
        Gdx.gl.glClearColor(0, 0.45f, 0.22f, 1);
        // Clears to a green table colour before drawing.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);

        game.batch.begin();
        
        //draw table
        
        game.batch.setColor(1f,0.6f,1f, 1);
        // Outlines for the four slots, drawn at piles 3..6 of the top row.
        for (int i=3;i<7;i+= 1) {
        	game.batch.draw(emptyImage, (xleft+xsep*(i))*xScale, (ytab2)*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
        }
        // When iEmpty is 1, the table outlines are tinted; the frame counter below clears it.
        if (iEmpty==1) {
            game.batch.setColor(1f,0f,0.5f, 1);
        } 
        for (int i=0;i<7;i+= 1) {
        	game.batch.draw(emptyImage, (xleft+xsep*(i))*xScale, (ytab1)*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
        }
        
        // draw small table
        game.batch.setColor(1,1,1, 1);
        for (int i=0;i<4;i+=1) {
        	// A slot card being dragged is skipped here and drawn last, on top.
        	if ((nTable2[i]>0)&&(isel4!=i)){
        		tmpImage=cardImages.get(cards.iCardIma[iTable2[i][0]][iTable2[i][1]]);
        		game.batch.draw(tmpImage, xTable2[i]*xScale, yTable2[i]*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
        	}
        }
        
        
        // draw table
        for (int i=0;i<7;i+=1)  {     
        	if (nTable[i]>0)  {   
	        	for (int j=0;j<nTable[i];j+=1) {
	        		// Face-down cards at the bottom of the pile are drawn as the card back.
	        		if (j<backTable[i]) {
	        			tmpImage=cardBackImage;
	        		} else tmpImage=cardImages.get(cards.iCardIma[iTable[i][j][0]][iTable[i][j][1]]);
	        		// The grabbed card and everything above it are drawn later, so they stay above
	        		// the other piles.
	        		if (!((i==isel1)&&(j>=isel2))) // current touch will be done later
	        			game.batch.draw(tmpImage, xTable[i][j]*xScale, yTable[i][j]*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
	        		
	        	}
        	}
        }
        
        // End?
        if (iEnd==1) {
        	// Draws all 52 faces at 80% size at their animated positions.
        	for (int i=0;i<52;i+= 1) {
        		tmpImage=cardImages.get(i);
        		game.batch.draw(tmpImage, xTaEnd[i]*xScale, yTaEnd[i]*yScale, 0, 0, 255, 355, xScale*scale*0.8f,scrScale* yScale*scale*0.8f, 0);
        	}
        }
        
        // display stock
        if (nStock2<nStock)
        	game.batch.draw(cardBackImage, (xleft+xsep*(0f))*xScale, (ytab2)*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
        
        // The card back on the stock pile is shown while nStock2 < nStock. Then up to three turned
        // cards are fanned 28 units apart, newest first.
        if (nStock2>-1) {
	        for (int i=0;i<3;i+=1) {
	        	// Indices that fall past a shrunken stock are skipped, and so is the stock card
	        	// being dragged.
	        	if ((nStock2-i!=isel5)&&(nStock2-i<nStock)){
	        		tmpImage=cardImages.get(cards.iCardIma[iTable3[nStock2-i][0]][iTable3[nStock2-i][1]]);
	        		game.batch.draw(tmpImage, (xleft+1*xsep+2*xleft*i)*xScale, (ytab2)*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
	        	}
	        }
        }
        // draw current touched card
        if ((isel1>-1)&&(isel2>-1)) {
	        // Drawn after everything else, so dragged cards appear over the table.
	        for (int j=isel2;j<nTable[isel1];j+=1) {
	    		tmpImage=cardImages.get(cards.iCardIma[iTable[isel1][j][0]][iTable[isel1][j][1]]);
	    		game.batch.draw(tmpImage, xTable[isel1][j]*xScale, yTable[isel1][j]*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
	    	}
        }
        if (isel4>-1) {
    		tmpImage=cardImages.get(cards.iCardIma[iTable2[isel4][0]][iTable2[isel4][1]]);
    		game.batch.draw(tmpImage, xTable2[isel4]*xScale, yTable2[isel4]*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
        }        
        if (isel5>-1) {
    		tmpImage=cardImages.get(cards.iCardIma[iTable3[isel5][0]][iTable3[isel5][1]]);
    		game.batch.draw(tmpImage, xTable3*xScale, yTable3*yScale, 0, 0, 255, 355, xScale*scale, scrScale*yScale*scale, 0);
        }                
        // refresh button?
    	if (iTouch!=5) game.batch.setColor(0,0,0.5f, 1);
    	else           game.batch.setColor(0,0,0.1f, 1);
        // A 128-pixel icon drawn at half size. It is darker while pressed (iTouch 5).
        game.batch.draw(refreshImage, 20f*xScale, 14f*yScale, 0, 0, 128, 128, xScale*0.5f, scrScale*yScale*0.5f, 0);
        game.batch.setColor(1,1,1, 1);

       
        //score
        game.font.setColor(1f,0.7f,0f, 1f);
        // The x scale is divided by scrScale, offsetting the height reduction that scrScale
        // applies.
        game.font.getData().setScale(0.3f*xScale/scrScale,0.3f*yScale);
        if (iLevel==0)game.font.draw(game.batch, "beginner mode ", 100*xScale, 40f*yScale);
        else if (iLevel==1) game.font.draw(game.batch, "intermediate mode ", 100f*xScale, 40f*yScale);
        else game.font.draw(game.batch, "advanced mode ", 100f*xScale, 40f*yScale);
        
        game.font.getData().setScale(0.3f*xScale/scrScale,0.3f*yScale);
        game.font.draw(game.batch, "score: "+iScore, 500f*xScale, 40f*yScale);
        // Shown moves are derived from the score, which starts at 500, loses 1 per move and gains
        // 101 per stashed run.
        game.font.draw(game.batch, "moves: "+(500+101*nRuns-iScore), 800f*xScale, 40f*yScale);

        
        // Counts frames and clears iEmpty every 150 frames.
        iEmpty2+=1;
        if (iEmpty2==150) {
        	iEmpty=0; iEmpty2=0;
        }
        
        game.batch.end();
        // Restart happens after end, so the batch is closed before the textures are disposed and a
        // new game screen is created at the same level.
        if (iTouch==-5) {
			this.dispose();
        	game.setScreen(new GameScreen(game, iLevel));
		}
        // Back or B leaves for the presentation screen, disposing this screen's textures first.
        if (Gdx.input.isKeyPressed(Keys.BACK)) { this.dispose();  game.setScreen(new Presentation(game));}
        if (Gdx.input.isKeyPressed(Keys.B)) { this.dispose();  game.setScreen(new Presentation(game));}
        
        
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// The card regions all point into these two textures, so they cannot be drawn after this
		// call.
		textureCard.dispose();
        textureRefresh.dispose();
	}

}
