package com.prisario.music;

import static android.os.Looper.getMainLooper;
import static com.prisario.music.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.*;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.widget.*;
import java.time.Duration;
import mp3.music.musicplayerforandroid.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	@Before
	public void play() throws Exception {
		addSongs("One", "Two", "Three");
		int set = MusicSetManager.getInstance().createSet("Road").getId();
		for (int i = 1; i < 4; i++) {
			MusicSetManager.getInstance().addMusic(i, set);
		}
		MusicPlayService.sendCommand(context(), "music_action_play_set", set);
		runServices();
	}

	@Test
	public void widgetsShowAndControlTheSet() {
		Class[] t = { Widget2x2Transparent.class, Widget4x1Transparent.class, Widget4x1White.class };
		int[] b = { R.id.btnPlay, R.id.btnPrevious, R.id.btnNext };
		String[] m = { "One", "Three", "One" };
		ShadowAppWidgetManager w = shadowOf(AppWidgetManager.getInstance(context()));
		for (int i = 0; i < 3; i++) {
			int id = w.createWidget(t[i], R.layout.widget_2x2);
			runServices();
			View v = w.getViewFor(id);
			for (int j = 0; j < 3; j++) {
				v.findViewById(b[j]).performClick();
				runServices();
				assertEquals(m[j] + " - Artist " + m[j], ((TextView) v.findViewById(R.id.widget_tv_small_music_title)).getText() + "");
				assertEquals(j > 0 ? R.drawable.notify_pause : R.drawable.notify_play, shadowOf(((ImageView) v.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void sleepChoiceStopsPlaybackInTime() {
		ShadowLooper l = shadowOf(getMainLooper());
		Fragment f = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.main_sleep_timer);
		int[] r = { 6, 5, 5, 1 }, m = { 0, 10, 45, 20 };
		String[] t = { "", "x", "45", "" };
		for (int i = 0; i < 4; i++) {
			f.getView().performClick();
			l.idle();
			View v = f.getChildFragmentManager().getFragments().get(0).getView();
			((EditText) v.findViewById(R.id.sleep_item_edittext)).setText(t[i]);
			((LinearLayout) v.findViewById(R.id.sleep_item_container)).getChildAt(r[i] * 2).findViewById(R.id.sleep_item_checkbox).performClick();
			v.findViewById(R.id.dialog_button_ok).performClick();
			l.idle();
			runServices();
			assertEquals(m[i], player().getSleepTime());
		}
		l.idleFor(Duration.ofMinutes(19));
		assertTrue(player().isPlaying());
		l.idleFor(Duration.ofMinutes(1));
		assertFalse(player().isPlaying());
	}
}
