/*
 * One fragment class serves every level of the shortcut picker in WidgetSelectActivity. At level 0
 * it lists two kinds, and a tap pushes a new instance with type 1 for playlists or type 2 for
 * songs. At those levels a tap asks the activity to create the shortcut, while the back button
 * pops the level.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;

import java.util.ArrayList;

import mp3.music.musicplayerforandroid.R;

/** Argument "type": 0 (none) lists the kinds, 1 the sets, 2 the songs, for a shortcut. */
public class WidgetTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	private int type;
	private ArrayList items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No arguments means the top level, which has no back button.
		this.type = this.getArguments() == null ? 0 : this.getArguments().getInt("type");
		View v = inflater.inflate(R.layout.fragment_widget_type, container, false);
		View back = v.findViewById(R.id.widget_type_back);
		back.setOnClickListener(this);
		back.setVisibility(this.type == 0 ? View.GONE : View.VISIBLE);
		ArrayList names = new ArrayList();
		if (this.type == 0) {
			names.add(this.getString(R.string.widget_type_playlist));
			names.add(this.getString(R.string.widget_type_music));
		} else {
			// items keeps the objects in the same order as names, so a list position maps straight
			// to the set or song; at level 0 it stays null and is never read.
			this.items = this.type == 1 ? MusicSetManager.getInstance().getSets(true)
					: MusicSetManager.getInstance().getAllMusic();
			for (int i = 0; i < this.items.size(); i++) {
				Object item = this.items.get(i);
				names.add(this.type == 1 ? ((MusicSet) item).getName() : ((Music) item).getTitle());
			}
		}
		ListView listView = (ListView) v.findViewById(R.id.widget_type_list);
		listView.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Casts the host, so this fragment works only inside WidgetSelectActivity.
		WidgetSelectActivity activity = (WidgetSelectActivity) this.activity;
		if (this.type == 0) {
			Bundle args = new Bundle();
			// Position 0 (playlists) becomes type 1 and position 1 (songs) becomes type 2.
			args.putInt("type", position + 1);
			WidgetTypeFragment fragment = new WidgetTypeFragment();
			fragment.setArguments(args);
			activity.showFragment(fragment);
		} else if (this.type == 1) {
			activity.createSetShortcut((MusicSet) this.items.get(position));
		} else {
			activity.createMusicShortcut((Music) this.items.get(position));
		}
	}

	@Override
	public void onClick(View v) {
		((WidgetSelectActivity) this.activity).popFragment();
	}
}
