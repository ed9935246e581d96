/*
 * Robolectric tests of the home-screen widgets and the sleep timer. Each test starts from a set
 * Road of songs One, Two and Three, played through the service's play_set command. The widget test
 * creates each widget kind in turn, drives its play, previous and next buttons, and checks the
 * title and play icon after each click. The timer test picks choices in the sleep dialog and then
 * advances the main looper's clock.
 */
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
		// Linking ids 1, 2 and 3 relies on the added songs getting exactly those ids.
		for (int i = 1; i < 4; i++) {
			MusicSetManager.getInstance().addMusic(i, set);
		}
		MusicPlayService.sendCommand(context(), "music_action_play_set", set);
		runServices();
	}

	@Test
	public void widgetsShowAndControlTheSet() {
		Class[] widgets = { Widget2x2Transparent.class, Widget4x1Transparent.class, Widget4x1White.class };
		int[] buttons = { R.id.btnPlay, R.id.btnPrevious, R.id.btnNext };
		// Play pauses One; previous from index 0 wraps to Three; next from Three wraps back to
		// One.
		String[] titles = { "One", "Three", "One" };
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context()));
		for (int i = 0; i < 3; i++) {
			// Every kind uses the 2x2 layout. Each round starts with One playing, as the last
			// round ended there, so the same expectations hold.
			int id = manager.createWidget(widgets[i], R.layout.widget_2x2);
			runServices();
			View view = manager.getViewFor(id);
			for (int j = 0; j < 3; j++) {
				view.findViewById(buttons[j]).performClick();
				runServices();
				assertEquals(titles[j] + " - Artist " + titles[j], ((TextView) view.findViewById(R.id.widget_tv_small_music_title)).getText() + "");
				// The play icon shows after the first click pauses playback, and the pause icon
				// once previous or next starts it again.
				assertEquals(j > 0 ? R.drawable.notify_pause : R.drawable.notify_play, shadowOf(((ImageView) view.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void sleepChoiceStopsPlaybackInTime() {
		ShadowLooper looper = shadowOf(getMainLooper());
		Fragment timer = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.main_sleep_timer);
		// Each round types a text and clicks the checkbox in the child at twice the row index. The
		// expected sleep minutes after the rounds are 0, 10, 45 and 20.
		int[] rows = { 6, 5, 5, 1 }, minutes = { 0, 10, 45, 20 };
		String[] texts = { "", "x", "45", "" };
		for (int i = 0; i < 4; i++) {
			timer.getView().performClick();
			looper.idle();
			View view = timer.getChildFragmentManager().getFragments().get(0).getView();
			((EditText) view.findViewById(R.id.sleep_item_edittext)).setText(texts[i]);
			((LinearLayout) view.findViewById(R.id.sleep_item_container)).getChildAt(rows[i] * 2).findViewById(R.id.sleep_item_checkbox).performClick();
			view.findViewById(R.id.dialog_button_ok).performClick();
			looper.idle();
			runServices();
			assertEquals(minutes[i], player().getSleepTime());
		}
		// Each setSleepTime removes the earlier task, so only the last 20-minute timer counts:
		// playback continues after 19 minutes and has stopped by 20.
		looper.idleFor(Duration.ofMinutes(19));
		assertTrue(player().isPlaying());
		looper.idleFor(Duration.ofMinutes(1));
		assertFalse(player().isPlaying());
	}
}
