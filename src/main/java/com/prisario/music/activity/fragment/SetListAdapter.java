/*
 * Renders AddToListFragment's song list as checkbox rows and writes each tap back into
 * selectFlags, the record of ticks that AddToListTask reads when saving.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.prisario.music.entity.Music;

import mp3.music.musicplayerforandroid.R;

/** One row for each song of fragment.allSets, ticked by fragment.selectFlags. */
final class SetListAdapter extends BaseAdapter implements View.OnClickListener {
	private final AddToListFragment fragment;

	SetListAdapter(AddToListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return this.fragment.allSets.size();
	}

	@Override
	public Object getItem(int position) {
		return this.fragment.allSets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; every field below is reset, so a reused row never
		// shows the previous song's tick.
		CheckBox row = (CheckBox) (convertView != null ? convertView
				: this.fragment.inflater.inflate(R.layout.music_add_tolist_item, parent, false));
		Music music = (Music) this.fragment.allSets.get(position);
		row.setText(music.getTitle() + " - " + music.getArtist());
		row.setChecked(this.fragment.selectFlags[position]);
		// The tag carries the position so onClick knows which flag to set. Ticking row 3 stores
		// true in selectFlags[3], and getView reads it back when the row scrolls in again.
		row.setTag(position);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		this.fragment.selectFlags[(Integer) v.getTag()] = ((CheckBox) v).isChecked();
	}
}
