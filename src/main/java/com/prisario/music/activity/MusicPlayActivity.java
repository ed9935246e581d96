/*
 * Drives the now-playing screen. Transport buttons become commands to MusicPlayService, while the
 * play-mode toggle changes the shared player directly and asks MusicPlayFragment to redraw its
 * mode. The player comes from the application's musicManager, so this screen and the service see
 * the same queue and mode.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.MusicPlayFragment;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.player.PlayMode;
import com.prisario.music.service.MusicPlayService;

import mp3.music.musicplayerforandroid.R;

/** The now-playing screen: MusicPlayFragment with play/pause, previous, next and the play mode. */
public class MusicPlayActivity extends BaseActivity {
	private MusicPlayFragment fragment;
	private MusicPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_music_play);
		this.fragment = (MusicPlayFragment) this.getSupportFragmentManager().findFragmentById(R.id.music_play_fragment);
		// The toggle starts in the player's current mode, with checked meaning shuffle, so the
		// first click flips away from what is really playing.
		this.player = ((MyApplication) this.getApplication()).musicManager.getPlayer();
		((ToggleButton) this.findViewById(R.id.music_play_mode)).setChecked(this.player.getPlayMode().isShuffle());
	}

	public void handleControlClicked(View v) {
		switch (v.getId()) {
		case R.id.music_play_previous:
			MusicPlayService.sendCommand(this, "music_action_previous", 0);
			break;
		case R.id.music_play_pause:
			MusicPlayService.sendCommand(this, "music_action_play_pause", 0);
			break;
		case R.id.music_play_next:
			MusicPlayService.sendCommand(this, "music_action_next", 0);
			break;
		// Checked after the click means SHUFFLE and unchecked means ORDER; the fragment is updated
		// afterwards so it shows the mode just set.
		case R.id.music_play_mode:
			this.player.setPlayMode(((ToggleButton) v).isChecked() ? PlayMode.SHUFFLE : PlayMode.ORDER);
			this.fragment.updatePlayMode();
			break;
		}
	}

	/** Reads the player's queue into the pager again. */
	public void refreshPlaylist() {
		this.fragment.onPlayListChanged(this.player.getQueue());
	}
}
