/*
 * Exercises SkinActivity's grid of backgrounds against the default shared preferences: choosing a
 * built-in skin, adding picked images and removing a custom one. The "background" and
 * "custom_skins" preferences are read after each step. MainActivity is built to show that the
 * chosen skin becomes its window background. Native graphics mode decodes bitmaps to real pixels
 * so they can be compared.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.GridView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.SkinActivity;

import java.io.File;

import mp3.music.musicplayerforandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinTest {

	@Test
	public void chooseAddAndRemoveSkins() throws Exception {
		TestSupport.addSongs();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TestSupport.context());
		// One custom skin path is stored before the activity loads, and the starting grid count of
		// 3 includes it.
		preferences.edit().putString("custom_skins", "/stored.jpg").commit();
		SkinActivity activity = Robolectric.buildActivity(SkinActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.grid_skin_view);
		assertEquals(3, grid.getCount());

		shadowOf(grid).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The stored value is a kind and a path joined by "&&". Kind 0 goes with an asset path
		// here, and kind 1 goes with a file path later.
		assertEquals("0&&skin/res/bg_002.jpg", preferences.getString("background", null));
		// Only the chosen cell gets the orange highlight; the other cells stay transparent.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.rgb(255, 152, 0), ((ColorDrawable) grid.getChildAt(1).getBackground()).getColor());
		BitmapDrawable background = (BitmapDrawable) Robolectric.buildActivity(MainActivity.class).setup().get()
				.getWindow().getDecorView().getBackground();
		// Comparing pixel (0,0) with the decoded asset confirms that MainActivity draws the chosen
		// image.
		assertEquals(BitmapFactory.decodeStream(activity.getAssets().open("skin/res/bg_002.jpg")).getPixel(0, 0),
				background.getBitmap().getPixel(0, 0));

		File picked = File.createTempFile("picked", ".jpg");
		// handleMoreClicked starts the image picker, and its intent is reused so that both results
		// answer the same request.
		activity.handleMoreClicked(null);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// The first path names a file that was never created and should only raise the
		// skin_result_null toast. The second is the real temp file, which gets added, so the grid
		// grows from 3 to 4.
		for (String path : new String[] { "/gone.jpg", picked.getPath() }) {
			ContentValues values = new ContentValues();
			values.put("_data", path);
			// Each path is inserted as an images row, so the returned content Uri can be resolved
			// back to its _data path.
			shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
					activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)));
		}
		assertEquals(activity.getString(R.string.skin_result_null), ShadowToast.getTextOfLatestToast());
		assertEquals(4, grid.getCount());
		assertEquals("1&&" + picked.getPath(), preferences.getString("background", null));
		// custom_skins holds paths separated by newlines, in the order they were added.
		assertEquals("/stored.jpg\n" + picked.getPath(), preferences.getString("custom_skins", null));

		// Idling first lets the grid lay out its new child before the long press.
		shadowOf(Looper.getMainLooper()).idle();
		// Removing the cell at position 2 through dialog item 1 leaves only the picked path in
		// custom_skins, so that cell held "/stored.jpg".
		grid.getChildAt(2).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals(3, grid.getCount());
		assertEquals(picked.getPath(), preferences.getString("custom_skins", null));
	}
}
