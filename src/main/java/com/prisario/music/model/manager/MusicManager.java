/*
 * Creates one MusicPlayer from the given context and returns that same instance on every request.
 */
package com.prisario.music.model.manager;

import android.content.Context;

import com.prisario.music.model.player.MusicPlayer;

/** Holds the app's one player. */
public class MusicManager {
	private final MusicPlayer player;

	public MusicManager(Context context) {
		this.player = new MusicPlayer(context);
	}

	public MusicPlayer getPlayer() {
		return this.player;
	}
}
