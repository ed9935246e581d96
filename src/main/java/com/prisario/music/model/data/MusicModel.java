/*
 * Reads every song from MediaStore's external audio table into Music objects sorted by title,
 * looking up each song's album art path on the way. It deletes a song by removing both its media
 * row and its file.
 */
package com.prisario.music.model.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArtManager;

import java.io.File;
import java.util.ArrayList;

/** The songs of the device's media library (MediaStore.Audio). */
public class MusicModel {
	private final Context context;

	public MusicModel(Context context) {
		this.context = context;
	}

	public ArrayList getAllMusic() {
		ArrayList list = new ArrayList();
		Cursor cursor = this.context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null,
				Media.TITLE);
		// A null cursor from the resolver gives an empty list rather than an error.
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			Music music = new Music();
			music.id = cursor.getInt(cursor.getColumnIndex(Media._ID));
			music.title = cursor.getString(cursor.getColumnIndex(Media.TITLE));
			music.artist = cursor.getString(cursor.getColumnIndex(Media.ARTIST));
			music.album = cursor.getString(cursor.getColumnIndex(Media.ALBUM));
			music.name = cursor.getString(cursor.getColumnIndex(Media.DISPLAY_NAME));
			music.path = cursor.getString(cursor.getColumnIndex(Media.DATA));
			music.duration = cursor.getInt(cursor.getColumnIndex(Media.DURATION));
			music.size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));
			music.albumKey = cursor.getString(cursor.getColumnIndex(Media.ALBUM_KEY));
			// A second query per song, through AlbumArtManager, so loading the library costs one
			// album lookup for every row.
			music.artPath = AlbumArtManager.getInstance().getArtPath(music.albumKey);
			list.add(music);
		}
		cursor.close();
		return list;
	}

	/** Removes the song from the device: its media entry and its file. */
	public void delete(Music music) {
		// The id is bound as a selection argument, matching exactly one media row.
		this.context.getContentResolver().delete(Media.EXTERNAL_CONTENT_URI, Media._ID + " = ?",
				new String[] { String.valueOf(music.getId()) });
		new File(music.getPath()).delete();
	}
}
