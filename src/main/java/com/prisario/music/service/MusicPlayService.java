/*
 * Maps each start intent's action string to one call on the application's single MusicPlayer,
 * passing an int extra "value" to the commands that take one. sendCommand builds such an intent
 * and starts the service; the service offers no binding.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.util.MusicActionIntents;

/** Carries out the commands of the widgets and of the app's screens on the player. */
public class MusicPlayService extends Service {

	public static void sendCommand(Context context, String action, int value) {
		context.startService(MusicActionIntents.buildIntent(context, action).putExtra("value", value));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MusicPlayer player = ((MyApplication) this.getApplication()).musicManager.getPlayer();
		// A null intent matches no branch, and a missing value reads as 0.
		String action = intent == null ? "" : intent.getAction();
		int value = intent == null ? 0 : intent.getIntExtra("value", 0);
		if ("music_action_play_pause".equals(action)) {
			player.setPlaying(!player.isPlaying());
		} else if ("music_action_previous".equals(action)) {
			player.previous();
		} else if ("music_action_next".equals(action)) {
			player.next();
		} else if ("music_action_play_set".equals(action)) {
			// For play_set and play_music the value is a set or song id; for sleep it is minutes,
			// where 0 cancels the timer.
			player.playSet(value);
		} else if ("music_action_play_music".equals(action)) {
			player.playMusic(value);
		} else if ("music_action_sleep".equals(action)) {
			player.setSleepTime(value);
		} else if ("opraton_action_update_music_queue".equals(action)) {
			player.reloadQueue();
		} else if ("opraton_action_update_widget".equals(action)) {
			player.updateWidgets();
		}
		// START_NOT_STICKY asks the system not to recreate the service after it is killed, so no
		// command is replayed.
		return START_NOT_STICKY;
	}
}
