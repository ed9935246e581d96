/*
 * Runs off the main thread, adding each ticked song to the fragment's set, then posts
 * AddToListFragment.finishSave to the fragment's handler.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.entity.Music;
import com.prisario.music.model.manager.MusicSetManager;

/** Adds the ticked songs to the fragment's set, then lets the fragment finish on its handler. */
final class AddToListTask extends Thread {
	private final AddToListFragment fragment;

	AddToListTask(AddToListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		for (int i = 0; i < this.fragment.selectFlags.length; i++) {
			// selectFlags and allSets share indexes, so flag i adds song i; addMusic takes the
			// song's id first and the set's id second.
			if (this.fragment.selectFlags[i]) {
				MusicSetManager.getInstance().addMusic(((Music) this.fragment.allSets.get(i)).getId(),
						this.fragment.musicSet.getId());
			}
		}
		this.fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				AddToListFragment.finishSave(AddToListTask.this.fragment);
			}
		});
	}
}
