package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the device's media library (MediaStore), which Robolectric lacks: the tests and
 * the start example register it for the authority "media" and insert songs as a device holds
 * them. It keeps audio/media, audio/albums and images/media rows in an SQLite database in memory;
 * a Uri that ends in an id selects that row.
 */
public class MediaStoreStub extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		this.db = SQLiteDatabase.create(null);
		this.db.execSQL("CREATE TABLE audio_media (_id INTEGER PRIMARY KEY, title, artist, album, _display_name, _data,"
				+ " duration INTEGER, _size INTEGER, album_key)");
		this.db.execSQL("CREATE TABLE audio_albums (_id INTEGER PRIMARY KEY, album_key, album_art)");
		this.db.execSQL("CREATE TABLE images_media (_id INTEGER PRIMARY KEY, _data)");
		return true;
	}

	private static String table(Uri uri) {
		List segments = uri.getPathSegments();
		return segments.get(1) + "_" + segments.get(2);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if (uri.getPathSegments().size() > 3) {
			selection = "_id = ?";
			args = new String[] { uri.getLastPathSegment() };
		}
		return this.db.query(table(uri), projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, this.db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return this.db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Changes no row and always returns 0, unlike the device's media provider, which updates
		// the matching rows and returns their count.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Null for every Uri, whereas the device's provider gives a MIME type.
		return null;
	}
}
