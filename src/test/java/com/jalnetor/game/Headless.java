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

// Starts libGDX headless with mocked GL (shaders compile and link), a 1200x720 screen and an input mock the tests drive.
// Positions are design units (y up); a screen pixel's y is 720 - y.
class Headless {
	static Input input;
	static JalneTorGame game;

	static JalneTorGame newGame() {
		HeadlessNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.app = mock(Application.class);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(1200);
		when(Gdx.graphics.getHeight()).thenReturn(720);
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
		press(x2, y2);
		release();
	}

	// one frame with the key held
	static void key(int keycode) {
		when(input.isKeyPressed(keycode)).thenReturn(true);
		frame();
		when(input.isKeyPressed(keycode)).thenReturn(false);
	}

	// sets a play screen's column col to face-up cards given as rank, suit, group, laid out as dealt
	static void column(Object screen, int col, int... cards) {
		int[][][] table = (int[][][])field(screen, "iTable");
		float[][] x = (float[][])field(screen, "xTable"), y = (float[][])field(screen, "yTable");
		for (int j = 0; j < cards.length/3; j++) {
			table[col][j] = new int[] {cards[3*j], cards[3*j+1], cards[3*j+2]};
			x[col][j] = 14 + 170*col;
			y[col][j] = 300 - 25*j;
		}
		((int[])field(screen, "nTable"))[col] = cards.length/3;
		((int[])field(screen, "backTable"))[col] = 0;
	}

	// empties the seven columns
	static void clear(Object screen) {
		for (int col = 0; col < 7; col++) column(screen, col);
	}

	// rank, suit, group of a falling run from rank 12 to 0; suit and group from suits[rank % length]
	static int[] run(int... suits) {
		int[] cards = new int[39];
		for (int j = 0; j < 13; j++) {
			int suit = suits[(12 - j) % suits.length];
			cards[3*j] = 12 - j;
			cards[3*j+1] = suit;
			cards[3*j+2] = suit;
		}
		return cards;
	}

	// the deal of a play screen: columns of 1 to 7 cards, all but the last face down, 24 in the
	// stock, 52 different cards
	static void assertDealt(Object screen) {
		int[][][] table = (int[][][])field(screen, "iTable");
		int[][] ids = ((Cards)field(screen, "cards")).iCard;
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 7; i++) {
			assertEquals(i + 1, ((int[])field(screen, "nTable"))[i]);
			assertEquals(i, ((int[])field(screen, "backTable"))[i]);
			for (int j = 0; j <= i; j++) seen.add(ids[table[i][j][0]][table[i][j][1]]);
		}
		for (int[] card : (int[][])field(screen, "iTable3")) seen.add(ids[card[0]][card[1]]);
		assertEquals(24, field(screen, "nStock"));
		assertEquals(52, seen.size());
	}

	static Object field(Object o, String name) {
		try {
			return o.getClass().getDeclaredField(name).get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
