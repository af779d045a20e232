/*
 * Runs one game of a seven-column solitaire. The constructor deals 28 random, distinct cards into
 * seven columns and 24 into a stock, and render does all the rest once per frame. Each render call
 * first applies the automatic rules (turning up a column's top card, removing a finished 13-card
 * run, starting the end cascade), then advances a touch state machine kept in iTouch, then draws
 * the table. All state lives in parallel fields: card triples in iTable, iTable2 and iTable3,
 * counts in nTable, nTable2, backTable and nStock, and positions in the x/y tables, all in a 1200
 * by 720 virtual space scaled to the screen. A drag is picked at touch-down, moved by per-frame
 * deltas, and on release either dropped on a valid target or snapped back to vPos1.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Of the Screen callbacks, only render and dispose do any work; the table is built once, in the
 * constructor.
 */
public class GameScreen implements Screen {

	/**
	 * Set after loadAdsFull has been requested, so that the load is asked for only once between
	 * two full-screen ads.
	 */
	boolean requested=false;

	/**
	 * Seconds since the last full-screen ad, summed from frame deltas in render.
	 */
	float timer;
	
    final JalneTorGame game;
    
    /**
     * Picks how the third field of every card triple is filled and which mode label is drawn.
     */
    int iLevel;
    
    /**
     * Grows by 100 each time a full 13-card run is removed from a column.
     */
    int iScore;
    /**
     * Counts stock presses and every successful drop.
     */
    int nMov;
    
    OrthographicCamera camera;

    /**
     * Supplies the atlas rectangles, iCard (rank, suit to a cardWhere slot) and iCardIma (rank,
     * suit to a cardImages index).
     */
    Cards cards;
    
    Array<TextureRegion> cardImages;
    TextureRegion cardBackImage;
    TextureRegion emptyImage;
    TextureRegion refreshImage;
    TextureRegion tmpImage;
    
    /**
     * touchPos is this frame's touch in virtual units; touchPos2 is the previous frame's, which
     * gives drag deltas and the drop point.
     */
    Vector3 touchPos;
 	Vector3 touchPos2;
    /**
     * vPos1 keeps the home position of the current selection so a rejected drop can snap back.
     */
    Vector2 vPos1;
    Vector2 vPos2;
    Vector2 vRan;

    /**
     * Layout values are in the 1200 by 720 virtual space; xScale and yScale turn them into pixels
     * when drawing.
     */
    float xRes, yRes;
    float xScale, yScale;
    float scrScale;
    int nCards;
    float ytab1, ytab2, xSep, ySep, cardScale;
    float xleft;
    Texture textureCard, textureRefresh;
    /**
     * cardIndex and pileIndex are reused as scratch loop variables in both the constructor and
     * render; moveDone is a per-search flag.
     */
    int cardIndex, pileIndex, moveDone, nStock, nStock2, icButton;
    /**
     * nTable holds cards per column, nTable2 is 0 or 1 per foundation slot, and backTable holds
     * how many cards at the bottom of each column are face down.
     */
    int[] cardWhere, nTable, nTable2, backTable;
    /**
     * iTable[column][position] holds rank 0-12, suit 0-3 and the level-dependent third value;
     * position 0 is the card nearest ytab1.
     */
    int[][][] iTable;
    float[][] xTable, yTable;
    /**
     * One card per foundation slot, with its drawn position.
     */
    int[][] iTable2;
    float[] xTable2, yTable2;
    /**
     * Stock and waste cards in deal order; xTable3 and yTable3 hold the drag position of the
     * picked waste card.
     */
    int[][] iTable3;
    float xTable3, yTable3;
    /**
     * Positions of the 52 cards in the end cascade.
     */
    float[] xTaEnd, yTaEnd;
    float touchLeft, touchRight, touchBottom, touchTop;
    /**
     * iEmpty switches the column-slot tint; iEmpty2 counts frames until it is cleared.
     */
    int iEmpty,iEmpty2;
    /**
     * iTouch is 0 when idle, positive while pressed (1 single card, 2 face-down card, 3 stock, 4
     * run, 5 button, 6 foundation card, 7 waste card), and the negative of that code on the frame
     * of release.
     */
    int iTouch,isel1,isel2,isel3,isel4,isel5,stackSize;
    /**
     * iEnd latches the end cascade on; iEnd2 counts frames between cascade steps.
     */
    int iEnd, iEnd2;
    
