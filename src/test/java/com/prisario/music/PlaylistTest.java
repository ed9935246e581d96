/*
 * Robolectric tests of the playlist screens: creating, renaming and deleting sets through dialogs,
 * ticking songs into a set, and adding the playing song or a whole set to another set. Helpers
 * idle the main looper before taking the latest dialog, type a name into it and press OK, compare
 * the latest toast with a string resource, and click a row in the add-to-list dialog.
 */
package com.prisario.music;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Looper;
import android.widget.*;
import com.prisario.music.activity.*;
import com.prisario.music.dialog.*;
import com.prisario.music.entity.*;
import com.prisario.music.model.manager.*;
import mp3.music.musicplayerforandroid.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
	MusicSetManager sets = MusicSetManager.getInstance();
	MainActivity main;

	static Dialog dialog() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	static boolean type(String s) {
		((EditText) dialog().findViewById(R.id.new_playlist_edittext)).setText(s);
		dialog().findViewById(R.id.dialog_button_ok).performClick();
		// True means the dialog stayed open after OK, so the name was refused.
		return dialog().isShowing();
	}

	static void toast(int id) {
		assertEquals(TestSupport.context().getString(id), ShadowToast.getTextOfLatestToast());
	}

	static void pick(int i) {
		((ListView) dialog().findViewById(R.id.music_add_listview)).performItemClick(null, i, 0);
	}

	ListView list() {
		dialog();
		return (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
	}

	@Test
	public void createRenameDelete() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no sets yet, position 0 is the row that opens the create dialog, and a blank name
		// keeps that dialog open with an input error toast.
		list().performItemClick(null, 0, 0);
		assertTrue(type(" "));
		toast(R.string.equize_edit_input_error);
		type("Road");
		// With one set present, the create row has moved to position 1.
		list().performItemClick(null, 1, 0);
		assertTrue(type("Road"));
		// A second set named Road must be refused with the create-failed toast.
		toast(R.string.create_playlist_failed);
		type("Home");
		// Long-pressing the first row, Road, opens its operations dialog; Road is renamed here to
		// Trip.
		list().getChildAt(0).performLongClick();
		dialog().findViewById(R.id.playlist_opration_rename).performClick();
		type("Trip");
		assertEquals("Trip", list().getItemAtPosition(0));
		list().getChildAt(0).performLongClick();
		dialog().findViewById(R.id.playlist_opration_delete).performClick();
		// Deleting Trip leaves Home as the first row.
		assertEquals("Home", list().getItemAtPosition(0));
	}

	@Test
	public void tickSongs() throws Exception {
		TestSupport.addSongs("A", "B", "C");
		MusicSet road = sets.createSet("Road");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The add button on Road's row opens a song picker, where rows 0 and 2 are ticked and then
		// saved.
		list().getChildAt(0).findViewById(R.id.set_item_add).performClick();
		dialog();
		ListView songs = main.findViewById(R.id.music_list);
		songs.getChildAt(0).performClick();
		songs.getChildAt(2).performClick();
		main.findViewById(R.id.main_info_save).performClick();
		// Polls up to 99 times, 20 ms apart, idling the looper between checks, until two songs are
		// linked or the loop gives up.
		for (int i = 0; i++ < 99 && sets.getMusicList(road).size() < 2; dialog()) Thread.sleep(20);
		assertEquals(2, sets.getMusicList(road).size());
		// Clicking the header checkbox must leave all three rows checked.
		main.findViewById(R.id.main_info_checkbox).performClick();
		dialog();
		for (int i = 0; i < 3; i++) assertTrue(((CheckBox) songs.getChildAt(i)).isChecked());
		main.findViewById(R.id.main_info_back).performClick();
		// Back must return the title flipper to its first child.
		assertEquals(0, main.titleFlipper.getDisplayedChild());
	}

	@Test
	public void addPlayingSongOrSet() throws Exception {
		TestSupport.addSongs("A", "B");
		MusicSet fav = sets.createSet("Fav"), road = sets.createSet("Road");
		sets.addMusic(2, road.getId());
		// Playing song 1 by id while the queue is empty makes the whole library the queue, with no
		// current set.
		TestSupport.player().playMusic(1);
		MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
		// The three rounds pick row 0 (Fav) twice, where the second pick is refused because Fav
		// already holds the song. The third round picks row 2, the create row, which makes a set
		// New holding the song.
		for (int i = 0; i < 3; i++) {
			play.findViewById(R.id.music_play_more).performClick();
			Shadows.shadowOf(play.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.spinner_add_list).performClick();
			pick(new int[] { 0, 0, 2 }[i]);
			if (i == 2) type("New");
			toast(i == 1 ? R.string.list_contains_music : R.string.set_fav_tips);
		}
		// New gets id 3 as the third set created.
		assertEquals(1, sets.getMusicList(new MusicSet(3)).size());
		// Picking row 0, Fav, in Road's dialog must leave Fav with two songs.
		AddMusicDialog.newInstance(road).show(play.getSupportFragmentManager(), null);
		pick(0);
		assertEquals(2, sets.getMusicList(fav).size());
	}
}
