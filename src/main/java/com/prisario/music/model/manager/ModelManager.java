/*
 * Creates one MusicModel from the given context and returns that same instance to every caller.
 */
package com.prisario.music.model.manager;

import android.content.Context;

import com.prisario.music.model.data.MusicModel;

/** Holds the app's data models. */
public class ModelManager {
	private final MusicModel musicModel;

	public ModelManager(Context context) {
		this.musicModel = new MusicModel(context);
	}

	public MusicModel getMusicModel() {
		return this.musicModel;
	}
}