    /**
     * Builds the layout and the deal. cardWhere must be all -1 before the rejection sampling
     * below, and every table filled here is read by render's hit tests and drawing.
     */
    public GameScreen(final JalneTorGame gam, int iL) {
        
    	game = gam;
        iLevel=iL;

        game.myRequestHandler.showAds(true);
        
        // Score and move count start at zero for each new screen.
        iScore=0; nMov=0;

        cards=new Cards(iLevel);
        cardImages=new Array<TextureRegion>();
        
        // intercept android back command
        Gdx.input.setCatchBackKey(true);

        timer=0;
        
        touchPos = new Vector3();
        touchPos2 = new Vector3();
		vPos1 = new Vector2();
		vPos2 = new Vector2();
		vRan = new Vector2();
         
		// Starts off the table; it becomes meaningful only once a press copies touchPos into it.
		touchPos2.set(-100,-100,-100);
		iTouch=0;
		isel1=-1;
		isel2=-1;
		isel3=-1;
		isel4=-1;
		isel5=-1;
		iEmpty=0;
	    iEmpty2=0;
		stackSize=0;
		iEnd=0;
		iEnd2=0;
		
    	xRes=Gdx.graphics.getWidth();
        yRes=Gdx.graphics.getHeight();
		// Scale factors map the 1200 by 720 virtual space to the real screen, for example 1920 by
		// 1080 gives 1.6 and 1.5.
		xScale=xRes/1200f;
        yScale=yRes/720f;
        // Compares the aspect ratio with 5:3 to shrink card heights on narrower screens: 800 by
        // 600 gives 1.333/1.667 = 0.8, while 1920 by 1080 gives about 1.07 and is capped at 0.95.
        scrScale=(xRes/yRes)/1.6666666f;
        if (scrScale>0.95f) scrScale=0.95f;
		nCards=52;
        // ytab1 is the bottom edge of each column's first card; ytab2 is the upper row holding
        // stock, waste and foundations.
        ytab1=300;
        ytab2=510f;
        xSep=170;
        ySep=25;
        // At 0.6 a 255 by 355 card is drawn 153 virtual units wide, leaving 17 units of gap at the
        // 170 column spacing.
        cardScale=0.6f;
        xleft=14;
        
        cardImages=new Array<TextureRegion>();
        textureCard = new Texture(Gdx.files.internal("data/cards3.png"));
        textureCard.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        while (!textureCard.isManaged()) {};
		textureRefresh = new Texture(Gdx.files.internal("data/refresh.png"));
        textureRefresh.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Back and empty-slot images come from fixed 255 by 355 atlas rectangles, the card size
        // every draw call below assumes.
        cardBackImage = new TextureRegion(textureCard, 3600,0,255,355);
        emptyImage = new TextureRegion(textureCard, 3600,400,255,355);
        refreshImage = new TextureRegion(textureRefresh, 0,0,128,128);
        // Fills 52 regions with the inner index (0-12) running fastest, so entry = cardIndex*13 +
        // pileIndex; render looks cards up through cards.iCardIma, and the end cascade walks all
        // 52 in order.
        for (cardIndex=0;cardIndex<4;cardIndex++) {
         for (pileIndex=0;pileIndex<13;pileIndex++) {
           tmpImage=new TextureRegion(textureCard, cards.x[pileIndex][cardIndex],
			            cards.y[pileIndex][cardIndex],
			            cards.width[pileIndex][cardIndex],
			            cards.height[pileIndex][cardIndex]);
           tmpImage.flip(false,false);
           cardImages.add(tmpImage);
         }
        }
        icButton=-1;

    	cardWhere=new int[nCards];
    	nTable=new int[10];
    	nTable2=new int[10];
    	backTable=new int[10];
        iTable=new int[10][50][3];
        xTable=new float[10][50];
        yTable=new float[10][50];

        iTable2=new int[4][3];
        xTable2=new float[4];
        yTable2=new float[4];
        
        xTaEnd=new float[52];
        yTaEnd=new float[52];
        
        iTable3 = new int[24][3];
        
        // Column i starts with i+1 cards, of which backTable[i] = i are face down, so only each
        // top card shows; only indices 0 to 6 are read by the loops in this class.
        nTable[0]=1;
    	nTable[1]=2;
    	nTable[2]=3;
    	nTable[3]=4;
    	nTable[4]=5;
    	nTable[5]=6;
    	nTable[6]=7;
    	nTable[7]=0;
    	nTable[8]=0;
    	nTable[9]=0;
    	backTable[0]=0;
    	backTable[1]=1;
    	backTable[2]=2;
    	backTable[3]=3;
    	backTable[4]=4;
    	backTable[5]=5;
    	backTable[6]=6;
    	backTable[7]=0;
    	backTable[8]=0;
    	backTable[9]=0;

    	// Home x of the picked waste card: 14 + 170 + 28*2 = 240, the same x as the third waste
    	// slot drawn in render.
    	xTable3=xleft+(xSep*1)+(xleft*2)*2;
    	yTable3=ytab2;
    	
    	// -1 marks a card as not yet dealt; the rejection loops below rely on it.
    	for (pileIndex=0;pileIndex<nCards;pileIndex++) cardWhere[pileIndex]=-1;
        for (pileIndex=0;pileIndex<4;pileIndex++) nTable2[pileIndex]=0;
        for (pileIndex=0;pileIndex<7;pileIndex++) {
         for (cardIndex=0;cardIndex<nTable[pileIndex];cardIndex++) {
           moveDone=0;
           while (moveDone==0) {
             // Draws a random rank and suit and retries until cards.iCard maps them to an undealt
             // slot; the 28 column draws plus 24 stock draws use all 52 cards, so the last draws
             // keep retrying until they hit one of the few left.
             iTable[pileIndex][cardIndex][0]=MathUtils.random(0,12);
             iTable[pileIndex][cardIndex][1]=MathUtils.random(0,3);
             // The third value depends on the level: level 0 always stores 0, level 1 stores 0 for
             // suits 0 and 2 and 1 for suits 1 and 3, and any other level stores the suit itself.
             if (iLevel==0) iTable[pileIndex][cardIndex][2]=0;
             else if (iLevel==1) {
               if ((iTable[pileIndex][cardIndex][1]==0)||(iTable[pileIndex][cardIndex][1]==2)) {
                iTable[pileIndex][cardIndex][2]=0;
               } else iTable[pileIndex][cardIndex][2]=1;
             }
             else {
              if (iTable[pileIndex][cardIndex][1]==0) iTable[pileIndex][cardIndex][2]=0;
              else if (iTable[pileIndex][cardIndex][1]==1) iTable[pileIndex][cardIndex][2]=1;
              else if (iTable[pileIndex][cardIndex][1]==2) iTable[pileIndex][cardIndex][2]=2;
              else iTable[pileIndex][cardIndex][2]=3;
              
             }
             if (cardWhere[cards.iCard[iTable[pileIndex][cardIndex][0]][iTable[pileIndex][cardIndex][1]]]==-1) {
             	moveDone=1;
             	cardWhere[cards.iCard[iTable[pileIndex][cardIndex][0]][iTable[pileIndex][cardIndex][1]]]=pileIndex;
             }
           }
           // Cards in a column step down by ySep, for example column 3, position 2 sits at (14 +
           // 510, 300 - 50) = (524, 250).
           xTable[pileIndex][cardIndex]=xleft+pileIndex*xSep;
           yTable[pileIndex][cardIndex]=ytab1-(ySep*cardIndex);
         }
        }

        // Deals the remaining 24 cards into the stock array with the same sampling and level rule.
        for (pileIndex=0;pileIndex<24;pileIndex++) {
           moveDone=0;
           while (moveDone==0) {
             iTable3[pileIndex][0]=MathUtils.random(0,12);
             iTable3[pileIndex][1]=MathUtils.random(0,3);
             if (iLevel==0) iTable3[pileIndex][2]=0;
             else if (iLevel==1) {
             	if ((iTable3[pileIndex][1]==0)||(iTable3[pileIndex][1]==2)) {
                iTable3[pileIndex][2]=0;
               } else iTable3[pileIndex][2]=1;
             }
             else {
              if (iTable3[pileIndex][1]==0) iTable3[pileIndex][2]=0;
              else if (iTable3[pileIndex][1]==1) iTable3[pileIndex][2]=1;
              else if (iTable3[pileIndex][1]==2) iTable3[pileIndex][2]=2;
              else iTable3[pileIndex][2]=3;
              
             }
             if (cardWhere[cards.iCard[iTable3[pileIndex][0]][iTable3[pileIndex][1]]]==-1) {
             	moveDone=1;
             	cardWhere[cards.iCard[iTable3[pileIndex][0]][iTable3[pileIndex][1]]]=pileIndex;
             }
           }
        }
        
        nStock=24;
        // -1 means no stock card is turned yet; each stock press advances this index by three.
        nStock2=-1;
        
        // create the camera
        camera = new OrthographicCamera();
        // y-up camera in screen pixels; render unprojects touches through it and then divides by
        // the scale factors.
        camera.setToOrtho(false, xRes, yRes);
        
    }
    
