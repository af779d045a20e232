package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game object every screen shares: it owns the batch and the font, and holds the platform's
 * handler for ads and sharing.
 */
public class JalneTorGame extends Game {
	public SpriteBatch batch;
	public BitmapFont font;
	public IActivityRequestHandler myRequestHandler;

	// the platform hands in its handler
	public JalneTorGame(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	@Override
	public void create() {
		// Built here rather than in the constructor, because libGDX has a GL context only once the
		// backend calls create.
		batch = new SpriteBatch();
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		// The title screen comes first; every other screen is reached from it.
		setScreen(new Presentation(this));
	}

	@Override
	public void dispose() {
		// Disposed only here, once, since every screen draws with this batch and font.
		batch.dispose();
		font.dispose();
	}
}
