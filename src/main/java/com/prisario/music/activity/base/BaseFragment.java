/*
 * Subscribes each resumed fragment to the shared MusicPlayer and drops it on pause, so only
 * resumed fragments receive the four callbacks. Those callbacks do nothing unless a subclass
 * overrides them.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.prisario.music.entity.Music;
import com.prisario.music.model.player.MusicPlayer;

import java.util.ArrayList;

/** A fragment that the player tells of its changes while it is resumed. */
public class BaseFragment extends Fragment {
	public Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (Activity) context;
	}

	/**
	 * activity is set in onAttach, so getPlayer works only while the fragment is attached.
	 */
	public MusicPlayer getPlayer() {
		return ((MyApplication) this.activity.getApplication()).musicManager.getPlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.getPlayer().register(this);
	}

	@Override
	public void onPause() {
		this.getPlayer().unregister(this);
		super.onPause();
	}

	public void onPlayListChanged(ArrayList playList) {
	}

	public void onMusicChanged(Music music) {
	}

	public void onLrcProgress(int progress) {
	}

	public void onLrcStateChanged(int state) {
	}
}
