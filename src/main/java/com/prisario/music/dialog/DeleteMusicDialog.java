/*
 * Confirms deleting one song, passed with its set as arguments through newInstance. OK with a set
 * removes the song from that set through MusicSetManager; OK with no set deletes it from the
 * device through MusicModel. Either way MusicPlayService is then sent the queue-update command,
 * while cancel only closes the dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.service.MusicPlayService;

import mp3.music.musicplayerforandroid.R;

/** Removes the song from the set, or with no set from the device; then the queue is read again. */
public final class DeleteMusicDialog extends BaseDialogFragment implements View.OnClickListener {

	private MusicSet set;
	private Music music;

	public static DeleteMusicDialog newInstance(MusicSet set, Music music) {
		DeleteMusicDialog dialog = new DeleteMusicDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", set);
		bundle.putSerializable("music", music);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.set = (MusicSet) getArguments().getSerializable("set");
		this.music = (Music) getArguments().getSerializable("music");
		View view = inflater.inflate(R.layout.dialog_delete_music, null);
		((TextView) view.findViewById(R.id.delete_music_message)).setText(getString(
				this.set == null ? R.string.delete_music_file : R.string.delete_music, this.music.getTitle()));
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		// Dismissed for both buttons before any work, so cancel needs no branch of its own.
		dismiss();
		if (view.getId() == R.id.dialog_button_ok) {
			if (this.set != null) {
				MusicSetManager.getInstance().removeMusic(this.set, this.music);
			} else {
				((MyApplication) activity.getApplication()).modelManager.getMusicModel().delete(this.music);
			}
			MusicPlayService.sendCommand(activity, "opraton_action_update_music_queue", 0);
		}
	}
}
