/*
 * Every screen that extends this class paints its window background from the saved skin before the
 * subclass sets its content.
 */
package com.prisario.music.activity.base;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.prisario.music.model.skin.SkinManager;

/** Shows the chosen skin ("background" = "type&&path") behind the screen. */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default splits into type "0" and path "skin/res/bg_001.jpg", which SkinManager turns
		// into a drawable.
		String[] parts = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("background", "0&&skin/res/bg_001.jpg").split("&&");
		this.getWindow().setBackgroundDrawable(
				SkinManager.getDrawable(this, SkinManager.createItem(Integer.parseInt(parts[0]), parts[1])));
	}
}