    /**
     * Called every frame. It applies the automatic rules, advances the touch state machine, draws,
     * and finally checks for the return to the menu; all drop handling reads touchPos2 because a
     * released finger no longer has a position.
     */
    @Override
    public void render(float delta) {

   	 	timer = timer+Gdx.graphics.getDeltaTime();
   	 	
   	 	// Once 180 seconds have gone by, shows a full-screen ad and resets; in between it requests
   	 	// one load, and requested is cleared only here, so one load is asked for per cycle.
   	 	if (timer>180) {
   	 		game.myRequestHandler.showAdsFull();
   	 		timer=0;
   	 		requested=false;
   	 	} else {
   	 		if (requested==false) {
   	 			requested=true;
   	 			game.myRequestHandler.loadAdsFull();
   	 		}
   	 	}
    	
		// toogle back the table
    	for (int i=0;i<7;i++) {
    		// Turns up the top card of a column whose cards are all face down, for example nTable
    		// 3 and backTable 3 becomes backTable 2.
    		if ((nTable[i]==backTable[i])&&(nTable[i]>0)) {
    			backTable[i]--;
    		}
    	}

        // check any stack that remove from table
        for (int i=0;i<7;i++) {
           // Looks for 13 face-up cards starting at j whose ranks fall by exactly one each step;
           // with ranks 0-12 that can only be 12 down to 0, and suits are not compared.
           for (int j=backTable[i];j<nTable[i];j++) {
        	  if ((nTable[i]-j)==13) {
        	  	moveDone=1;
        	  	for (int k=1;k<(nTable[i]-j);k++) {
        	  	  if ((iTable[i][j][0]-iTable[i][j+k][0]-k)!=0) moveDone=0;
        	  	}
        	  	if (moveDone==1) {
        	  		// For example, nTable 16 with the run starting at j = 3 cuts the column to 3
        	  		// cards; the loop bound then drops, so the scan for this column ends.
        	  		nTable[i]=j;
        	  		iScore+=100;
        	  	}
        	  }
           }
    	}

        // check if end game
    	boolean bFinish;
    	// True while any column still holds a card; stock, waste and foundations are not looked
    	// at.
    	bFinish=false;
    	for (int i=0;i<7;i++) {
    		if (nTable[i]>0) bFinish=true;
    	}
    	
    	// iEnd latches, so the cascade is set up only once, with every card starting near the
    	// middle of the table.
    	if ((bFinish==false)&&(iEnd==0)) {
    		iEnd=1;
    		for (int i=0;i<52;i++) {
    			xTaEnd[i]=550;
    			yTaEnd[i]=300;
    		}
    	}
    	
    	if (iEnd==1) {
    	  	 iEnd2++;
    	  	 // Every fifth frame each cascade card steps 10 units in a random direction and is
    	  	 // clamped to the 1200 by 720 area.
    	  	 if (iEnd2==5) {
    	  		 iEnd2=0;
    	  		 for (int i=0;i<52;i++) {
    	  			 vRan.x=MathUtils.random(-1f,1f);
    	  			 vRan.y=MathUtils.random(-1f,1f);
    	  			 // libGDX leaves a zero-length vector unchanged, so if both random values are
    	  			 // 0 that card simply stays put this step.
    	  			 vRan.nor();
    	  			 vRan.scl(10);
    	  			 xTaEnd[i]+=vRan.x;
    	  			 yTaEnd[i]+=vRan.y;
    	  			 if (xTaEnd[i]>1200) xTaEnd[i]=1200;
    	  			 if (xTaEnd[i]<0) xTaEnd[i]=0;
    	  			 if (yTaEnd[i]>720) yTaEnd[i]=720;
    	  			 if (yTaEnd[i]<0) yTaEnd[i]=0;
    	  		 }
    	  	 }
    	}
    	
    	// While pressed, positive states move the selection; on release, the else branch below
    	// turns the state negative so this same frame can resolve the drop.
    	if(Gdx.input.isTouched()) {
    		if (iTouch>-1) {
     	     touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
    	     camera.unproject(touchPos);
    	     // Converts pixels to virtual units so touch tests use the same numbers as the layout
    	     // tables.
    	     touchPos.x=touchPos.x/xScale;
    	     touchPos.y=touchPos.y/yScale;
    	     // Moves the dragged card by the change since last frame; on the first pressed frame
    	     // iTouch is still 0, so nothing moves before touchPos2 has been set.
    	     if (iTouch==1) {
    	       xTable[isel1][isel2]=xTable[isel1][isel2]+touchPos.x-touchPos2.x;
    	       yTable[isel1][isel2]=yTable[isel1][isel2]+touchPos.y-touchPos2.y;
            }
            if (iTouch==6) {
     	       xTable2[isel4]=xTable2[isel4]+touchPos.x-touchPos2.x;
     	       yTable2[isel4]=yTable2[isel4]+touchPos.y-touchPos2.y;
            }
            if (iTouch==7) {
     	       xTable3=xTable3+touchPos.x-touchPos2.x;
     	       yTable3=yTable3+touchPos.y-touchPos2.y;
            }
    		// Moves the whole run from isel2 up to the column top, so the cards keep their ySep
    		// spacing while dragged.
    		if (iTouch==4) {
    	      for (int i=isel2;i<nTable[isel1];i++) {
    		   xTable[isel1][i]=xTable[isel1][i]+touchPos.x-touchPos2.x;
    	       yTable[isel1][i]=yTable[isel1][i]+touchPos.y-touchPos2.y;
    	      }
    		}
    	    // Hit tests run only from the idle state and are all checked in turn, so a later match
    	    // overwrites iTouch: button, then stock, then waste, then foundation, then columns
    	    // take precedence in that order.
    	    if (iTouch==0) {
    	     for (int i=0;i<7;i++) {
    		   if (nTable[i]>0) {
    		     cardIndex=nTable[i]-1;
    		     touchLeft=xTable[i][cardIndex];
    		     touchRight=touchLeft+(cardScale*255);
    		     touchBottom=yTable[i][cardIndex];
    		     // Touch height matches the drawn height, for example 355 * 0.6 * 0.95 = 202.35
    		     // units.
    		     touchTop=touchBottom+(355*cardScale*scrScale);
    		     if ((touchPos.x>touchLeft)&&(touchPos.x<touchRight)) {        
    		       if ((touchPos.y>touchBottom)&&(touchPos.y<touchTop)) {
    			     // A face-up top card starts a single-card drag; a face-down one is marked to
    			     // be turned over on release.
    			     if (cardIndex>backTable[i]-1) {
    				   vPos1.set(touchLeft,touchBottom);
    				   isel1=i;
    				   isel2=cardIndex;
    				   iTouch=1;
    			     } else {
    				   iTouch=2;
    				   isel3=i;
    			     }
    		       }
    		     }
    		   }
    		   if (nTable[i]>0) {
    		    // Each lower face-up card is hit only in the ySep-high strip at its top that the
    		    // next card leaves visible: a card at y = 300 has the strip 477.35 to 502.35.
    		    for (int j=backTable[i];j<nTable[i]-1;j++) {
    				 touchLeft=xTable[i][j];
    		         touchRight=touchLeft+(cardScale*255);
    		         touchBottom=yTable[i][j]+(355*cardScale*scrScale)-ySep;
    		         touchTop=yTable[i][j]+(355*cardScale*scrScale);
    		         if ((touchPos.x>touchLeft)&&(touchPos.x<touchRight)) {        
    		          if ((touchPos.y>touchBottom)&&(touchPos.y<touchTop)) {
    		    	   if (j>backTable[i]-1) {
    		    		 moveDone=0;
    		    		 // A run may be lifted only if every rank from j to the top falls by
    		    		 // exactly one; suits are checked only when it is dropped.
    		    		 for (int k=j;k<nTable[i]-1;k++) {
    		    			 if ((iTable[i][k][0]-iTable[i][k+1][0])!=1) moveDone=1;
    		    		 }
    		    		 if (moveDone==0) {
      		    		     // Subtracting the strip offset puts vPos1 back at yTable[i][j], the
      		    		     // bottom of the first run card.
      		    		     vPos1.set(touchLeft,touchBottom-((355*cardScale*scrScale)-ySep));
     		    			 isel1=i;
     		    			 isel2=j;
     		    			 iTouch=4;
    		    		 }
    		    	   }
    		          }
    		         }
    		    }
    		  }
    	     }
    	     // Any occupied foundation slot can be picked up again.
    	     for (int i=0;i<4;i++) {
       		   if (nTable2[i]>0) {
       		     touchLeft=xTable2[i];
     		     touchRight=touchLeft+(cardScale*255);
       		     touchBottom=yTable2[i];
       		     touchTop=touchBottom+(355*cardScale*scrScale);
       		       if ((touchPos.x>touchLeft)&&(touchPos.x<touchRight)) {        
       		         if ((touchPos.y>touchBottom)&&(touchPos.y<touchTop)) {
   				       vPos1.set(touchLeft,touchBottom);
   				       isel4=i; 
   				       iTouch=6;
     		         }
       		       }
       		     }
           	 }   
    	     // The pick area is the third waste slot at x = 240, where card nStock2-2 is drawn on
    	     // top of the other two.
    	     touchLeft=xleft+(xSep*1)+(xleft*2)*2;
	         touchRight=touchLeft+(cardScale*255);
  		     touchBottom=ytab2;
  		     touchTop=touchBottom+(cardScale*355*scrScale);
  		     // only pick from the waste when cards have been turned over and the third slot, index
  		     // nStock2-2, still holds one
  		     if ((nStock>0)&&(nStock2>-1)&&(nStock2-2<nStock)&&(touchPos.x>touchLeft)&&(touchPos.x<touchRight)) {        
     		       if ((touchPos.y>touchBottom)&&(touchPos.y<touchTop)) {
  				       vPos1.set(touchLeft,touchBottom);
  				       isel5=nStock2-2; 
  				       iTouch=7;
     		       }   
     	         }   
    	     // The stock is pressed at the first slot; it needs more than 2 cards left, and the
    	     // press itself counts as a move.
    	     touchLeft=xleft+(xSep*0);
	         touchRight=touchLeft+(cardScale*255);
  		     touchBottom=ytab2;
  		     touchTop=touchBottom+(cardScale*355*scrScale);
  		     if ((nStock>2)&&(touchPos.x>touchLeft)&&(touchPos.x<touchRight)) {        
     		       if ((touchPos.y>touchBottom)&&(touchPos.y<touchTop)) {
  				       iTouch=3;
  				       nMov++;
     		       }   
     	         }   
    	     // touch on the reset button
    	     touchLeft=20;
  		     // The button area is 64 units wide, matching the 128-pixel icon drawn at half scale.
  		     touchRight=touchLeft+64;
    		 touchBottom=14;
	         touchTop=touchBottom+(64*scrScale);
     		 if ((touchPos.x>touchLeft)&&(touchPos.x<touchRight)) {
     		   if ((touchPos.y>touchBottom)&&(touchPos.y<touchTop)) {
     			   iTouch=5;
     		   }
     		 }  
            }
    		}
    		// Saved after the drag step so next frame's delta is measured from here; on release
    		// this is the drop point.
    		touchPos2.set(touchPos);
    	} else {
    		// Mapping k to -k keeps which selection was active, so the handlers below know what
    		// was dropped.
    		if (iTouch==1) iTouch=-1;
    		else if (iTouch==2) iTouch=-2;
    		else if (iTouch==3) iTouch=-3;
    		else if (iTouch==4) iTouch=-4;
    		else if (iTouch==5) iTouch=-5;
    		else if (iTouch==6) iTouch=-6;
    		else if (iTouch==7) iTouch=-7;
    		else {
    			// Parks the old point far outside every target so no stale drop can match.
    			touchPos2.set(-5000,-5000,-5000);
    			iTouch=0;
    		}
    	}
    	// click of a deck card
    	if (iTouch==-3) {
    		// Turns three more cards: with 24 cards the index goes 2, 5, ..., 23, then 26 goes
    		// past nStock and resets to -1, hiding the waste again.
    		nStock2=nStock2+3;
    		if (nStock2>nStock) nStock2=-1;
    		iTouch=0;
    	}
    	if (iTouch==-2) {
    		// open a card
    		backTable[isel3]=backTable[isel3]-1;
    		iTouch=0;
    		isel3=-1;
    	}
        // Single-card drop: first a column top, then an empty column, then an empty foundation
        // slot; if none fits, it snaps back.
        if (iTouch==-1) {
    		// release of a card
        	moveDone=0;
    		for (int i=0;i<7;i++) {
    			if (nTable[i]>0) {
    			   cardIndex=nTable[i]-1;
    			   touchLeft=xTable[i][cardIndex];
     		       touchRight=touchLeft+(cardScale*255);
     		       touchBottom=yTable[i][cardIndex];
     		       touchTop=touchBottom+(355*cardScale*scrScale);
                   if ((i!=isel1)&&(moveDone==0)) {
                	   if ((touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
            		      if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
            			     // The target must be one rank higher and its suit must differ by 1 or
            			     // 3; suits 0 and 2, or 1 and 3, differ by 2 and are never stacked on
            			     // each other, for example rank 4 of suit 1 fits on rank 5 of suit 2
            			     // but not of suit 3.
            			     if ((iTable[i][cardIndex][0]==iTable[isel1][isel2][0]+1)&&
            			         (((iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==1)||
            			           (iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==-1)||
            			           (iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==3)||
            			           (iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==-3)))) {
              			        nMov++;
            			    	moveDone=1;
               			     	// A single drag always starts from the top card, so decrementing
               			     	// the source count removes it.
               			     	nTable[isel1]=nTable[isel1]-1;
                    	     	nTable[i]=nTable[i]+1;
                    	     	iTable[i][cardIndex+1][0]=iTable[isel1][isel2][0];
                    		 	iTable[i][cardIndex+1][1]=iTable[isel1][isel2][1];
                    		 	iTable[i][cardIndex+1][2]=iTable[isel1][isel2][2];
                    		 	xTable[i][cardIndex+1]=xleft+i*xSep;
                    		 	yTable[i][cardIndex+1]=ytab1-(ySep*(cardIndex+1));
            			    }
            		     }
                	   }
            	    }
                }
            }
    		// Only a rank 12 card may go into an empty column, at position 0.
    		if (moveDone==0) {
    		 for (int i=0;i<7;i++) {
    			 if (nTable[i]==0) {
    		    	cardIndex=0;
    		    	touchLeft=xleft+i*xSep;
    			    touchBottom=ytab1-(ySep*cardIndex);
    			    touchRight=touchLeft+(cardScale*255);
    	     		touchTop=touchBottom+(355*cardScale*scrScale);
     	       		if ((i!=isel1)&&(iTable[isel1][isel2][0]==12)&&(moveDone==0)) {
         	    	   if ((touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
          	    		  if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
             		         moveDone=1;
             		         nMov++;
             		         nTable[isel1]=nTable[isel1]-1;
             		         nTable[i]=nTable[i]+1;
                    	     iTable[i][cardIndex][0]=iTable[isel1][isel2][0];
                    		 iTable[i][cardIndex][1]=iTable[isel1][isel2][1];
                    		 iTable[i][cardIndex][2]=iTable[isel1][isel2][2];
                    		 xTable[i][cardIndex]=touchLeft;
                    		 yTable[i][cardIndex]=touchBottom;
        		          }
        	    	   }
     	       		}
     	    	}
    		 }
    		}
    		// Only a rank 0 card may go to an empty foundation slot; slot i sits at x = 14 +
    		// 170*(i+3), so slot 0 is at 524.
    		if (moveDone==0) {
    		 for (int i=0;i<4;i++) {
       		   if (nTable2[i]==0) {
    		     touchLeft=xleft+(xSep*(i+3));
    		     touchBottom=ytab2;
    		     touchRight=touchLeft+(cardScale*255);
    	     	 touchTop=touchBottom+(cardScale*355*scrScale);
     	         if ((moveDone==0)&&(touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
          	       if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
          	    	 if (iTable[isel1][isel2][0]==0) {
             		   moveDone=1;
             		   nMov++;
             		   nTable[isel1]=nTable[isel1]-1;
             		   nTable2[i]=1;
                       iTable2[i][0]=iTable[isel1][isel2][0];
                       iTable2[i][1]=iTable[isel1][isel2][1];
                       iTable2[i][2]=iTable[isel1][isel2][2];
                       xTable2[i]=touchLeft;
                       yTable2[i]=touchBottom;
          	    	 }
        	       }
     	         }
     	       }
    	     }
    		}
            // No target accepted the card, so it goes back to the position saved at touch-down.
            if (moveDone==0) {
        	    xTable[isel1][isel2]=vPos1.x;
        	    yTable[isel1][isel2]=vPos1.y;
    		}
    		// Clearing the selection lets the draw code go back to normal order.
    		iTouch=0;
    		isel1=-1;
    		isel2=-1;
        }
        // Run drop: onto a matching column top or, for a run starting with rank 12, into an empty
        // column; runs never go to foundations.
        if (iTouch==-4) {
        	moveDone=0;
    		for (int i=0;i<7;i++) {
    			if (nTable[i]>0) {
    			   cardIndex=nTable[i]-1;
    			   touchLeft=xTable[i][cardIndex];
     		       touchRight=touchLeft+(cardScale*255);
     		       touchBottom=yTable[i][cardIndex];
     		       touchTop=touchBottom+(355*cardScale*scrScale);
                   if ((i!=isel1)&&(moveDone==0)) {
                	   if ((touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
            		      if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
            			     if ((iTable[i][cardIndex][0]==iTable[isel1][isel2][0]+1)&&
            			         (((iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==1)||
            			           (iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==-1)||
            			           (iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==3)||
            			           (iTable[i][cardIndex][1]-iTable[isel1][isel2][1]==-3)))) {
              			        nMov++;
            			    	moveDone=1;
            			    	// For example isel2 4 with a 7-card source gives 3 cards, which
            			    	// land above a target top at 5 in positions 6, 7 and 8.
            			    	stackSize=nTable[isel1]-isel2;
            			    	for (int j=0;j<stackSize;j++) {
                     	     	 iTable[i][cardIndex+j+1][0]=iTable[isel1][isel2+j][0];
                     		 	 iTable[i][cardIndex+j+1][1]=iTable[isel1][isel2+j][1];
                     		 	 iTable[i][cardIndex+j+1][2]=iTable[isel1][isel2+j][2];
                     		 	 xTable[i][cardIndex+j+1]=xleft+i*xSep;
                     		 	 yTable[i][cardIndex+j+1]=ytab1-(ySep*(cardIndex+j+1));
            			    	}
               			     	// Cutting the source count to isel2 removes the whole run from
               			     	// that column.
               			     	nTable[isel1]=isel2;
                    	     	nTable[i]=nTable[i]+stackSize;
            			    }
            		     }
                	   }
            	    }
                }
            }
    		if (moveDone==0) {
     		 for (int i=0;i<7;i++) {
     			 if (nTable[i]==0) {
     		    	cardIndex=0;
     		    	touchLeft=xleft+i*xSep;
     			    touchBottom=ytab1-(ySep*cardIndex);
     			    touchRight=touchLeft+(cardScale*255);
     	     		touchTop=touchBottom+(355*cardScale*scrScale);
     	     		if ((i!=isel1)&&(moveDone==0)&&(iTable[isel1][isel2][0]==12)) {
         	    	   if ((touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
          	    		  if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
             		         moveDone=1;
             		         nMov++;
            			     stackSize=nTable[isel1]-isel2;
           			    	 for (int j=0;j<stackSize;j++) {
             	     	       iTable[i][j][0]=iTable[isel1][isel2+j][0];
                    		   iTable[i][j][1]=iTable[isel1][isel2+j][1];
                     		   iTable[i][j][2]=iTable[isel1][isel2+j][2];
            			       // Cards placed in an empty column restart at ytab1 and step down by
            			       // ySep, the same layout as the deal.
            			       xTable[i][j]=touchLeft;
                     		   yTable[i][j]=touchBottom-(ySep*j);
            			     }
             	    	     nTable[isel1]=isel2;
                    	     nTable[i]=stackSize;
         		          }
         	    	   }
     	     		}
     			 }
     		 }
    		}
    		// Snaps every run card back below vPos1 at ySep spacing.
    		if (moveDone==0) {
    			stackSize=nTable[isel1]-isel2;
			    for (int j=0;j<stackSize;j++) {
    				xTable[isel1][isel2+j]=vPos1.x;
        	        yTable[isel1][isel2+j]=vPos1.y-(ySep*j);
    			}
    		}
    		iTouch=0;
    		isel1=-1;
    		isel2=-1;
       }
       // Foundation card drop: onto a face-up column top (nTable above backTable), a rank 12 into
       // an empty column, or into another empty foundation slot.
       if (iTouch==-6) {
    	   moveDone=0;
    		for (int i=0;i<7;i++) {
    			if (nTable[i]>0) {
    			   cardIndex=nTable[i]-1;
    			   touchLeft=xTable[i][cardIndex];
     		       touchRight=touchLeft+(cardScale*255);
     		       touchBottom=yTable[i][cardIndex];
     		       touchTop=touchBottom+(355*cardScale*scrScale);
            	   if ((moveDone==0)&&(touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
        		      if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
        		    	  if ((iTable[i][cardIndex][0]==iTable2[isel4][0]+1)&&
              		          (nTable[i]>backTable[i])&&
           			          (((iTable[i][cardIndex][1]-iTable2[isel4][1]==1)||
              		          (iTable[i][cardIndex][1]-iTable2[isel4][1]==-1)||
              		          (iTable[i][cardIndex][1]-iTable2[isel4][1]==3)||
               		          (iTable[i][cardIndex][1]-iTable2[isel4][1]==-3)))) {
                            nMov++;
                            moveDone=1;
              				nTable2[isel4]=0;
               			    nTable[i]=nTable[i]+1;
                	     	iTable[i][cardIndex+1][0]=iTable2[isel4][0];
                		 	iTable[i][cardIndex+1][1]=iTable2[isel4][1];
                		 	iTable[i][cardIndex+1][2]=iTable2[isel4][2];
                		 	xTable[i][cardIndex+1]=xleft+i*xSep;
                		 	yTable[i][cardIndex+1]=ytab1-(ySep*(cardIndex+1));
         	    	  }
        		      }
        	    }
    			}
    		}
    		if (moveDone==0) {
     		 for (int i=0;i<7;i++) {
     			 if (nTable[i]==0) {
     		    	cardIndex=0;
     		    	touchLeft=xleft+i*xSep;
     			    touchBottom=ytab1-(ySep*cardIndex);
     			    touchRight=touchLeft+(cardScale*255);
     	     		touchTop=touchBottom+(355*cardScale*scrScale);
          	    	if (moveDone==0) {
         	    	 if ((iTable2[isel4][0]==12)&(touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
          	    		  if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
             		         moveDone=1;
             		         nMov++;
             		         nTable2[isel4]=0;
                    	     nTable[i]=nTable[i]+1;
                    	     iTable[i][cardIndex][0]=iTable2[isel4][0];
                    		 iTable[i][cardIndex][1]=iTable2[isel4][1];
                    		 iTable[i][cardIndex][2]=iTable2[isel4][2];
                    		 xTable[i][cardIndex]=touchLeft;
                    		 yTable[i][cardIndex]=touchBottom;
         		          }
         	    	   }
     	     		}
     			 }
     		 }
    		}
    		if (moveDone==0) {
     		 for (int i=0;i<4;i++) {
       		   if (nTable2[i]==0) {
       		     touchLeft=xleft+(xSep*(i+3));
    		     touchBottom=ytab2;
    		     touchRight=touchLeft+(cardScale*255);
    	     	 touchTop=touchBottom+(cardScale*355*scrScale);
       	      	 // The slot being dragged from is skipped, so the card can only move to a
       	      	 // different empty slot.
       	      	 if ((isel4!=i)&&(moveDone==0)&&(touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
          	       if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
    		    	moveDone=1;
    		    	nMov++;
    		    	nTable2[isel4]=0;
    		    	nTable2[i]=1;
                    iTable2[i][0]=iTable2[isel4][0];
                    iTable2[i][1]=iTable2[isel4][1];
                    iTable2[i][2]=iTable2[isel4][2];
                    xTable2[i]=touchLeft;
                    yTable2[i]=touchBottom;
          	       }
        	     }
     	       }
     		 }
    		}
            // Nothing fitted, so the card returns to its slot.
            if (moveDone==0) {
        	    xTable2[isel4]=vPos1.x;
        	    yTable2[isel4]=vPos1.y;
    		}
    		iTouch=0;
    		isel4=-1;
       }
       // Waste card drop: same targets as a single card; on success the card leaves the stock
       // array.
       if (iTouch==-7) {
    	   moveDone=0;
    		for (int i=0;i<7;i++) {
    			if (nTable[i]>0) {
    			   cardIndex=nTable[i]-1;
    			   touchLeft=xTable[i][cardIndex];
     		       touchRight=touchLeft+(cardScale*255);
     		       touchBottom=yTable[i][cardIndex];
     		       touchTop=touchBottom+(355*cardScale*scrScale);
            	   if ((moveDone==0)&&(touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
        		      if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
        		    	  if ((iTable[i][cardIndex][0]==iTable3[isel5][0]+1)&&
              		          (nTable[i]>backTable[i])&&
           			          (((iTable[i][cardIndex][1]-iTable3[isel5][1]==1)||
              		          (iTable[i][cardIndex][1]-iTable3[isel5][1]==-1)||
              		          (iTable[i][cardIndex][1]-iTable3[isel5][1]==3)||
               		          (iTable[i][cardIndex][1]-iTable3[isel5][1]==-3)))) {
                            nMov++;
                            moveDone=1;
               			    nTable[i]=nTable[i]+1;
                	     	iTable[i][cardIndex+1][0]=iTable3[isel5][0];
                		 	iTable[i][cardIndex+1][1]=iTable3[isel5][1];
                		 	iTable[i][cardIndex+1][2]=iTable3[isel5][2];
                		 	xTable[i][cardIndex+1]=xleft+i*xSep;
                		 	yTable[i][cardIndex+1]=ytab1-(ySep*(cardIndex+1));
                		 	// Removes the card by shifting later entries down, for example with
                		 	// nStock 24 and isel5 3, entries 4 to 23 move to 3 to 22; nStock2
                		 	// stays, so the next card slides into view.
                		 	nStock--;
            			    for (int j=isel5;j<nStock;j++) {
             	     	        iTable3[j][0]=iTable3[j+1][0];
             		 	        iTable3[j][1]=iTable3[j+1][1];
             		 	        iTable3[j][2]=iTable3[j+1][2];
            			    }
         	    	  }
        		      }
        	    }
    			}
    		}
    		if (moveDone==0) {
     		 for (int i=0;i<7;i++) {
     			 if (nTable[i]==0) {
     		    	cardIndex=0;
     		    	touchLeft=xleft+i*xSep;
     			    touchBottom=ytab1-(ySep*cardIndex);
     			    touchRight=touchLeft+(cardScale*255);
     	     		touchTop=touchBottom+(355*cardScale*scrScale);
          	    	if (moveDone==0) {
         	    	 if ((iTable3[isel5][0]==12)&&(touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
          	    		  if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
             		         moveDone=1;
             		         nMov++;
                    	     nTable[i]=nTable[i]+1;
                    	     iTable[i][cardIndex][0]=iTable3[isel5][0];
                    		 iTable[i][cardIndex][1]=iTable3[isel5][1];
                    		 iTable[i][cardIndex][2]=iTable3[isel5][2];
                    		 xTable[i][cardIndex]=touchLeft;
                    		 yTable[i][cardIndex]=touchBottom;
                       		 nStock--;
                       		 for (int j=isel5;j<nStock;j++) {
                	     	     iTable3[j][0]=iTable3[j+1][0];
                		 	     iTable3[j][1]=iTable3[j+1][1];
                		 	     iTable3[j][2]=iTable3[j+1][2];
                       		 }
         		          }
         	    	   }
     	     		}
     			 }
     		 }
    		}
    		if (moveDone==0) {
     		 for (int i=0;i<4;i++) {
       		   if (nTable2[i]==0) {
       		     touchLeft=xleft+(xSep*(i+3));
    		     touchBottom=ytab2;
    		     touchRight=touchLeft+(cardScale*255);
    	    	 touchTop=touchBottom+(cardScale*355*scrScale);
     	    	 if ((moveDone==0)&&(iTable3[isel5][0]==0)&&(touchPos2.x>touchLeft)&&(touchPos2.x<touchRight)) {
     	    		  if ((touchPos2.y>touchBottom)&&(touchPos2.y<touchTop)) {
            		        moveDone=1;
                		    nTable2[i]=1;
                            iTable2[i][0]=iTable3[isel5][0];
                            iTable2[i][1]=iTable3[isel5][1];
                            iTable2[i][2]=iTable3[isel5][2];
                            xTable2[i]=touchLeft;
                            yTable2[i]=touchBottom;
               		        nMov++;
                        	nStock--;
                       		for (int j=isel5;j<nStock;j++) {
                		        iTable3[j][0]=iTable3[j+1][0];
                		 	    iTable3[j][1]=iTable3[j+1][1];
               		 		    iTable3[j][2]=iTable3[j+1][2];
                   			}
     	    		      }
    	    	     }
    	    	  }
    		   }
       		}
       		// back to original location
    		xTable3=vPos1.x;
    		// The waste card is always reset, even after a successful drop, because xTable3 only
    		// ever holds the pick position.
    		yTable3=vPos1.y;
    		// Clearing isel5 lets the waste draw loop show its slot again.
    		iTouch=0;
    		isel5=-1;
       }
        
    	// clear the screen
        Gdx.gl.glClearColor(0, 0.45f, 0.22f, 1);
        // Clears to the table green before any cards are drawn.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        // tell the SpriteBatch to render in the coordinate system specified by the camera.
        game.batch.setProjectionMatrix(camera.combined);
      
        // begin a new batch and draw the empty slot
        game.batch.begin();
        // Purple tint for the four foundation outlines at slots 3 to 6 of the upper row.
        game.batch.setColor(1, 0.6f, 1, 1);
        for (int i=3;i<7;i++) {
        	game.batch.draw(emptyImage, (xleft+xSep*i)*xScale, (ytab2)*yScale,
		            0,0,
		            255f,
		            355f,
		            cardScale*xScale,
		            cardScale*yScale*scrScale,0);
        }
        // Column outlines get a pink tint while iEmpty is 1.
        if (iEmpty==1) game.batch.setColor(1, 0,0.5f, 1);
        for (int i=0;i<7;i++) {
        	game.batch.draw(emptyImage, (xleft+xSep*i)*xScale, (ytab1)*yScale,
		            0,0,
		            255f,
		            355f,
		            cardScale*xScale,
		            cardScale*yScale*scrScale,0);
        }
        game.batch.setColor(1, 1,1, 1);
   
        // draw the stack cards in the last rows
        for (int i=0;i<4;i++) {
        	// The dragged foundation card is skipped here and drawn later on top.
        	if ((nTable2[i]>0)&&(isel4!=i)) {
    		   tmpImage=cardImages.get(cards.iCardIma[iTable2[i][0]][iTable2[i][1]]);
    	       game.batch.draw(tmpImage, xTable2[i]*xScale, yTable2[i]*yScale,
        	            0,0,
    		            255f,
    		            355f,
    	                cardScale*xScale,
        	            cardScale*yScale*scrScale,0);
        	}
        }

        // draw the cards in the columns
        for (int i=0;i<7;i++) {
    	  if (nTable[i]>0) {
    	   for (int j=0;j<nTable[i];j++) {
    		// Positions below backTable draw the card back instead of the face.
    		if (j<backTable[i]) {
    		 tmpImage=cardBackImage;
    		} else {
  		     tmpImage=cardImages.get(cards.iCardIma[iTable[i][j][0]][iTable[i][j][1]]);
  		    }
    		// Cards of the dragged run are skipped here and drawn after everything else, so they
    		// stay above the other cards.
    		if ((i!=isel1)||(j<isel2)) {
    	    game.batch.draw(tmpImage, xTable[i][j]*xScale, yTable[i][j]*yScale,
		            0,0,
		            255f,
		            355f,
		            cardScale*xScale,
		            cardScale*yScale*scrScale,0);
    		}
    	   }
    	  }
        }

        // draw the endless cascade
        if (iEnd==1) {
    	  // The cascade draws all 52 images at 80 percent size on top of the columns.
    	  for (int i=0;i<52;i++) {
    		tmpImage=cardImages.get(i);
    	    game.batch.draw(tmpImage, xTaEnd[i]*xScale, yTaEnd[i]*yScale,
		            0,0,
		            255f,
		            355f,
		            0.8f*cardScale*xScale,
		            0.8f*cardScale*yScale*scrScale,0);
    	  }
        }
        
        // draw the back of the stack remaining in the first row
        if (nStock2<nStock) {
        // The stock back shows while the turned index is below nStock, including when none are
        // turned yet.
        game.batch.draw(cardBackImage, (xleft+xSep*0)*xScale, (ytab2)*yScale,
		            0,0,
		            255f,
		            355f,
		            cardScale*xScale,
		            cardScale*yScale*scrScale,0);
        }
        
        // draw the cards that are currently available
        if (nStock2>-1) {
        // Draws waste indices nStock2, nStock2-1 and nStock2-2 at x offsets of 0, 28 and 56, so
        // the last one drawn, on top, is the one that can be picked; indices at or past nStock are
        // skipped after removals.
        for (int i=0;i<3;i++) {
    		   if (((nStock2-i)!=isel5)&&((nStock2-i)<nStock)) {
    		      tmpImage=cardImages.get(cards.iCardIma[iTable3[nStock2-i][0]][iTable3[nStock2-i][1]]);
    	          game.batch.draw(tmpImage, (xleft+(xSep*1)+(xleft*2)*i)*xScale, (ytab2)*yScale,
        	            0,0,
    		            255f,
    		            355f,
    	                cardScale*xScale,
        	            cardScale*yScale*scrScale,0);
    		   }
        }
        }
        
        // draw the selected column
        if ((isel1>-1)&&(isel2>-1)) {
        // Draws the dragged run last so it appears above other columns.
        for (int i=isel2;i<nTable[isel1];i++) {
    		tmpImage=cardImages.get(cards.iCardIma[iTable[isel1][i][0]][iTable[isel1][i][1]]);
    	   	game.batch.draw(tmpImage, xTable[isel1][i]*xScale, yTable[isel1][i]*yScale,
    		            0,0,
    		            255f,
			            355f,
			            cardScale*xScale,
			            cardScale*yScale*scrScale,0);
        }
        }
        
        // draw the selected stack
        if (isel4>-1) {
    	    tmpImage=cardImages.get(cards.iCardIma[iTable2[isel4][0]][iTable2[isel4][1]]);
    	    game.batch.draw(tmpImage, xTable2[isel4]*xScale, yTable2[isel4]*yScale,
    		            0,0,
    		            255f,
 			            355f,
			            cardScale*xScale,
			            cardScale*yScale*scrScale,0);
        }

        // draw the selected deck card
        if (isel5>-1) {
    	    tmpImage=cardImages.get(cards.iCardIma[iTable3[isel5][0]][iTable3[isel5][1]]);
    	    game.batch.draw(tmpImage, xTable3*xScale, yTable3*yScale,
    		            0,0,
    		            255f,
 			            355f,
			            cardScale*xScale,
			            cardScale*yScale*scrScale,0);
        }

        // The refresh button is drawn darker while it is held.
        if (iTouch!=5) game.batch.setColor(0, 0,0.5f, 1);
        else game.batch.setColor(0, 0,0.1f, 1);
        game.batch.draw(refreshImage, 20*xScale, 14*yScale,
		            0,0,
		            128f,
		            128f,
		            0.5f*xScale,
		            0.5f*yScale*scrScale,0);
        game.batch.setColor(1, 1,1, 1);
        
  	    game.font.setColor(1f,0.7f,0f,1f);
        // Text width is divided by scrScale while card heights are multiplied by it.
        game.font.getData().setScale((0.3f*xScale)/scrScale,0.3f*yScale);
        if (iLevel==0) game.font.draw(game.batch, "beginner mode ", 100*xScale, 40*yScale);
        else if (iLevel==1) game.font.draw(game.batch, "intermediate mode ", 100*xScale, 40*yScale);
        else game.font.draw(game.batch, "advanced mode ", 100*xScale, 40*yScale);
        game.font.getData().setScale((0.3f*xScale)/scrScale,0.3f*yScale);
        game.font.draw(game.batch, "score: " +iScore, 500*xScale, 40*yScale);
        game.font.draw(game.batch, "moves: " +nMov, 800*xScale, 40*yScale);

	    iEmpty2++;
	    // After 150 frames the column-slot tint is cleared.
	    if (iEmpty2==150) {
		  iEmpty=0;
		  iEmpty2=0;
	    }
	    
        game.batch.end();

        // check return to menu
        if (iTouch==-5) {
        	// Runs after batch.end so no draw call this frame uses the textures being disposed.
        	dispose();
        	game.setScreen(new Presentation(game));
        }   
        
        // catch and process android back command and intercept
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
        	dispose();
        	game.setScreen(new Presentation(game));
        }   

        // the B key also returns to the menu
        if (Gdx.input.isKeyPressed(Keys.B)) {
        	dispose();
        	game.setScreen(new Presentation(game));
        }   
        
        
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

    /**
     * Frees only the two textures this screen created; the batch and font belong to the game
     * object.
     */
    @Override
    public void dispose() {
    	textureCard.dispose();
    	textureRefresh.dispose();
    }
}
