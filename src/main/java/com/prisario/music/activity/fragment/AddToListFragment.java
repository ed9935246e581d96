/*
 * Lets the user pick entries to add to one music set, and saves the picks on a background task.
 * onCreateView reads the set and an add-mode flag from the arguments and puts the main activity's
 * title bar into add mode. It lists MusicSetManager.getAllMusic() with one boolean per row in
 * selectFlags, restored across recreation. The select-all checkbox overwrites every flag. Save
 * shows a modal dialog and starts AddToListTask; finishSave closes the dialog and asks the play
 * service to refresh the queue when the edited set is the one playing.
 */
package com.prisario.music.activity.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.service.MusicPlayService;

import java.util.Arrays;
import java.util.List;

import mp3.music.musicplayerforandroid.R;

public final class AddToListFragment extends BaseFragment implements OnClickListener, OnCheckedChangeListener {
	private MainActivity mainActivity;
	/**
	 * Rows of the list; selectFlags always has one entry per element here.
	 */
	List allSets;
	List setMusics;
	MusicSet musicSet;
	private SetListAdapter adapter;
	boolean[] selectFlags;
	ProgressDialog progressDialog;
	/**
	 * Created with no looper argument, so it posts to the thread that builds the fragment.
	 */
	Handler handler = new Handler();
	/**
	 * Set once in onCreateView by comparing the set with the player's current set.
	 */
	boolean isCurrentSet;
	LayoutInflater inflater;

	// Closes the wait dialog after saving and refreshes the play queue if the edited set is playing.
	static void finishSave(AddToListFragment fragment) {
		// Dismissed only while showing, and nulled so a second call leaves the dialog alone.
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		if (fragment.isCurrentSet) {
			MusicPlayService.sendCommand(fragment.activity, "opraton_action_update_music_queue", 0);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mainActivity = (MainActivity) activity;
		Bundle args = this.getArguments();
		// The arguments must carry "set", because musicSet is used without a null check below.
		if (args != null) {
			this.musicSet = (MusicSet) args.getSerializable("set");
			this.mainActivity.addMusicMode = args.getBoolean("add_music");
		}
		this.inflater = inflater;

		View v = inflater.inflate(R.layout.main_fragment_music_add_tolist, null);

		// Add mode hides the search bar, shows the add button, and flips the title bar off the
		// main title.
		if (this.mainActivity.addMusicMode) {
			mainActivity.findViewById(R.id.main_title_search_layout).setVisibility(View.GONE);
			mainActivity.findViewById(R.id.main_add_music).setVisibility(View.VISIBLE);
			// The flip happens only when the main title is showing, so a second pass does not move
			// past the add title.
			if (R.id.main_title_layout == mainActivity.titleFlipper.getCurrentView().getId()) {
				mainActivity.titleFlipper.showNext();
			}
		}

		this.isCurrentSet = this.musicSet
				.equals(((MyApplication) activity.getApplication()).musicManager.getPlayer().getCurrentSet());

		ListView listView = (ListView) v.findViewById(R.id.music_list);
		this.allSets = MusicSetManager.getInstance().getAllMusic();
		this.setMusics = MusicSetManager.getInstance().getMusicList(musicSet);
		this.selectFlags = new boolean[this.allSets.size()];
		this.adapter = new SetListAdapter(this);
		listView.setAdapter(adapter);

		TextView topTitle = (TextView) this.mainActivity.findViewById(R.id.main_info_title);
		topTitle.setText(this.getString(R.string.dlg_add) + ' ' + this.musicSet.getName());
		this.mainActivity.findViewById(R.id.main_info_back).setOnClickListener(this);
		this.mainActivity.findViewById(R.id.main_info_save).setOnClickListener(this);
		CheckBox allCheckBox = (CheckBox) v.findViewById(R.id.main_info_checkbox);
		allCheckBox.setOnCheckedChangeListener(this);
		// If the set already holds as many songs as there are rows, for example 20 and 20,
		// select-all is disabled.
		if (setMusics.size() == this.allSets.size()) {
			allCheckBox.setEnabled(false);
		}

		// Restored flags are kept only if their length still matches the rows; 12 saved flags
		// against 13 rows give a fresh all-false array of 13.
		if (savedInstanceState != null) {
			this.selectFlags = savedInstanceState.getBooleanArray("mSelectFlags");
			if (this.selectFlags == null || this.selectFlags.length != this.allSets.size()) {
				this.selectFlags = new boolean[this.allSets.size()];
			}
		} else {
			this.selectFlags = new boolean[this.allSets.size()];
		}

		return v;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.selectFlags != null) {
			outState.putBooleanArray("mSelectFlags", this.selectFlags);
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton checkbox, boolean checked) {
		// Every flag takes the checkbox state, so unchecking also clears rows picked one by one.
		Arrays.fill(this.selectFlags, checked);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_info_back:
			((MainActivity) activity).goBack();
			break;
		case R.id.main_info_save:
			// Not cancelable, so the user stays blocked until finishSave dismisses it.
			progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
			new AddToListTask(this).start();
			break;
		default:
			break;
		}
	}
}
