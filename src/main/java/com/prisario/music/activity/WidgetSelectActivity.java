/*
 * Lets the user pick something to turn into a launcher shortcut through a chain of fragments in
 * one container. The chain starts with WidgetTypeFragment. showFragment pushes each next screen
 * onto the back stack, and popFragment steps back one. createSetShortcut and createMusicShortcut
 * broadcast an install-shortcut intent whose launch intent opens WelcomeActivity with a type and
 * data extra, then close the activity.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.WidgetTypeFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArtManager;

import mp3.music.musicplayerforandroid.R;

public class WidgetSelectActivity extends BaseActivity {
	/**
	 * Set from the clock in onCreate and only logged here.
	 */
	private long widgetId = -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_widget_main);
		widgetId = System.currentTimeMillis();
		Log.e("WidgetSelectActivity", "mWidgetId:" + widgetId);

		// The result starts as canceled, so leaving without a choice reports a cancel; no later
		// call changes it.
		setResult(RESULT_CANCELED);
		this.getSupportFragmentManager().beginTransaction().add(R.id.widget_select_type_fragment, new WidgetTypeFragment()).commit();
	}

	public final void showFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each fragment is tagged with its class's simple name.
		ft.replace(R.id.widget_select_type_fragment, fragment, fragment.getClass().getSimpleName());
		// Back-stack entries let the back key or popFragment restore the screen before.
		ft.addToBackStack(null);
		ft.commit();
	}

	public final void createSetShortcut(MusicSet set) {
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher to accept the shortcut even if an identical one exists.
		addShortcutIntent.putExtra("duplicate", true);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, set.getName());
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
				AlbumArtManager.getInstance().getShortcutIcon(set.getArtPath()));
		Intent starter = new Intent(getApplicationContext(), WelcomeActivity.class);
		// The shortcut reopens the app with type "music_set" and the set's key.
		starter.putExtra("extra_type", "music_set");
		starter.putExtra("extra_data", set.getKey());
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, starter);

		sendBroadcast(addShortcutIntent);
		finish();
	}

	public final void createMusicShortcut(Music music) {
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addShortcutIntent.putExtra("duplicate", true);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, music.getTitle());
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
				AlbumArtManager.getInstance().getShortcutIcon(music.getArtPath()));
		Intent starter = new Intent(getApplicationContext(), WelcomeActivity.class);
		// Here the type is "music" and the data is the song's file path instead of a set key.
		starter.putExtra("extra_type", "music");
		starter.putExtra("extra_data", music.getPath());
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, starter);

		sendBroadcast(addShortcutIntent);

		finish();
	}

	public final void popFragment() {
		this.getSupportFragmentManager().popBackStack();
	}

}
