package com.jalnetor.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.graphics.GL20;

// Starts libGDX headless with mocked GL (shaders compile and link), a 1200x720 screen and an input
// mock the tests drive. Positions are design units (y up); a screen pixel's y is 720 - y.
class Headless {
	static Input input;
	static JalneTorGame game;

	static JalneTorGame newGame() {
		// Natives must load before any libGDX class that needs them is touched.
		HeadlessNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.app = mock(Application.class);
		GL20 gl = mock(GL20.class);
		// A handle or status of 0 would make SpriteBatch's shader fail to compile or link, so the
		// mocks return 1.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Argument 2 is the IntBuffer that receives the status.
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(1200);
		when(Gdx.graphics.getHeight()).thenReturn(720);
		// Frames default to 1/60 s so timed events stay far off. Tests that need them raise this.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1/60f);
		Gdx.input = input = mock(Input.class);
		game = new JalneTorGame(mock(IActivityRequestHandler.class));
		return game;
	}

	static void frame() {
		game.render();
	}

	// a frame held down at (x,y)
	static void press(float x, float y) {
		when(input.isTouched()).thenReturn(true);
		when(input.getX()).thenReturn((int)x);
		// Input y counts pixels down from the top, so design y 600 is pixel 120. The cast drops
		// fractions.
		when(input.getY()).thenReturn((int)(720 - y));
		frame();
	}

	// a frame with the touch lifted
	static void release() {
		when(input.isTouched()).thenReturn(false);
		frame();
	}

	static void tap(float x, float y) {
		press(x, y);
		release();
	}

	static void drag(float x1, float y1, float x2, float y2) {
		press(x1, y1);
		// A drag takes three frames: press at the start, one held frame at the end, then release.
		press(x2, y2);
		release();
	}

	// one frame with the key just pressed, then one with it still held
	static void key(int keycode) {
		when(input.isKeyPressed(keycode)).thenReturn(true);
		when(input.isKeyJustPressed(keycode)).thenReturn(true);
		frame();
		when(input.isKeyJustPressed(keycode)).thenReturn(false);
		frame();
		when(input.isKeyPressed(keycode)).thenReturn(false);
	}

	// sets a play screen's column col to face-up cards given as rank, suit, group, laid out as dealt
	static void column(Object screen, int col, int... cards) {
		// Fields are found by name, so the same helper serves GameScreen and GameScreen2.
		int[][][] table = (int[][][])field(screen, "iTable");
		float[][] x = (float[][])field(screen, "xTable"), y = (float[][])field(screen, "yTable");
		for (int j = 0; j < cards.length/3; j++) {
			table[col][j] = new int[] {cards[3*j], cards[3*j+1], cards[3*j+2]};
			// Column 1's card 1 lands at (184, 275).
			x[col][j] = 14 + 170*col;
			y[col][j] = 300 - 25*j;
		}
		// Entries past the new count keep their old values. Only nTable bounds the column.
		ints(screen, "nTable")[col] = cards.length/3;
		// Every card is face up. Callers that want backs set backTable afterwards.
		ints(screen, "backTable")[col] = 0;
	}

	// empties the seven columns
	static void clear(Object screen) {
		// Calling column with no cards sets the count and the backs to 0.
		for (int col = 0; col < 7; col++) column(screen, col);
	}

	// rank, suit, group of a falling run from rank 12 to 0; suit and group from suits[rank % length]
	static int[] run(int... suits) {
		int[] cards = new int[39];
		for (int j = 0; j < 13; j++) {
			// The suit is picked by rank. With run(0, 1), ranks 12, 10, 8 get suit 0 and ranks 11,
			// 9 get suit 1.
			int suit = suits[(12 - j) % suits.length];
			cards[3*j] = 12 - j;
			cards[3*j+1] = suit;
			cards[3*j+2] = suit;
		}
		return cards;
	}

