/*
 * Shows the player's sleep time in a TextView built in code. A tap opens SleepTimeDialog seeded
 * with that time, and onSleepTimeSelected sends the chosen minutes to MusicPlayService and redraws
 * the text.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.dialog.SleepTimeDialog;
import com.prisario.music.service.MusicPlayService;

import mp3.music.musicplayerforandroid.R;

/** Shows the sleep time; a tap opens SleepTimeDialog, whose choice sets the service's timer. */
public class SleepTimerFragment extends BaseFragment implements View.OnClickListener {
	private TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.textView = new TextView(this.activity);
		this.textView.setPadding(24, 24, 24, 24);
		this.textView.setOnClickListener(this);
		this.showTime(this.getPlayer().getSleepTime());
		return this.textView;
	}

	private void showTime(int minutes) {
		// Zero minutes shows the off text; any other value fills sleep_time, so 30 is formatted
		// into that string.
		this.textView.setText(minutes == 0 ? this.getString(R.string.sleep_off) : this.getString(R.string.sleep_time, minutes));
	}

	@Override
	public void onClick(View v) {
		SleepTimeDialog.newInstance(this.getPlayer().getSleepTime()).show(this.getChildFragmentManager(), null);
	}

	public void onSleepTimeSelected(int minutes) {
		MusicPlayService.sendCommand(this.activity, "music_action_sleep", minutes);
		// Shows the chosen minutes directly rather than reading them back from the player.
		this.showTime(minutes);
	}
}
