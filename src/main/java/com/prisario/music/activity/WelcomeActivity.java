/*
 * Turns an incoming intent into a play command for MusicPlayService, then always opens
 * MainActivity and finishes, so back from the main screen does not return here.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;

/**
 * The launcher's entry, also opened by the widgets and the shortcuts: "extra_type" "music_set"
 * plays the set whose key is "extra_data", "music" the song at that path. Then the main screen.
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String type = this.getIntent().getStringExtra("extra_type");
		String data = this.getIntent().getStringExtra("extra_data");
		if ("music_set".equals(type)) {
			// The set key is the id as text, as MusicSet.getKey makes it, so "7" plays set 7.
			MusicPlayService.sendCommand(this, "music_action_play_set", Integer.parseInt(data));
		} else if ("music".equals(type)) {
			ArrayList songs = MusicSetManager.getInstance().getAllMusic();
			// A linear scan of the whole library; every song whose path equals the extra gets its
			// own play command.
			for (int i = 0; i < songs.size(); i++) {
				if (((Music) songs.get(i)).getPath().equals(data)) {
					MusicPlayService.sendCommand(this, "music_action_play_music", ((Music) songs.get(i)).getId());
				}
			}
		}
		this.startActivity(new Intent(this, MainActivity.class));
		this.finish();
	}
}
