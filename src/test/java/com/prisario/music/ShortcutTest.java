/*
 * Builds home-screen shortcuts through WidgetSelectActivity, then starts WelcomeActivity with each
 * one and checks that the player ends up on the chosen set or song. createShortcut drives the
 * selection screen and takes the launch intent out of the INSTALL_SHORTCUT broadcast. The test
 * starts WelcomeActivity with that intent and uses TestSupport to carry out the queued service
 * commands before it reads the player state.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.prisario.music.activity.WelcomeActivity;
import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;

import java.util.List;

import mp3.music.musicplayerforandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

	@Test
	public void shortcutsPlayTheirSetOrSong() throws Exception {
		TestSupport.addSongs("One", "Two");
		MusicSet road = MusicSetManager.getInstance().createSet("Road");
		// The song at index 1 of getAllMusic is the only one put into Road, so the Road shortcut
		// can only start that song.
		Music two = (Music) MusicSetManager.getInstance().getAllMusic().get(1);
		MusicSetManager.getInstance().addMusic(two.getId(), road.getId());

		Robolectric.buildActivity(WelcomeActivity.class, this.createShortcut(0, "Road")).setup();
		// Playback commands go out as started services, and runServices hands them to
		// MusicPlayService; without this step the player state below would not reflect the
		// shortcut.
		TestSupport.runServices();
		assertEquals(road, TestSupport.player().getCurrentSet());
		assertEquals(two, TestSupport.player().getCurrentMusic());

		Robolectric.buildActivity(WelcomeActivity.class, this.createShortcut(1, "One")).setup();
		TestSupport.runServices();
		// A song shortcut plays with no current set. For kind 1 the first listed item is "One".
		assertNull(TestSupport.player().getCurrentSet());
		assertEquals("One", TestSupport.player().getCurrentMusic().getTitle());
	}

	/** Chooses the kind, goes back once, chooses it again and takes the first item. */
	private Intent createShortcut(int kind, String name) {
		WidgetSelectActivity activity = Robolectric.buildActivity(WidgetSelectActivity.class).setup().get();
		// The count assertion runs on both passes, so the second pass checks that the back button
		// brings back the same two-entry list of kinds.
		for (int i = 0; i < 2; i++) {
			ListView kinds = (ListView) activity.findViewById(R.id.widget_type_list);
			assertEquals(2, kinds.getCount());
			shadowOf(kinds).performItemClick(kind);
			// Idling the main looper lets posted list updates take effect before the next click.
			shadowOf(Looper.getMainLooper()).idle();
			if (i == 0) {
				activity.findViewById(R.id.widget_type_back).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		// After the second choice the list shows the items of that kind, and position 0 must be
		// the one whose name the caller passes in.
		shadowOf((ListView) activity.findViewById(R.id.widget_type_list)).performItemClick(0);
		// The shortcut is read from the last broadcast the application sent; any earlier
		// broadcasts are ignored.
		List broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent broadcast = (Intent) broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
		assertEquals(name, broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		// The selection screen closes itself once the shortcut has been sent.
		assertTrue(activity.isFinishing());
		Intent starter = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), starter.getComponent().getClassName());
		return starter;
	}
}