	// a rank 12 into the empty column 0 and a rank 0 into the empty top slot 0
	static void moveKingAndAce(Object screen) {
		column(screen, 4, 12, 3, 3);
		column(screen, 5, 0, 1, 1);
		// Column 4's centre is at x 90 + 170*4 = 770.
		drag(770, 400, 90, 400);
		assertEquals(12, ((int[][][])field(screen, "iTable"))[0][0][0]);
		assertEquals(0, ints(screen, "nTable")[4]);
		drag(940, 400, 600, 600);
		assertEquals(1, ints(screen, "nTable2")[0]);
		assertEquals(0, ints(screen, "nTable")[5]);
	}

	// a run onto a card one higher, then a waste card and a top-slot card onto the same column;
	// its suits suit both screens' rules
	static void moveRunWasteAndTopSlotCard(Object screen) {
		clear(screen);
		column(screen, 0, 7, 0, 0, 6, 1, 1, 5, 0, 0);
		column(screen, 1, 8, 1, 1);
		// y 490 is the strip of the covered rank 7, so the whole 7-6-5 run moves onto the 8.
		drag(90, 490, 260, 400);
		((int[][])field(screen, "iTable3"))[0] = new int[] {4, 1, 1};
		tap(90, 600);
		drag(316, 600, 260, 325);
		slot(screen, 0, 3, 0, 0);
		// The slot's rank 3 goes onto that 4, leaving column 1 with 8 to 3, six cards.
		drag(600, 600, 260, 300);
		assertEquals(0, ints(screen, "nTable")[0]);
		assertEquals(6, ints(screen, "nTable")[1]);
		assertEquals(3, ((int[][][])field(screen, "iTable"))[1][5][0]);
		assertEquals(23, field(screen, "nStock"));
		assertEquals(0, ints(screen, "nTable2")[0]);
	}

	// turns the stock to its last three cards, makes them rank 12 and plays them onto the empty
	// columns 0 to 2; a fourth drag from the emptied waste moves nothing
	static void playLastWasteCards(Object screen) {
		clear(screen);
		// This keeps one column filled, since a frame with all seven empty starts the win cascade.
		column(screen, 6, 5, 0, 0);
		for (int k = 0; k < 8; k++) tap(90, 600);
		int[][] stock = (int[][])field(screen, "iTable3");
		for (int suit = 0; suit < 3; suit++) stock[21 + suit] = new int[] {12, suit, suit};
		for (int col = 0; col < 4; col++) drag(316, 600, 90 + 170*col, 400);
		// 24 - 3 = 21: only the three turned cards left the stock.
		assertEquals(21, field(screen, "nStock"));
		assertEquals(2, ((int[][][])field(screen, "iTable"))[2][0][1]);
		assertEquals(0, ints(screen, "nTable")[3]);
	}

	// puts a card, given as rank, suit, group, into the empty top slot i
	static void slot(Object screen, int i, int... card) {
		ints(screen, "nTable2")[i] = 1;
		((int[][])field(screen, "iTable2"))[i] = card;
		((float[])field(screen, "xTable2"))[i] = 524 + 170*i;
		((float[])field(screen, "yTable2"))[i] = 510;
	}

	// the deal of a play screen: columns of 1 to 7 cards, all but the last face down, 24 in the
	// stock, 52 different cards
	static void assertDealt(Object screen) {
		int[][][] table = (int[][][])field(screen, "iTable");
		// Ids differ per rank and suit, so 52 distinct ids means no card was dealt twice.
		int[][] ids = ((Cards)field(screen, "cards")).iCard;
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 7; i++) {
			assertEquals(i + 1, ints(screen, "nTable")[i]);
			assertEquals(i, ints(screen, "backTable")[i]);
			for (int j = 0; j <= i; j++) seen.add(ids[table[i][j][0]][table[i][j][1]]);
		}
		for (int[] card : (int[][])field(screen, "iTable3")) seen.add(ids[card[0]][card[1]]);
		assertEquals(24, field(screen, "nStock"));
		assertEquals(52, seen.size());
	}

	static int[] ints(Object screen, String name) {
		return (int[])field(screen, name);
	}

	static Object field(Object o, String name) {
		try {
			// Only fields declared on the screen's own class are found. There is no setAccessible,
			// so the fields must not be private.
			return o.getClass().getDeclaredField(name).get(o);
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test instead of being skipped.
			throw new AssertionError(e);
		}
	}
}
