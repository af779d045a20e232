/*
 * Draws a fixed page of rules text and waits for a tap to move on to the next instructions page,
 * or for the back key to return to the presentation screen. The text is placed in a virtual 1200
 * by 720 space and scaled to the real screen on every frame. Navigation relies on the icButton
 * flag, which carries the touch state from one render call to the next.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

//screen showing the game instructions
public class Instructions implements Screen {
	final JalneTorGame game;		
	/**
	 * xScale and yScale map the 1200 by 720 layout to the real screen, and scrScale compares the
	 * screen's aspect ratio with 1200:720.
	 */
	float xRes,yRes,xScale,yScale,scrScale;
	OrthographicCamera camera;
	/**
	 * Holds 1 while a touch is down and 0 otherwise, so render acts when the touch is released,
	 * not when it is pressed.
	 */
	int icButton;
	Vector3 touchPos;
	
	public Instructions(final JalneTorGame gam) {
		game = gam;
		// Catching the back key keeps the platform from handling it, so render can send it to the
		// presentation screen.
		Gdx.input.setCatchBackKey(true);//stop this screen being closed via backkey
		touchPos = new Vector3();
	    xRes = Gdx.graphics.getWidth();
	    yRes = Gdx.graphics.getHeight();
	    xScale = xRes/1200f;
	    yScale = yRes/720f;
	    // For example, a 2400 by 1080 screen gives xScale 2, yScale 1.5 and scrScale 2.222/1.667 =
	    // 1.333.
	    scrScale = (xRes/yRes)/(1200f/720f);
	    icButton = 0;
	    camera = new OrthographicCamera();
		// The camera works in real pixels, so every draw position below is multiplied by xScale or
		// yScale.
		camera.setToOrtho(false, xRes, yRes);		
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		
        // yScale*scrScale reduces to xRes/1200, which equals xScale, so glyphs scale the same both
        // ways; with the example above both factors are 0.6.
        game.font.getData().setScale(xScale*0.3f, yScale*0.3f*scrScale);
       	game.font.setColor (1.0f, 1.0f, 0.0f, 1.0f);  	
       	game.font.draw(game.batch, "Game Objective: ", 10f*xScale, 700f*yScale);
       	game.font.setColor (1.0f, 1.0f, 1.0f, 1.0f);
       	game.font.draw(game.batch, "Solitaire game where  the objective  is  to  order  all the  cards in descending runs", 10f*xScale, 665f*yScale);
       	game.font.draw(game.batch, "from  king  down  to  ace in  the same  suit. Once a  run  has been completed, for", 10f*xScale, 630f*yScale);
       	game.font.draw(game.batch, "example, king of clubs down to ace of clubs, then the  whole run  will be  removed ", 10f*xScale, 595f*yScale);
       	game.font.draw(game.batch, "from the table. Once the table is completely empty the game has been won.", 10f*xScale, 560f*yScale);
       	game.font.setColor (1.0f, 1.0f, 0.0f, 1.0f); 
       	game.font.draw(game.batch, "Valid moves:", 10f*xScale, 490f*yScale);
       	game.font.setColor (1.0f, 1.0f, 1.0f, 1.0f);
       	game.font.draw(game.batch, "A card can always  be moved  onto  a card  that  is one higher in rank. You can for", 10f*xScale, 455f*yScale);
       	game.font.draw(game.batch, "example move a 7 of clubs and put it on an 8 of clubs, or an 8 of hearts, diamonds", 10f*xScale, 420f*yScale);
       	game.font.draw(game.batch, "or  spades. However,  even  though  you can  move  cards  onto  other  cards  in a", 10f*xScale, 385f*yScale);
       	game.font.draw(game.batch, "different suit, the objective of the game is to create runs in the same suit.", 10f*xScale, 350f*yScale);
       	game.font.draw(game.batch, "You can only move multiple cards together if they are all part of a run in the same", 10f*xScale, 315f*yScale);
       	game.font.draw(game.batch, "suit.", 10f*xScale, 280f*yScale);
       	game.font.draw(game.batch, "If a tableau is empty then any card or partial run is allowed to be moved onto it.", 10f*xScale, 245f*yScale);
       	game.font.setColor (1.0f, 1.0f, 0.0f, 1.0f); 
       	game.font.draw(game.batch, "Adding cards from the stock:", 10f*xScale, 185f*yScale);
       	game.font.setColor (1.0f, 1.0f, 1.0f, 1.0f);
       	game.font.draw(game.batch, "You can click on the stock in the top left. That will move 3 cards from the stock", 10f*xScale, 150f*yScale);
       	game.font.draw(game.batch, "(CONTINUE)", 950f*xScale, 70f*yScale);
       	
       	game.batch.end();
       	// The page turns on the first frame with no touch after a touched one, that is, when the
       	// finger is lifted.
       	if(Gdx.input.isTouched()){
       		icButton=1;
       	}else if(icButton==1){
       		icButton=0;
       		dispose();
    		game.setScreen(new Instructions2(game));
       	}
		// Back leaves for the presentation screen; this works because the back key is caught in
		// the constructor.
		if(Gdx.input.isKeyJustPressed(Keys.BACK)){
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

	@Override
	public void dispose() {
	}


}
