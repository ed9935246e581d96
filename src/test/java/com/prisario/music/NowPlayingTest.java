/*
 * Robolectric tests of the now-playing screen. Before each test, songs A, B and C are added,
 * linked into a set named Road and played, and then MusicPlayActivity is built. Helpers click a
 * view and run the main looper for three seconds, open items in the more menu's popup, reach the
 * latest dialog's views, and write .lrc files to external storage. The tests cover paging, lyric
 * toggling and loading, the equalizer launch, the share, info and delete actions, and the mode
 * button.
 */
package com.prisario.music;

import static com.prisario.music.TestSupport.*;
import static org.junit.Assert.*;
import static mp3.music.musicplayerforandroid.R.id.*;
import static org.robolectric.Shadows.*;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.content.*;
import android.media.audiofx.*;
import android.net.Uri;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;
import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.entity.*;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.util.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
	MusicSetManager manager;
	MusicSet set;
	MusicPlayActivity activity;
	View root;
	ViewPager pager;

	@Before
	public void play() throws Exception {
		addSongs("A", "B", "C");
		manager = MusicSetManager.getInstance();
		set = manager.createSet("Road");
		// Every library song is linked to the new set, so the queue matches the library's order.
		for (Object song : manager.getAllMusic()) manager.addMusic(((Music) song).getId(), set.getId());
		// Playback starts before the activity is built, so its fragments register with a player
		// that already holds a song and a queue.
		player().playSet(set.getId());
		activity = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
		pager = activity.findViewById(music_play_pager);
		root = pager.getRootView();
	}

	String text(View v, int id) {
		return v.<TextView>findViewById(id).getText() + "";
	}

	void tap(View v, int id) {
		v.findViewById(id).performClick();
		// Idling advances the looper's clock by three seconds, running the player's 500 ms
		// progress posts along the way.
		ShadowLooper.idleMainLooper(3, SECONDS);
	}

	void menu(int id) {
		tap(root, music_play_more);
		// The menu item is looked up inside the most recently shown popup window.
		tap(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), id);
	}

	View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	void lrc(String name, String lines) throws Exception {
		// Writes the text as the named file's bytes in external storage, replacing any earlier
		// content.
		Files.write(new File(Environment.getExternalStorageDirectory(), name).toPath(), lines.getBytes());
	}

	@Test
	public void pagerAndLyrics() throws Exception {
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("A/Artist A", text(root, music_play_title) + "/" + text(root, music_play_title_artist));
		// Pages are found by a view id equal to their position; page 0 holds the current song A.
		TextView lrc = pager.findViewById(0).findViewById(music_play_lrc);
		tap(root, music_play_lrc_show);
		// The first tap must both hide the lyric view and store false in Config; the second tap
		// shows it again.
		assertFalse(lrc.isShown() || new Config(activity).isLrcShown());
		tap(root, music_play_lrc_show);
		assertTrue(lrc.isShown());
		// A file named "a 2.lrc" is written before the lyric search dialog is confirmed, after
		// which the page must show its only line.
		lrc("a 2.lrc", "[0:2]x");
		tap(root, music_play_lrc_search);
		tap(dialog(), dialog_button_ok);
		assertEquals("x", lrc.getText() + "");
		// C's lyric file exists before paging to C, so the load on song change finds it.
		lrc("C.lrc", "[0:1]a\n[0:2.5]b\n[1:0]c");
		pager.setCurrentItem(2);
		runServices();
		assertEquals("C", text(root, music_play_title));
		// Three seconds of idling is expected to land between the 2.5 s and 1:00 marks, which
		// selects line b.
		ShadowLooper.idleMainLooper(3, SECONDS);
		assertEquals("b", text(pager.findViewById(2), music_play_lrc));
	}

	@Test
	public void equalizerAndMenu() {
		tap(root, music_play_equalizer);
		// The -9 default makes a missing session extra fail the comparison.
		assertEquals(player().getAudioSessionId(),
				shadowOf(activity).getNextStartedActivity().getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -9));
		Music a = player().getCurrentMusic();
		menu(spinner_music_share);
		// Share starts a chooser whose wrapped intent must carry the current song's file Uri as
		// its stream.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(a.getPath())), share.getParcelableExtra(Intent.EXTRA_STREAM));
		menu(spinner_music_info);
		String details = "";
		for (int id : new int[] { tv_music_detail_name, tv_music_detail_album, tv_music_detail_artist,
				tv_music_detail_duration, tv_music_detail_size }) details += text(dialog(), id) + "|";
		// Expected details are the file name, album, artist, a 3:00 duration and a 3.00 MB size,
		// as FormatUtils formats them.
		assertEquals("A.mp3|Album|Artist A|3:00|3.00 MB|", details);
		tap(dialog(), dialog_button_ok);
		assertNotNull(dialog().findViewById(delete_music_message));
		// The page is held before deleting so that its detachment from the pager can be checked
		// afterwards.
		View page = pager.findViewById(0);
		menu(spinner_music_delete);
		tap(dialog(), dialog_button_ok);
		runServices();
		// After deletion, the song must be gone from both the set and the player's queue.
		assertFalse(manager.getMusicList(set).contains(a) || player().getQueue().contains(a));
		assertNull(page.getParent());
	}

	@Test
	public void shuffle() {
		// The mode button is tapped once before paging, and the queue must still hold three songs.
		tap(root, music_play_mode);
		assertEquals(3, player().getQueue().size());
		HashSet seen = new HashSet();
		// Across the three pages, the songs played must be exactly the set's three.
		for (int share = 0; share < 3; share++) {
			pager.setCurrentItem(share);
			runServices();
			seen.add(player().getCurrentMusic());
		}
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(new HashSet(manager.getMusicList(set)), seen);
		// Playing a one-song set must shrink the pager to a single page once the services have
		// run.
		MusicSet one = manager.createSet("One");
		manager.addMusic(((Music) manager.getAllMusic().get(0)).getId(), one.getId());
		player().playSet(one.getId());
		runServices();
		assertEquals(1, pager.getAdapter().getCount());
	}
}
