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
		column(s, 4, 12, 3, 3);
		column(s, 5, 0, 1, 1);
		drag(90, 400, 260, 400);
		assertEquals(0, s.nTable[0]);
		assertArrayEquals(new int[] {5, 0, 0}, s.iTable[1][1]);
		assertEquals(499, s.iScore);
		// onto the 9: back where it was
		drag(260, 375, 600, 400);
		assertEquals(2, s.nTable[1]);
		assertEquals(184, s.xTable[1][1]);
		assertEquals(275, s.yTable[1][1]);
		assertEquals(499, s.iScore);
		drag(770, 400, 90, 400);
		assertEquals(12, s.iTable[0][0][0]);
		assertEquals(0, s.nTable[4]);
		drag(940, 400, 600, 600);
		assertEquals(1, s.nTable2[0]);
		assertEquals(0, s.nTable[5]);
		assertEquals(497, s.iScore);
	}

	@Test
	void runWasteAndTopSlotCardsMove() {
		clear(s);
		column(s, 0, 7, 0, 0, 6, 1, 1, 5, 3, 3);
		column(s, 1, 8, 2, 2);
		drag(90, 490, 260, 400);
		assertEquals(0, s.nTable[0]);
		assertEquals(4, s.nTable[1]);
		assertEquals(5, s.iTable[1][3][0]);
		s.iTable3[0] = new int[] {4, 0, 0};
		tap(90, 600);
		drag(316, 600, 260, 325);
		assertEquals(23, s.nStock);
		assertEquals(4, s.iTable[1][4][0]);
		s.nTable2[0] = 1;
		s.iTable2[0] = new int[] {3, 1, 1};
		s.xTable2[0] = 524;
		s.yTable2[0] = 510;
		drag(600, 600, 260, 300);
		assertEquals(0, s.nTable2[0]);
		assertEquals(6, s.nTable[1]);
		assertEquals(497, s.iScore);
	}

	@Test
	void columnsTurnRunsOfOneGroupLeaveAndTheWinCascadeStarts() {
		clear(s);
		column(s, 0, 4, 0, 0, 3, 0, 0);
		s.backTable[0] = 2;
		column(s, 1, run(2));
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
	}
}
