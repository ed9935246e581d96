/*
 * Builds the long-press menu of SkinActivity's grid, reading the pressed skin from the activity's
 * adapter.
 */
package com.prisario.music.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import mp3.music.musicplayerforandroid.R;

/** A long press offers apply (id 0) and, for a custom skin, remove (id 1). */
final class SkinContextMenuListener implements View.OnCreateContextMenuListener {
	private final SkinActivity activity;

	SkinContextMenuListener(SkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		menu.add(0, 0, 0, R.string.skin_apply);
		// Type 0 skins get only the apply item; any other type also gets remove, with item id 1
		// and order 1 so it follows apply.
		if (this.activity.adapter.getSkinItem(position).type != 0) {
			menu.add(0, 1, 1, R.string.skin_remove);
		}
	}
}
