/*
 * Offers rename and delete for one MusicSet. Rename hands the set to a NewPlaylistDialog shown
 * under this dialog's parent fragment. Delete removes the set through MusicSetManager and reports
 * its id to the parent, which is cast to SetListFragment.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.SetListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;

import mp3.music.musicplayerforandroid.R;

public final class PlaylistOptionDialog extends BaseDialogFragment implements View.OnClickListener {

	private MusicSet set;

	public static PlaylistOptionDialog newInstance(MusicSet set) {
		PlaylistOptionDialog dialog = new PlaylistOptionDialog();
		if (set != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("set", set);
			dialog.setArguments(bundle);
		}
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			set = (MusicSet) getArguments().getSerializable("set");
		}

		View view = inflater.inflate(R.layout.dialog_playlist_opration, null);
		View renameView = view.findViewById( R.id.playlist_opration_rename);
		View deleteView = view.findViewById( R.id.playlist_opration_delete);
		renameView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.playlist_opration_rename:
			dismiss();
			// Shown on the parent's child manager, so the new dialog's parent is the list fragment
			// and not this one. That is why NewPlaylistDialog then calls onSetChanged rather than
			// skipping the callback.
			NewPlaylistDialog.newInstance(set).show(getParentFragment().getChildFragmentManager(), null);
			break;
		case R.id.playlist_opration_delete:
			dismiss();
			// Deleted before the parent is notified, so the parent sees the updated sets. The id
			// is still read from the removed object.
			MusicSetManager.getInstance().deleteSet(set);
			((SetListFragment) getParentFragment()).onSetChanged(set.getId());
			break;
		}
	}
}
