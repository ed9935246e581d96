/*
 * Fills a detail layout from the Music in the arguments, with duration and size turned into text
 * by FormatUtils.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.util.FormatUtils;

import mp3.music.musicplayerforandroid.R;

/**
 * Shows the fields of one Music. OK closes this dialog and opens a DeleteMusicDialog for the same
 * Music, with no set.
 */
public final class MusicDetailDialog extends BaseDialogFragment implements View.OnClickListener {

	private Music music;

	public static MusicDetailDialog newInstance(Music music) {
		MusicDetailDialog dialog = new MusicDetailDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			music = (Music) getArguments().getSerializable("music");
		}

		// Every field below is read from music, so the dialog must be built through newInstance.
		View view = inflater.inflate(R.layout.dialog_music_detail, null);
		((TextView) view.findViewById( R.id.tv_music_detail_name)).setText(music.getName());
		((TextView) view.findViewById( R.id.tv_music_detail_album)).setText(music.getAlbum());
		((TextView) view.findViewById( R.id.tv_music_detail_artist)).setText(music.getArtist());
		((TextView) view.findViewById( R.id.tv_music_detail_duration)).setText(FormatUtils.formatDuration(music.getDuration()));
		((TextView) view.findViewById( R.id.tv_music_detail_size)).setText(FormatUtils.formatSize(music.getSize()));
		((TextView) view.findViewById( R.id.tv_music_detail_path)).setText(music.getPath());
		view.findViewById( R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById( R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		// Dismisses first, so either button closes the dialog.
		dismiss();
		if (view.getId() == R.id.dialog_button_ok) {
			DeleteMusicDialog dialog = DeleteMusicDialog.newInstance(null, music);
			// Uses the parent fragment's child manager, so this dialog must have been shown from a
			// fragment. The delete dialog then gets the same parent, while this dialog is gone.
			dialog.show(getParentFragment().getChildFragmentManager(), null);
		}
	}
}
