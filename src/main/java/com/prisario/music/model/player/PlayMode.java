/*
 * Two queue orders; only SHUFFLE makes MusicPlayer choose the next song at random.
 */
package com.prisario.music.model.player;

public enum PlayMode {
	ORDER, SHUFFLE;

	public boolean isShuffle() {
		return this == SHUFFLE;
	}
}
