/*
 * Forwards a tap in SkinActivity's grid to SkinActivity.onSkinSelected, passing the SkinItem that
 * the activity's adapter holds at that position.
 */
package com.prisario.music.activity;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a skin applies it. */
final class SkinItemClickListener implements AdapterView.OnItemClickListener {
	private final SkinActivity activity;

	SkinItemClickListener(SkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SkinActivity.onSkinSelected(this.activity, this.activity.adapter.getSkinItem(position));
	}
}
