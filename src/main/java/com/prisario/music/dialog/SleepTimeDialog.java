/*
 * Picks a sleep time through seven check boxes that act as a single choice: five preset times, a
 * custom entry backed by an EditText, and a last entry for off. On OK the chosen value goes to the
 * parent SleepTimerFragment through onSleepTimeSelected.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.SleepTimerFragment;

import mp3.music.musicplayerforandroid.R;

public final class SleepTimeDialog extends BaseDialogFragment implements View.OnClickListener {

	private int defaultTime = 10;
	/**
	 * Box i for i in 0..4 maps to presetTimes[i]. Box 5, equal to presetTimes.length, is the
	 * custom entry, and box 6 means off.
	 */
	private int[] presetTimes = { 10, 20, 30, 60, 90 };
	private CheckBox[] checkBoxes;
	private EditText editText;

	/**
	 * Finds the first checked box. If none is checked it uses box 0, giving 10. Box 5 parses the
	 * EditText, and text that is not a number, such as "", gives 10. Box 6 gives 0.
	 */
	private int getSelectedTime() {
		int index;
		for (index = 0; index < checkBoxes.length; index++) {
			if (checkBoxes[index].isChecked()) {
				break;
			}
		}
		// nothing checked falls back to the first preset
		if (index >= checkBoxes.length) {
			index = 0;
		}
		if (index < presetTimes.length) {
			return presetTimes[index];
		}
		if (index == presetTimes.length) {
			try {
				return Integer.parseInt(editText.getText().toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return presetTimes[0];
			}
		} else {
			return 0;
		}
	}

	public static SleepTimeDialog newInstance(int time) {
		Log.e("DialogSelectSleepTime", "1睡眠时间：" + time);
		SleepTimeDialog dialog = new SleepTimeDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("defaultTime", time);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			defaultTime = getArguments().getInt("defaultTime");
		}
		Log.e("DialogSelectSleepTime", "2睡眠时间：" + defaultTime);
		View view = inflater.inflate(R.layout.dialog_select_sleep_time, null);
		LinearLayout itemContainer = (LinearLayout) view.findViewById(R.id.sleep_item_container);
		// Seven boxes: five presets, custom, and off.
		checkBoxes = new CheckBox[7];
		for (int i = 0; i < checkBoxes.length; i++) {
			// Boxes sit at even child positions 0, 2, ... 12, so the container needs at least 13
			// children.
			checkBoxes[i] = (CheckBox) itemContainer.getChildAt(i * 2).findViewById( R.id.sleep_item_checkbox);
			checkBoxes[i].setOnClickListener(this);
		}
		// 0 (off) selects the last entry, and another time that is not a preset the custom entry
		int index = defaultTime == 0 ? checkBoxes.length - 1 : presetTimes.length;
		for (int i = 0; i < presetTimes.length; i++) {
			if (presetTimes[i] == defaultTime) {
				index = i;
				break;
			}
		}
		checkBoxes[index].setChecked(true);
		editText = (EditText) itemContainer.getChildAt(presetTimes.length * 2).findViewById( R.id.sleep_item_edittext);
		// The custom field shows the default only when it is not a preset; otherwise it is
		// pre-filled with 15, so 30 leaves 15 there.
		editText.setText(String.valueOf(index == presetTimes.length ? defaultTime : 15));
		view.findViewById( R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById( R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.dialog_button_ok) {
			dismiss();
			((SleepTimerFragment) getParentFragment()).onSleepTimeSelected(getSelectedTime());
		} else if (view.getId() == R.id.dialog_button_cancel) {
			dismiss();
		} else {
			// Any check box click checks only the clicked box, and clicking the checked one keeps
			// it checked.
			for (CheckBox checkBox : checkBoxes) {
				checkBox.setChecked(view == checkBox);
			}
		}
	}
}
