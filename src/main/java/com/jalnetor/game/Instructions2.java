/*
 * Shows a static second page of instructions, with scoring and difficulty text, laid out in a
 * 1200x720 design space and scaled to the real screen. A tap that is pressed and then released
 * returns to Presentation, and the BACK key goes to Instructions. The only state kept between
 * frames is icButton, which remembers that the screen was touched on an earlier frame. Each frame
 * draws the text first and then handles input.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class Instructions2 implements Screen {
	final JalneTorGame game;
	float xRes,yRes,xScale,yScale,scrScale;
	int icButton;
	Vector3 touchPos;
	OrthographicCamera camera;
	//create
	public Instructions2(final JalneTorGame gam) {
		game = gam;
		// Catching BACK delivers the key to isKeyJustPressed in render instead of leaving it to
		// the system, while Presentation turns catching off again.
		Gdx.input.setCatchBackKey(true);
		touchPos = new Vector3();
		xRes = Gdx.graphics.getWidth();
		yRes = Gdx.graphics.getHeight();
		xScale = xRes/1200f;
		yScale = yRes/720f;
		// Aspect ratio relative to the 5:3 design (1200/720). For example, 1920x1080 gives
		// 1.778/1.667, about 1.067, so text grows taller on wider screens.
		scrScale = (xRes/yRes)/1.66666666667f;
		
		icButton = 0;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, xRes, yRes);
	}
	//render
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		game.font.getData().setScale(	0.3f*xScale	,	0.3f*yScale*scrScale);
		game.font.setColor(1.0f, 1.0f, 0.0f, 1.0f);
		game.font.draw(game.batch, "Scoring: " , 10*xScale, 700*yScale);
		game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		game.font.draw(game.batch, "You start with 500 points. For each move you make one point gets subtracted."  , 10*xScale, 665*yScale);
		game.font.draw(game.batch, "For each run you remove from the table you'll get a 100 extra points. " , 10*xScale, 630*yScale);
		
		game.font.setColor(1.0f, 1.0f, 0.0f, 1.0f);
		game.font.draw(game.batch, "Difficulty", 10*xScale, 560*yScale);
		game.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		game.font.draw(game.batch, "The game can be  played in three different  modes, beginner,  intermediate and"  , 10*xScale, 525*yScale);
		game.font.draw(game.batch, "advance. In beginner mode there is only one suit (hearts), in intermediate mode" , 10*xScale, 490*yScale);
		game.font.draw(game.batch, "there are two (spades and hearts) and in advanced mode there are all four suits. " , 10*xScale, 455*yScale);
		
		game.font.draw(game.batch, "       (BACK)"  , 950*xScale, 70*yScale);
		game.batch.end();

		

		// A touch only arms icButton, and the screen changes on the first frame with no touch, so
		// navigation happens when the finger lifts.
		if(Gdx.input.isTouched() ){
			icButton = 1;
		} else {
			if( icButton ==1 ){
				icButton = 0;	
				dispose();
	    		game.setScreen(new Presentation(game));
			}
		}
		
		// Tested after the touch branch, so in a frame that released a tap this is skipped because
		// that branch has already switched screens.
		if (Gdx.input.isKeyJustPressed(Keys.BACK)){
	    	  dispose() ;
	    	  game.setScreen(new Instructions(game));
	    }
	
	}
	//resize
	@Override
	public void resize(int width, int height) {
		
	}
	//show
	@Override
	public void show() {

	}
	//hide
	@Override
	public void hide() {


	}
	//pause
	@Override
	public void pause() {

	}
	//resume
	@Override
	public void resume() {

	}
	//dispose
	@Override
	public void dispose() {

	}

}
