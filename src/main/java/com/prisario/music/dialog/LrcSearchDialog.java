/*
 * Starts with the song's title in the search box. OK walks external storage for the first matching
 * .lrc file and copies it to LrcLoader's file for the song, then sets the player's lyric state to
 * 1. Not finding a file, or failing to copy it, shows a toast and leaves the dialog open so the
 * text can be changed.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mp3.music.musicplayerforandroid.R;

/**
 * Finds a .lrc file on the device whose name holds the search text (the song's title to start)
 * and copies it beside the song as its lyrics.
 */
public final class LrcSearchDialog extends BaseDialogFragment implements View.OnClickListener {

	private Music music;
	private EditText editText;

	public static LrcSearchDialog newInstance(Music music) {
		LrcSearchDialog dialog = new LrcSearchDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		dialog.setArguments(bundle);
		return dialog;
	}

	/**
	 * Searches depth-first in listFiles order, so a directory is searched before any later
	 * sibling; an unreadable directory lists as null and is skipped.
	 */
	private static File find(File dir, String text) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			// A directory is always descended into, even one named like a lyrics file. A file's
			// lowercased name must end in .lrc and contain the lowercased text, so an empty search
			// takes the first .lrc found.
			File found = files[i].isDirectory() ? find(files[i], text)
					: name.endsWith(".lrc") && name.contains(text) ? files[i] : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.music = (Music) getArguments().getSerializable("music");
		View view = inflater.inflate(R.layout.dialog_lrc_search, null);
		this.editText = (EditText) view.findViewById(R.id.lrc_search_edittext);
		this.editText.setText(this.music.getTitle());
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.dialog_button_cancel) {
			dismiss();
			return;
		}
		File found = find(Environment.getExternalStorageDirectory(), this.editText.getText().toString().trim().toLowerCase());
		File target = LrcLoader.getLrcFile(this.music);
		if (found == null) {
			showToast(R.string.lrc_not_found);
			return;
		}
		// Nothing is copied when the found file is already the song's lyrics file, since opening
		// it for writing would truncate it before it was read.
		if (!found.equals(target)) {
			try (InputStream in = new FileInputStream(found); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				// read returns -1 at the end, which stops the loop; both streams close on leaving
				// the try.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				showToast(R.string.lrc_not_found);
				return;
			}
		}
		dismiss();
		getPlayInfo().setLrcState(1);
	}
}
