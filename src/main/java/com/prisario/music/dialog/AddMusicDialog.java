/*
 * Lets the user add either one Music or every song of a MusicSet to a playlist chosen from a list.
 * The list shows the names of the sets from MusicSetManager plus a trailing "create playlist"
 * entry. Picking a set adds at once. Picking the last entry opens a NewPlaylistDialog as a child,
 * which later calls onPlaylistChanged with the new set's id. Either path dismisses this dialog and
 * shows a toast saying whether anything was added.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.model.data.MusicModel;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.Iterator;

import mp3.music.musicplayerforandroid.R;

public final class AddMusicDialog extends BaseDialogFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Only one factory argument is stored, so usually just one of music and set is non-null; if
	 * both were, music would win in both add paths.
	 */
	private Music music;
	private MusicSet set;
	private ArrayList sets;
	/**
	 * Runs parallel to sets: index i names sets.get(i), and one extra last entry is the create
	 * item.
	 */
	private ArrayList names = new ArrayList();
	private MusicModel model;
	private ArrayAdapter adapter;

	public static AddMusicDialog newInstance(Music music) {
		AddMusicDialog dialog = new AddMusicDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		dialog.setArguments(bundle);
		return dialog;
	}

	public static AddMusicDialog newInstance(MusicSet set) {
		AddMusicDialog dialog = new AddMusicDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", set);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			music = (Music) getArguments().getSerializable("music");
			set = (MusicSet) getArguments().getSerializable("set");
		}

		model = ((MyApplication) activity.getApplication()).modelManager.getMusicModel();
		View view = inflater.inflate(R.layout.dialog_music_add, null);
		ListView listView = (ListView) view.findViewById(R.id.music_add_listview);
		sets = MusicSetManager.getInstance().getSets(true);
		// Cleared first so that recreating the view does not append the same names a second time.
		names.clear();
		Iterator iterator = sets.iterator();
		while (iterator.hasNext()) {
			MusicSet musicSet = (MusicSet) iterator.next();
			names.add(musicSet.getName());
		}
		// This extra entry makes names one longer than sets, so the last position is never used as
		// an index into sets.
		names.add(getString(R.string.create_playlist));
		adapter = new ArrayAdapter(activity, R.layout.dialog_music_add_item, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Called back by NewPlaylistDialog once a set exists; only the id is known here, so the set
	 * case wraps it in a new MusicSet. Unlike onItemClick, it does not touch the play queue or
	 * refresh the activity.
	 */
	public final void onPlaylistChanged(int setId) {
		Log.i("DialogMusicAdd", "onPlayListChanged: setId = " + setId);
		dismiss();
		boolean added = false;
		if (music != null) {
			added = MusicSetManager.getInstance().addMusic(music.getId(), setId);
		} else if (set != null) {
			added = MusicSetManager.getInstance().addMusic(set, new MusicSet(setId));
		}
		showToast(added ? R.string.set_fav_tips : R.string.list_contains_music);
	}

	@Override
	public final void onClick(View view) {
		dismiss();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// the last entry is the "create playlist" item
		if (position == names.size() - 1) {
			// Shown on this dialog's child manager so that the new dialog's parent fragment is
			// this one and it can call onPlaylistChanged.
			NewPlaylistDialog.newInstance(null).show(getChildFragmentManager(), null);
		} else {
			dismiss();
			boolean added = false;
			if (music != null) {
				added = MusicSetManager.getInstance().addMusic(music.getId(), ((MusicSet) sets.get(position)).getId());
			} else if (set != null) {
				added = MusicSetManager.getInstance().addMusic(set, (MusicSet) sets.get(position));
			}
			// If the chosen set is the one being played, playing is cleared and the service is
			// sent the update-queue command.
			if (getPlayInfo().getPlayingSetId() == ((MusicSet) sets.get(position)).getId()) {
				getPlayInfo().setPlaying(false);
				MusicPlayService.sendCommand(activity, "opraton_action_update_music_queue", 0);
			}
			// The playlist view is refreshed only for the set with id 1 and only when the host is
			// MusicPlayActivity.
			if (((MusicSet) sets.get(position)).getId() == 1 && activity instanceof MusicPlayActivity) {
				((MusicPlayActivity) activity).refreshPlaylist();
			}
			// A false result from addMusic, or no music and no set at all, shows the
			// list_contains_music message.
			showToast(added ? R.string.set_fav_tips : R.string.list_contains_music);
		}
	}

}
