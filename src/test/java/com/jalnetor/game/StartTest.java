/*
 * Checks that create shows the title and calls showAds(true), then renders one frame under the
 * mocked GL.
 */
package com.jalnetor.game;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void createShowsTitleAndAsksForBanners() {
		JalneTorGame game = Headless.newGame();
		game.create();
		assertInstanceOf(Presentation.class, game.getScreen());
		verify(game.myRequestHandler).showAds(true);
		Headless.frame();
	}
}
