/*
 * Reads and writes the lyric visibility flag in default shared preferences; the flag reads as
 * shown when it was never set.
 */
package com.prisario.music.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The stored settings. */
public class Config {
	private final SharedPreferences preferences;

	public Config(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isLrcShown() {
		return this.preferences.getBoolean("lrc_shown", true);
	}

	public void setLrcShown(boolean shown) {
		// commit writes synchronously, so a read right after sees the new value.
		this.preferences.edit().putBoolean("lrc_shown", shown).commit();
	}
}
