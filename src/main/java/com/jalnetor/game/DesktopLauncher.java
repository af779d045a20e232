package com.jalnetor.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

// desktop start: one window at the screens' 1200x720 design size
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("JalneTor");
		config.setWindowedMode(1200, 720);
		// The ConsoleRequestHandler stands in for the platform, so ad and share requests are only
		// printed.
		new Lwjgl3Application(new JalneTorGame(new ConsoleRequestHandler()), config);
	}
}
