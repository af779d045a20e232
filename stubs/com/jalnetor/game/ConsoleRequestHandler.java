package com.jalnetor.game;

// Stand-in for the host platform's ads and sharing services (an Android activity implemented
// IActivityRequestHandler there). It shows no ad and shares nothing: it prints each call.
public class ConsoleRequestHandler implements IActivityRequestHandler {
	public void showAds(boolean show) {
		System.out.println("showAds " + show);
	}
	public void facebook(int i) {
		System.out.println("facebook " + i);
	}
	public void showAdsFull() {
		System.out.println("showAdsFull");
	}
	public void loadAdsFull() {
		System.out.println("loadAdsFull");
	}
}
