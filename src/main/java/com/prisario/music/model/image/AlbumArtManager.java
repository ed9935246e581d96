/*
 * Resolves album art from MediaStore's albums table and decodes it into bitmaps. When there is no
 * path or the file will not decode, it falls back to a bundled drawable. All decoding runs on the
 * calling thread.
 */
package com.prisario.music.model.image;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore.Audio.Albums;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;

import mp3.music.musicplayerforandroid.R;

/** Album art from the device's media library, with a picture of the app's own where there is none. */
public final class AlbumArtManager {
	private static final AlbumArtManager instance = new AlbumArtManager();

	public static AlbumArtManager getInstance() {
		return instance;
	}

	/** The file of the album's art, or null. */
	public String getArtPath(String albumKey) {
		if (albumKey == null) {
			return null;
		}
		// Only the ALBUM_ART column is requested, matched on the album key, so column 0 of the
		// first row is the art path.
		Cursor cursor = MyApplication.instance.getContentResolver().query(Albums.EXTERNAL_CONTENT_URI,
				new String[] { Albums.ALBUM_ART }, Albums.ALBUM_KEY + " = ?", new String[] { albumKey }, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** The picture at artPath, or defaultRes when it has none; a thumbnail is a quarter of its size. */
	private Bitmap decode(String artPath, int defaultRes, boolean thumbnail) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 reads every fourth pixel each way, so an 800 by 800 cover becomes 200
		// by 200.
		options.inSampleSize = thumbnail ? 4 : 1;
		Bitmap bitmap = artPath == null ? null : BitmapFactory.decodeFile(artPath, options);
		// decodeFile returns null for a missing or unreadable file, so the default drawable is
		// used then too, with the same sampling.
		return bitmap != null ? bitmap
				: BitmapFactory.decodeResource(MyApplication.instance.getResources(), defaultRes, options);
	}

	public void loadImage(ImageView imageView, String artPath, int defaultRes, boolean thumbnail) {
		imageView.setImageBitmap(this.decode(artPath, defaultRes, thumbnail));
	}

	public Bitmap loadAlbumArt(String albumKey) {
		return this.decode(this.getArtPath(albumKey), R.drawable.bg_albumdetail_default, true);
	}

	public Bitmap getShortcutIcon(String artPath) {
		return this.decode(artPath, R.drawable.ic_launcher, true);
	}
}
