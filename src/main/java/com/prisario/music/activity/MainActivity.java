/*
 * Hosts the playlist screen. On first creation it puts SetListFragment into main_content. While
 * addMusicMode is true, the back key leaves the add-songs screen through goBack instead of closing
 * the activity. On the way back, goBack restores the title flipper and search bar; a skin click
 * opens SkinActivity.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.SetListFragment;

import mp3.music.musicplayerforandroid.R;

/** The playlists, the sleep timer and a way to the skins; AddToListFragment takes the list's place. */
public class MainActivity extends BaseActivity {
	public boolean addMusicMode;
	public ViewFlipper titleFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		this.titleFlipper = (ViewFlipper) this.findViewById(R.id.main_title_flipper);
		// Only on first creation: after a recreation the fragment manager restores the list
		// itself, so adding it here again would stack a second copy.
		if (savedInstanceState == null) {
			this.getSupportFragmentManager().beginTransaction().add(R.id.main_content, new SetListFragment()).commit();
		}
	}

	/** Leaves AddToListFragment and restores the title. */
	public void goBack() {
		this.addMusicMode = false;
		this.getSupportFragmentManager().popBackStack();
		this.findViewById(R.id.main_title_search_layout).setVisibility(View.VISIBLE);
		this.titleFlipper.setDisplayedChild(0);
	}

	@Override
	public void onBackPressed() {
		if (this.addMusicMode) {
			this.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public void handleSkinClicked(View v) {
		this.startActivity(new Intent(this, SkinActivity.class));
	}
}
