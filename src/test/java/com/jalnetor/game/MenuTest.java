/*
 * Drives the title screen and the two instruction pages with headless taps and keys, checking
 * which screen each button or BACK leaves showing and that the (860, 70) button calls facebook(1)
 * on the request handler.
 */
package com.jalnetor.game;

import static com.jalnetor.game.Headless.key;
import static com.jalnetor.game.Headless.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;

class MenuTest {
	JalneTorGame game;

	@BeforeEach
	void start() {
		game = Headless.newGame();
		game.create();
	}

	@Test
	void titleButtonsActOnRelease() {
		Screen title = game.getScreen();
		// (300, 650) changes neither the screen nor the handler.
		tap(300, 650);
		assertSame(title, game.getScreen());
		verify(game.myRequestHandler, never()).facebook(anyInt());
		tap(860, 70);
		verify(game.myRequestHandler).facebook(1);
		assertSame(title, game.getScreen());
		tap(640, 70);
		assertInstanceOf(Instructions.class, game.getScreen());
		game.setScreen(new Presentation(game));
		// (800, 350) opens GameScreen2 at level 2.
		tap(800, 350);
		assertEquals(2, assertInstanceOf(GameScreen2.class, game.getScreen()).iLevel);
	}

	@Test
	void instructionPagesTapAndBack() {
		tap(640, 70);
		tap(500, 400);
		assertInstanceOf(Instructions2.class, game.getScreen());
		tap(500, 400);
		assertInstanceOf(Presentation.class, game.getScreen());
		tap(640, 70);
		// BACK from the first instruction page goes to the title, from the second back to the
		// first.
		key(Keys.BACK);
		assertInstanceOf(Presentation.class, game.getScreen());
		tap(640, 70);
		tap(500, 400);
		key(Keys.BACK);
		assertInstanceOf(Instructions.class, game.getScreen());
	}
}
