/*
 * Host-side calls the game makes to toggle, load and show ads.
 */
package com.jalnetor.game;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
	public void facebook(int i);
	public void showAdsFull();
	public void loadAdsFull();
}
