/*
 * Holds parallel lists of lyric start times and texts, and on each progress update shows the last
 * line whose time has been reached.
 */
package com.prisario.music.model.lrc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows the lyric line of the moment that updateProgress is given. */
public class LrcView extends TextView {
	private ArrayList times = new ArrayList();
	private ArrayList lines = new ArrayList();

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** times (ms) ascending, one for each line. */
	public void setLrc(ArrayList times, ArrayList lines) {
		this.times = times;
		this.lines = lines;
		this.setText("");
	}

	public void updateProgress(int progress) {
		int index = -1;
		// The scan runs from the start: with times 1000, 2500 and 60000 and progress 3000 it stops
		// at index 1; before 1000 the index stays -1 and the text is empty.
		while (index + 1 < this.times.size() && (Integer) this.times.get(index + 1) <= progress) {
			index++;
		}
		this.setText(index < 0 ? "" : (String) this.lines.get(index));
	}
}
