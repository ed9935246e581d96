/*
 * A title-less dialog base that keeps its host activity from onAttach. Subclasses use it to show
 * short toasts and to reach the shared MusicPlayer through the application's musicManager.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.prisario.music.model.player.MusicPlayer;

public class BaseDialogFragment extends DialogFragment {
	public Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// activity is null until attach, so showToast and getPlayInfo need an attached dialog.
		this.activity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(STYLE_NO_TITLE, 0);
	}

	public void showToast(int resId) {
		Toast.makeText(this.activity, resId, Toast.LENGTH_SHORT).show();
	}

	/** The player, which knows the playing set. */
	public MusicPlayer getPlayInfo() {
		return ((MyApplication) this.activity.getApplication()).musicManager.getPlayer();
	}
}
