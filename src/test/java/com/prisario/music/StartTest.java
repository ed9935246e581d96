/*
 * One test follows the launch intent from WelcomeActivity to MainActivity, checks the playlist
 * list in its main_content fragment and opens the empty playlist. The other drives MusicSetManager
 * directly through creating, filling, renaming, querying and deleting sets. Both rely on
 * TestSupport to fill the media library first.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.WelcomeActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;

import java.util.ArrayList;

import mp3.music.musicplayerforandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesTheMainScreenWithThePlaylists() throws Exception {
		TestSupport.addSongs("One");
		// With one set created, the list should show that set followed by the create-playlist row.
		MusicSetManager.getInstance().createSet("Road");
		Intent launch = TestSupport.context().getPackageManager().getLaunchIntentForPackage(TestSupport.context().getPackageName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// WelcomeActivity finishes after handing off to the main screen.
		assertTrue(welcome.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The fragment's root view is itself the ListView.
		ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
		assertEquals("Road", ((TextView) list.getChildAt(0).findViewById(R.id.set_item_name)).getText().toString());
		assertEquals(main.getString(R.string.create_playlist),
				((TextView) list.getChildAt(1).findViewById(R.id.set_item_name)).getText().toString());
		// The empty playlist opens the now-playing screen with no song, where shuffle can be chosen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Robolectric records started activities without building them, so the play screen is
		// built by hand. Clicking the mode button with no song must not throw.
		Robolectric.buildActivity(MusicPlayActivity.class).setup().get().findViewById(R.id.music_play_mode).performClick();
	}

	@Test
	public void setManagerKeepsThePlaylists() throws Exception {
		TestSupport.addSongs("One", "Two");
		// An album row with the same album_key as the songs lets sets get an art path through that
		// key.
		ContentValues art = new ContentValues();
		art.put("album_key", "album");
		art.put("album_art", "/art/album.jpg");
		TestSupport.context().getContentResolver().insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, art);
		MusicSetManager manager = MusicSetManager.getInstance();
		ArrayList songs = manager.getAllMusic();
		int one = ((Music) songs.get(0)).getId();
		int two = ((Music) songs.get(1)).getId();

		MusicSet road = manager.createSet("Road");
		MusicSet home = manager.createSet("Home");
		// addMusic returns true when the song is added and false when it is already in the set.
		assertTrue(manager.addMusic(two, road.getId()));
		assertTrue(manager.addMusic(one, road.getId()));
		assertFalse(manager.addMusic(one, road.getId()));
		ArrayList roadSongs = manager.getMusicList(road);
		assertEquals(2, roadSongs.size());
		// Road's songs come back in the order they were added, so the song added first comes
		// first.
		assertEquals(two, ((Music) roadSongs.get(0)).getId());

		// The set overload puts Road's two songs into Home, and repeating the same call returns
		// false.
		assertTrue(manager.addMusic(road, home));
		assertFalse(manager.addMusic(road, home));
		assertEquals(2, manager.getMusicList(home).size());

		road.setName("Trip");
		manager.updateSet(road);
		// Sets come back in creation order. getSets(true) fills in the art path from the songs'
		// album, while getSets(false) leaves it null.
		ArrayList sets = manager.getSets(true);
		assertEquals("Trip", ((MusicSet) sets.get(0)).getName());
		assertEquals("/art/album.jpg", ((MusicSet) sets.get(0)).getArtPath());
		assertNull(((MusicSet) manager.getSets(false).get(0)).getArtPath());

		// After deletion only Home is listed, and the removed set has no songs left.
		manager.deleteSet(road);
		sets = manager.getSets(false);
		assertEquals(1, sets.size());
		assertEquals(home, sets.get(0));
		assertTrue(manager.getMusicList(road).isEmpty());
	}
}
