/*
 * Stores playlists in two SQLite tables: music_set holds each set's id and name, and set_music
 * links set ids to song ids. Song objects are never stored. Reads pull the full library from the
 * application's MusicModel and keep only the songs whose ids the link table lists, so songs no
 * longer on the device silently drop out. One instance is reused while the application object
 * stays the same.
 */
package com.prisario.music.model.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;

/** The playlists, kept in SQLite; their songs come from the device's media library. */
public class MusicSetManager extends SQLiteOpenHelper {
	private static MusicSetManager instance;
	private final MyApplication app;

	private MusicSetManager(MyApplication app) {
		super(app, "music_set.db", null, 1);
		this.app = app;
	}

	public static MusicSetManager getInstance() {
		// One manager for each application object.
		if (instance == null || instance.app != MyApplication.instance) {
			instance = new MusicSetManager(MyApplication.instance);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE music_set (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		// The UNIQUE pair makes a second insert of the same song into a set a conflict, which
		// addMusic turns into a false result.
		db.execSQL("CREATE TABLE set_music (set_id INTEGER, music_id INTEGER, UNIQUE (set_id, music_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList getAllMusic() {
		return this.app.modelManager.getMusicModel().getAllMusic();
	}

	/** The set's songs that are still on the device, in the order they were added. */
	public ArrayList getMusicList(MusicSet set) {
		return this.getMusicList(set, this.getAllMusic());
	}

	private ArrayList getMusicList(MusicSet set, ArrayList all) {
		ArrayList list = new ArrayList();
		// Ordering by rowid returns the links in the order they were inserted.
		Cursor cursor = this.getReadableDatabase().query("set_music", new String[] { "music_id" }, "set_id = ?",
				new String[] { String.valueOf(set.getId()) }, null, null, "rowid");
		// A single Music carrying only an id is reused as the lookup key for indexOf.
		Music key = new Music();
		while (cursor.moveToNext()) {
			key.id = cursor.getInt(0);
			int index = all.indexOf(key);
			// Ids missing from the library are skipped instead of failing the read.
			if (index >= 0) {
				list.add(all.get(index));
			}
		}
		cursor.close();
		return list;
	}

	/** All sets by id; withArt also gives each set the art of its first song. */
	public ArrayList getSets(boolean withArt) {
		ArrayList sets = new ArrayList();
		// The library is read once here and shared by every set's lookup rather than being read
		// once per set.
		ArrayList all = withArt ? this.getAllMusic() : null;
		Cursor cursor = this.getReadableDatabase().query("music_set", null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			MusicSet set = new MusicSet(cursor.getInt(0));
			set.setName(cursor.getString(1));
			if (withArt) {
				ArrayList songs = this.getMusicList(set, all);
				// An empty set, or one whose songs have all left the library, gets a null art
				// path.
				set.artPath = songs.isEmpty() ? null : ((Music) songs.get(0)).getArtPath();
			}
			sets.add(set);
		}
		cursor.close();
		return sets;
	}

	/** False when the set already holds the song. */
	public boolean addMusic(int musicId, int setId) {
		ContentValues values = new ContentValues();
		values.put("set_id", setId);
		values.put("music_id", musicId);
		// With the ignore rule, a skipped duplicate makes insertWithOnConflict return -1, so a
		// repeated pair yields false and leaves the table unchanged.
		return this.getWritableDatabase().insertWithOnConflict("set_music", null, values,
				SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/** Adds every song of one set to another; false when none was new there. */
	public boolean addMusic(MusicSet from, MusicSet to) {
		boolean added = false;
		ArrayList songs = this.getMusicList(from);
		for (int i = 0; i < songs.size(); i++) {
			// The |= keeps the loop going over every song, so each is tried even after one was
			// new. Copying a set into itself returns false because every pair already exists.
			added |= this.addMusic(((Music) songs.get(i)).getId(), to.getId());
		}
		return added;
	}

	public void removeMusic(MusicSet set, Music music) {
		this.getWritableDatabase().delete("set_music", "set_id = ? AND music_id = ?",
				new String[] { String.valueOf(set.getId()), String.valueOf(music.getId()) });
	}

	public MusicSet createSet(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// The row id that insert returns becomes the set's id.
		MusicSet set = new MusicSet((int) this.getWritableDatabase().insert("music_set", null, values));
		set.setName(name);
		return set;
	}

	public void updateSet(MusicSet set) {
		ContentValues values = new ContentValues();
		values.put("name", set.getName());
		this.getWritableDatabase().update("music_set", values, "_id = ?", new String[] { String.valueOf(set.getId()) });
	}

	public void deleteSet(MusicSet set) {
		String[] args = { String.valueOf(set.getId()) };
		this.getWritableDatabase().delete("music_set", "_id = ?", args);
		// The set's links are deleted with it, so later reads find no songs for that id.
		this.getWritableDatabase().delete("set_music", "set_id = ?", args);
	}
}
