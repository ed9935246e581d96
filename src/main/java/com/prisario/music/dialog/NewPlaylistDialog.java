/*
 * Creates a new playlist, or renames an existing one when a MusicSet was passed in. On OK it trims
 * the typed name and rejects it if it is empty or equal to an existing set name. It then either
 * renames and saves the given set or creates a new one through MusicSetManager. The resulting
 * set's id goes back to the fragment that showed the dialog: AddMusicDialog through
 * onPlaylistChanged, SetListFragment through onSetChanged, and PlaylistOptionDialog gets nothing.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.SetListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;

import java.util.List;

import mp3.music.musicplayerforandroid.R;

public final class NewPlaylistDialog extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * Null means create mode. Non-null means rename mode, and this same object is renamed in
	 * place.
	 */
	private MusicSet set;
	private EditText editText;

	public static NewPlaylistDialog newInstance(MusicSet set) {
		NewPlaylistDialog dialog = new NewPlaylistDialog();
		// With no set there are no arguments at all, so onCreateView leaves set null.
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

		View view = inflater.inflate(R.layout.dialog_new_playlist, null);
		view.findViewById( R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById( R.id.dialog_button_cancel).setOnClickListener(this);
		editText = (EditText) view.findViewById( R.id.new_playlist_edittext);
		if (set != null) {
			((TextView) view.findViewById( R.id.new_playlist_title)).setText(R.string.list_rename);
			editText.setText(set.getName());
			// Puts the cursor after the current name.
			editText.setSelection(set.getName().length());
		}
		return view;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_button_cancel:
			dismiss();
			break;
		case R.id.dialog_button_ok:
			// Trimming makes an input of only spaces count as empty.
			String name = editText.getText().toString().trim();
			if (name.isEmpty()) {
				Toast.makeText(activity, R.string.equize_edit_input_error, Toast.LENGTH_SHORT).show();
				return;
			}
			// The duplicate check uses case-sensitive equals, so "Rock" and "rock" can both exist.
			// If this list includes the set being renamed, resubmitting its current name is also
			// rejected.
			List sets = MusicSetManager.getInstance().getSets(false);
            boolean contains = false;
			if (set != null) {
                for (int i = 0; i < sets.size(); i++) {
                    if (((MusicSet) sets.get(i)).getName().equals(name)) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    Toast.makeText(activity, R.string.create_playlist_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
				// The name is changed on the object first, and updateSet then stores it.
				set.setName(name);
				MusicSetManager.getInstance().updateSet(set);
			} else {
                for (int i = 0; i < sets.size(); i++) {
                    if (((MusicSet) sets.get(i)).getName().equals(name)) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    Toast.makeText(activity, R.string.create_playlist_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
				// From here on, set holds the created set, whose id is reported below.
				set = MusicSetManager.getInstance().createSet(name);
            }
            Log.i("DialogNewPlayList", "createlist: set = " + set.toString());

			// notify the fragment that opened this dialog
			Fragment fragment = getParentFragment();
			// The parent depends on who showed this dialog. A PlaylistOptionDialog parent is
			// skipped on purpose, and any other parent type gets no call either.
			if (fragment instanceof AddMusicDialog) {
				((AddMusicDialog) fragment).onPlaylistChanged(set.getId());
			} else if (!(fragment instanceof PlaylistOptionDialog)) {
				if (fragment instanceof SetListFragment) {
					((SetListFragment) fragment).onSetChanged(set.getId());
				}
			}
			// Dismissed only after a valid name; the empty and duplicate branches return early and
			// leave the dialog open.
			dismiss();
			break;
		}
	}
}
