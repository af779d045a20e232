/*
 * Plays GameScreen2, opened by the title's (800, 350) button, through the headless harness,
 * reading its fields after each tap or drag. Tests lay out their own columns and check that cards
 * move by rank alone, that the score starts at 500 and drops one per move made, the three-card
 * stock, runs of one group leaving and the win cascade.
 */
package com.jalnetor.game;

import static com.jalnetor.game.Headless.clear;
import static com.jalnetor.game.Headless.column;
import static com.jalnetor.game.Headless.drag;
import static com.jalnetor.game.Headless.frame;
import static com.jalnetor.game.Headless.key;
import static com.jalnetor.game.Headless.run;
import static com.jalnetor.game.Headless.tap;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;

// Card centres in design units: column c at x 90+170c, its card j at y 400-25j (the top strip of
// a covered card at 490-25j); top slot i at (600+170i, 600); stock (90, 600); waste (316, 600).
class GameScreen2Test {
	JalneTorGame game;
	GameScreen2 s;

	@BeforeEach
	void open() {
		game = Headless.newGame();
		game.create();
		tap(800, 350);
		s = (GameScreen2)game.getScreen();
	}

	@Test
	void dealStartsAt500() {
		Headless.assertDealt(s);
		assertEquals(500, s.iScore);
	}

	@Test
	void stockTurnsThreeAndWraps() {
		// The first tap leaves nStock2 at 2; eight more over the 24-card stock bring it back to
		// -1.
		tap(90, 600);
		assertEquals(2, s.nStock2);
		for (int k = 0; k < 8; k++) tap(90, 600);
		assertEquals(-1, s.nStock2);
	}

	@Test
	void singleCardMovesByRankAlone() {
		clear(s);
		column(s, 0, 5, 0, 0);
		column(s, 1, 6, 2, 2);
		column(s, 3, 9, 1, 1);
		// Rank 5 onto column 1's rank 6 at x 90 + 170 = 260: suits 0 and 2 differ, yet the move is
		// taken.
		drag(90, 400, 260, 400);
		assertEquals(0, s.nTable[0]);
		assertArrayEquals(new int[] {5, 0, 0}, s.iTable[1][1]);
		assertEquals(499, s.iScore);
		// onto the 9: back where it was
		drag(260, 375, 600, 400);
		// The refused card is back in column 1, slot 1, at x 14 + 170 = 184 and y 300 - 25 = 275.
		assertEquals(2, s.nTable[1]);
		assertEquals(184, s.xTable[1][1]);
		assertEquals(275, s.yTable[1][1]);
		assertEquals(499, s.iScore);
		Headless.moveKingAndAce(s);
		assertEquals(497, s.iScore);
	}

	@Test
	void runWasteAndTopSlotCardsMove() {
		Headless.moveRunWasteAndTopSlotCard(s);
		assertEquals(497, s.iScore);
	}

	@Test
	void columnsTurnRunsOfOneGroupLeaveAndTheWinCascadeStarts() {
		clear(s);
		column(s, 0, 4, 0, 0, 3, 0, 0);
		s.backTable[0] = 2;
		column(s, 1, run(2));
		// Column 1 is all suit 2 and leaves in the next frame; column 2 mixes suits 0 and 1 and
		// keeps its 13.
		column(s, 2, run(0, 1));
		frame();
		assertEquals(1, s.backTable[0]);
		assertEquals(0, s.nTable[1]);
		assertEquals(601, s.iScore);
		assertEquals(13, s.nTable[2]);
		assertEquals(0, s.iEnd);
		clear(s);
		frame();
		assertEquals(1, s.iEnd);
	}

	@Test
	void refreshOpensGameScreenAtSameLevelAndBLeaves() {
		game.setScreen(new GameScreen2(game, 1));
		tap(50, 40);
		assertEquals(1, assertInstanceOf(GameScreen.class, game.getScreen()).iLevel);
		game.setScreen(new GameScreen2(game, 2));
		key(Keys.B);
		assertInstanceOf(Presentation.class, game.getScreen());
	}

	@Test
	void tapOnEmptyWasteMovesNothing() {
		tap(300, 600);
		assertEquals(-1, s.isel5);
		assertEquals(24, s.nStock);
		assertSame(s, game.getScreen());
		Headless.playLastWasteCards(s);
	}
}
