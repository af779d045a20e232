package com.jalnetor.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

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
}
