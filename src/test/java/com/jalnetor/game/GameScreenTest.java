/*
 * Plays GameScreen at levels 0 to 2 with the harness and the GameScreen2 test layout. Here a
 * single card needs a target of other suit parity, stock taps and accepted moves count in nMov, an
 * alternating run leaves, and refresh returns to the title; the fullscreen ad timing and the Cards
 * and Cards1 tables are checked too.
 */
package com.jalnetor.game;

import static com.jalnetor.game.Headless.clear;
import static com.jalnetor.game.Headless.column;
import static com.jalnetor.game.Headless.drag;
import static com.jalnetor.game.Headless.frame;
import static com.jalnetor.game.Headless.key;
import static com.jalnetor.game.Headless.run;
import static com.jalnetor.game.Headless.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

// Same layout as GameScreen2Test: column c at x 90+170c, its card j at y 400-25j (top strip of a
// covered card at 490-25j); top slot i at (600+170i, 600); stock (90, 600); waste (316, 600).
class GameScreenTest {
	JalneTorGame game;
	GameScreen s;

	@BeforeEach
	void open() {
		game = Headless.newGame();
		game.create();
		s = open(2);
	}

	GameScreen open(int level) {
		game.setScreen(new GameScreen(game, level));
		return (GameScreen)game.getScreen();
	}

	@Test
	void dealAtEachLevelGroupsBySuit() {
		for (int level = 0; level < 3; level++) {
			GameScreen g = open(level);
			Headless.assertDealt(g);
			for (int i = 0; i < 7; i++)
				for (int j = 0; j < g.nTable[i]; j++) assertEquals(group(level, g.iTable[i][j][1]), g.iTable[i][j][2]);
			for (int[] card : g.iTable3) assertEquals(group(level, card[1]), card[2]);
		}
	}

	/**
	 * Group the deal must give a suit: level 0 puts all suits in group 0, level 1 groups by suit %
	 * 2 (suit 3 gives 1), level 2 by suit itself.
	 */
	static int group(int level, int suit) {
		return level == 0 ? 0 : level == 1 ? suit % 2 : suit;
	}

	@Test
	void stockTapsCountMovesAndWrap() {
		tap(90, 600);
		assertEquals(2, s.nStock2);
		assertEquals(1, s.nMov);
		for (int k = 0; k < 8; k++) tap(90, 600);
		assertEquals(-1, s.nStock2);
		assertEquals(9, s.nMov);
	}

	@Test
	void singleCardNeedsOtherSuitParity() {
		clear(s);
		column(s, 0, 5, 0, 0);
		column(s, 1, 6, 2, 2);
		column(s, 2, 6, 1, 1);
		// Rank 5 of suit 0 onto rank 6 of suit 2, same parity: refused, the card snaps back to
		// (14, 300) and nMov stays 0.
		drag(90, 400, 260, 400);
		assertEquals(1, s.nTable[0]);
		assertEquals(14, s.xTable[0][0]);
		assertEquals(300, s.yTable[0][0]);
		assertEquals(0, s.nMov);
		drag(90, 400, 430, 400);
		assertEquals(0, s.nTable[0]);
		assertEquals(5, s.iTable[2][1][0]);
		Headless.moveKingAndAce(s);
		assertEquals(3, s.nMov);
	}

	@Test
	void emptiedWastePicksNothing() {
		Headless.playLastWasteCards(s);
	}

	@Test
	void runWasteAndTopSlotCardsMove() {
		Headless.moveRunWasteAndTopSlotCard(s);
		Headless.slot(s, 1, 0, 2, 2);
		// Rank 0 from top slot 1 at x 600 + 170 = 770 to empty slot 3 at 1110; the fifth move
		// after the helper's three drags and one stock tap.
		drag(770, 600, 1110, 600);
		assertEquals(0, s.nTable2[1]);
		assertEquals(1, s.nTable2[3]);
		assertEquals(5, s.nMov);
	}

	@Test
	void columnsTurnRunsLeaveAndTheWinCascadeStarts() {
		clear(s);
		column(s, 0, 4, 0, 0, 3, 0, 0);
		s.backTable[0] = 2;
		column(s, 1, run(0, 1));
		frame();
		assertEquals(1, s.backTable[0]);
		assertEquals(0, s.nTable[1]);
		assertEquals(100, s.iScore);
		assertEquals(0, s.iEnd);
		clear(s);
		frame();
		assertEquals(1, s.iEnd);
	}

	@Test
	void refreshAndBOpenTheTitle() {
		tap(50, 40);
		assertInstanceOf(Presentation.class, game.getScreen());
		open(1);
		key(Keys.B);
		assertInstanceOf(Presentation.class, game.getScreen());
	}

	@Test
	void oneFullscreenAdLoadEachCycleAndTheAdAfter180s() {
		clearInvocations(game.myRequestHandler);
		open(0);
		verify(game.myRequestHandler).showAds(true);
		// At 100 s a frame: the first frame (100 s) loads a fullscreen ad, the second (200 s, past
		// 180) shows it, the third starts a second load.
		when(Gdx.graphics.getDeltaTime()).thenReturn(100f);
		frame();
		verify(game.myRequestHandler).loadAdsFull();
		verify(game.myRequestHandler, never()).showAdsFull();
		frame();
		verify(game.myRequestHandler).showAdsFull();
		frame();
		verify(game.myRequestHandler, times(2)).loadAdsFull();
	}

	@Test
	void cardTablesCutOneTwoOrFourLooksAndNumberSuitBySuit() {
		for (int level = 0; level < 3; level++) {
			Cards cards = new Cards(level);
			for (int rank = 0; rank < 13; rank++) {
				Set<Integer> looks = new HashSet<>();
				// Packs each image position (x, y) into one key, so the set counts how many looks
				// the four suits of a rank share.
				for (int suit = 0; suit < 4; suit++) looks.add(cards.x[rank][suit]*10000 + cards.y[rank][suit]);
				assertEquals(level == 0 ? 1 : level == 1 ? 2 : 4, looks.size());
			}
			assertEquals(30, cards.iCardIma[4][2]);
		}
		Cards1 two = new Cards1();
		for (int rank = 0; rank < 13; rank++)
			for (int suit = 0; suit < 4; suit++) {
				// Suits 4 to 7 reuse the images of suits 0 to 3 with ids 52 higher, e.g. suit 5
				// against suit 1.
				assertEquals(two.iCardIma[rank][suit], two.iCardIma[rank][suit + 4]);
				assertEquals(two.iCard[rank][suit] + 52, two.iCard[rank][suit + 4]);
			}
	}
}
