/*
 * Title menu that cuts six images from one texture and draws them scaled from a 1200x720 layout.
 * It hit-tests touches against three rectangles in layout units and stores the pressed one in
 * icButton, which tints that image. On the first untouched frame it acts: 1 starts GameScreen2
 * with 2, 4 opens Instructions, and 5 calls facebook(1) and stays here. Ads are shown on
 * construction, and BACK is left to the system.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class Presentation implements Screen {
	final JalneTorGame game;
	float xRes,yRes,xScale,yScale,scrScale;
	int icButton;
	Vector3 touchPos;
	Texture textureLogo;
	TextureRegion cardsImage;
	TextureRegion tittleImage;
	TextureRegion but1Image;
	TextureRegion logoImage;
	TextureRegion questionImage;
	TextureRegion faceImage;
	// bounds of the button area being hit-tested
	float  touchLeft, touchRight, touchBottom, touchTop;
	OrthographicCamera camera;
	//create
	public Presentation(final JalneTorGame gam) {
		game = gam;
		game.myRequestHandler.showAds(true);
		xRes = Gdx.graphics.getWidth();
		yRes = Gdx.graphics.getHeight();
		xScale = xRes/1200f;
		yScale = yRes/720f;
		scrScale = (xRes/yRes)/1.66666666667f;
		
		icButton = 0;
		    // Unlike Instructions2, BACK is not caught here, so the system handles it.
		    Gdx.input.setCatchBackKey(false);
		
		touchPos = new Vector3();
		textureLogo = new Texture(Gdx.files.internal("data/presentation.png"));
		textureLogo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Each region is a pixel rectangle (x, y, width, height) inside presentation.png.
		cardsImage =	new TextureRegion(textureLogo, 0, 0, 620, 780);
		tittleImage =	new TextureRegion(textureLogo, 0, 775, 1750, 175);
		but1Image =	new TextureRegion(textureLogo, 1500, 0, 548, 325);
		logoImage =	new TextureRegion(textureLogo, 640, 0, 200, 200);
		questionImage =	new TextureRegion(textureLogo, 740, 320, 240, 240);
		faceImage =	new TextureRegion(textureLogo, 990, 320, 630, 240);
		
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
		// xScale/scrScale works out to yRes/720, which equals yScale, so the cards keep their
		// proportions. The buttons use yScale*scrScale, which equals xScale, so they scale
		// uniformly by width.
		game.batch.draw(cardsImage, 10*xScale, 0*yScale, 0, 0, 620f, 800f	, 	0.7f*xScale/scrScale  , 0.7f*yScale, 0);
		game.batch.draw(tittleImage, 60*xScale, 600f*yScale, 0, 0, 1750f, 175f	, 	0.5f*xScale/scrScale  , 0.5f*yScale, 0);
		
		// The tint is set just before this draw and reset right after, so only the pressed image
		// is coloured.
		if(icButton ==1) game.batch.setColor(1.0f,1.0f,0.2f,1.0f);
		game.batch.draw(but1Image, 620*xScale, 220*yScale, 0, 0, 548f, 325f	, 	0.9f*xScale  , 0.9f*yScale*scrScale, 0);
		game.batch.setColor(1.0f,1.0f,1.0f,1.0f);
		
		game.batch.draw(logoImage, 1035*xScale, 10*yScale, 0, 0, 200f, 200f	, 	0.7f*xScale  , 0.7f*yScale*scrScale, 0);
		if(icButton ==4) game.batch.setColor(0.2f,1.0f,1.0f,1.0f);
			game.batch.draw(questionImage, 590*xScale, 10*yScale, 0, 0, 240f, 240f	, 	0.4f*xScale  , 0.4f*yScale*scrScale, 0);
		game.batch.setColor(1.0f,1.0f,1.0f,1.0f);
		if(icButton ==5) game.batch.setColor(0.2f,1.0f,1.0f,1.0f);
		game.batch.draw(faceImage, 700*xScale, 10*yScale, 0, 0, 630f, 240f	, 	0.5f*xScale  , 0.5f*yScale*scrScale, 0);
		game.batch.setColor(1.0f,1.0f,1.0f,1.0f);
		
		game.batch.end();

		if(Gdx.input.isTouched() ){
			touchPos.set(Gdx.input.getX(),Gdx.input.getY(),0);
			// Unprojecting flips the y-down screen coordinates into the camera's y-up space.
			// Dividing by the scales then gives 1200x720 layout units.
			camera.unproject(touchPos);
			touchPos.x=touchPos.x/xScale;
			touchPos.y=touchPos.y/yScale;
			touchLeft =  580;
			touchRight = touchLeft + 120;
			touchBottom = 10;
			// Drawn heights scale by yScale*scrScale, so in layout units the 120-unit height grows
			// by scrScale.
			touchTop = touchBottom + 120*scrScale;
			if(touchPos.x > touchLeft && touchPos.x < touchRight && touchPos.y > touchBottom && touchPos.y < touchTop){
				icButton = 4;
			}
			touchLeft =  710;
			touchRight = touchLeft + 300;
			touchBottom = 10;
			touchTop = touchBottom + 120*scrScale;
			if(touchPos.x > touchLeft && touchPos.x < touchRight && touchPos.y > touchBottom && touchPos.y < touchTop){
				icButton = 5;
			}
			// Tested last, so where it overlaps an earlier rectangle this button wins.
			touchLeft =  620;
			// 548*0.9 = 493.2 layout units, which matches the image's drawn width of 548 at scale
			// 0.9*xScale.
			touchRight = touchLeft + 548*0.9f;
			touchBottom = 220;
			touchTop = touchBottom + 325*0.9f*scrScale;
			if(touchPos.x > touchLeft && touchPos.x < touchRight && touchPos.y > touchBottom && touchPos.y < touchTop){
				icButton = 1;
			}
			
		} else {
			if( icButton ==1 ){
				icButton = 0;	
				// This frees the texture before the switch, so this instance must not render again
				// afterwards.
				dispose();
	    		game.setScreen(new GameScreen2(game,2));
			}
			if( icButton ==4 ){
				icButton = 0;
				dispose();
	    		game.setScreen(new Instructions(game));
			}
			// There is no dispose or screen change here, so the menu keeps rendering after the
			// request.
			if( icButton ==5 ){				
					icButton = 0;
				game.myRequestHandler.facebook(1);
			}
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
		// Freeing the texture also invalidates all six regions cut from it.
		textureLogo.dispose();
	}

}
