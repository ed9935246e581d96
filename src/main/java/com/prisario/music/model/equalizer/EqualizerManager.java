/*
 * A single shared instance opens the system's audio effect panel for the player's audio session,
 * naming this package as the caller.
 */
package com.prisario.music.model.equalizer;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

import com.prisario.music.activity.base.MyApplication;

/** Hands the player's audio session on to the system's effect panel. */
public final class EqualizerManager {
	private static final EqualizerManager instance = new EqualizerManager();

	public static EqualizerManager getInstance() {
		return instance;
	}

	public void showEqualizer(Activity activity) {
		Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
		intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION,
				((MyApplication) activity.getApplication()).musicManager.getPlayer().getAudioSessionId());
		intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.getPackageName());
		// Started for a result with request code 0, so the panel returns to the calling activity.
		activity.startActivityForResult(intent, 0);
	}
}
