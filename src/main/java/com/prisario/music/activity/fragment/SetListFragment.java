/*
 * Keeps two lists in step: sets holds the playlists from MusicSetManager, and names holds their
 * names plus one extra create row, which the ArrayAdapter shows. onSetChanged reloads both, so a
 * position below sets.size() is a playlist and position sets.size() is the create row. Taps, long
 * presses and add buttons all rely on that split.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.dialog.PlaylistOptionDialog;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;

import mp3.music.musicplayerforandroid.R;

/**
 * The playlists and a last "create playlist" row. A tap plays a set, a long press offers rename
 * and delete, a row's add button opens AddToListFragment for that set.
 */
public class SetListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {
	private ArrayList sets = new ArrayList();
	private ArrayList names = new ArrayList();
	private ArrayAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(this.activity);
		// The adapter keeps a reference to names, so onSetChanged must refill that same list
		// rather than replace it.
		this.adapter = new ArrayAdapter(this.activity, R.layout.set_list_item, R.id.set_item_name, this.names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				View add = row.findViewById(R.id.set_item_add);
				add.setTag(position);
				add.setOnClickListener(SetListFragment.this);
				// Only playlist rows show the add button; on the create row it is gone, so its tag
				// is never used there.
				add.setVisibility(position < SetListFragment.this.sets.size() ? View.VISIBLE : View.GONE);
				return row;
			}
		};
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Called after the adapter exists because onSetChanged notifies it; the argument is not
		// read.
		this.onSetChanged(0);
		return listView;
	}

	public void onSetChanged(int setId) {
		this.sets = MusicSetManager.getInstance().getSets(false);
		this.names.clear();
		for (int i = 0; i < this.sets.size(); i++) {
			this.names.add(((MusicSet) this.sets.get(i)).getName());
		}
		// With two sets, names becomes [first, second, create playlist], so position 2 equals
		// sets.size() and opens NewPlaylistDialog.
		this.names.add(this.getString(R.string.create_playlist));
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == this.sets.size()) {
			NewPlaylistDialog.newInstance(null).show(this.getChildFragmentManager(), null);
		} else {
			MusicPlayService.sendCommand(this.activity, "music_action_play_set", ((MusicSet) this.sets.get(position)).getId());
			this.startActivity(new Intent(this.activity, MusicPlayActivity.class));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (position < this.sets.size()) {
			PlaylistOptionDialog.newInstance((MusicSet) this.sets.get(position)).show(this.getChildFragmentManager(), null);
		}
		// Returns true even on the create row, so a long press never falls through to a click.
		return true;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putSerializable("set", (MusicSet) this.sets.get((Integer) v.getTag()));
		args.putBoolean("add_music", true);
		AddToListFragment fragment = new AddToListFragment();
		fragment.setArguments(args);
		// Added to the back stack so the popBackStack in MainActivity.goBack brings the list back.
		this.getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).addToBackStack(null).commit();
	}
}
