/*
 * Static helpers shared by the tests. addSongs registers MediaStoreStub and fills the media
 * library; context and player reach the running application; runServices replays started-service
 * intents into MusicPlayService. Each test calls addSongs before it touches the library.
 */
package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.service.MusicPlayService;

import java.io.File;
import java.io.IOException;

import media.MediaStoreStub;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the device does for the app: its media library, its media player, its start of services. */
public final class TestSupport {

	/** Registers the media library and puts in a song for each title, 3 minutes long. */
	public static void addSongs(String... titles) throws IOException {
		Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
		// Every source reports a length of 180000 ms, matching the duration column, so the player
		// can prepare any path.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		for (String title : titles) {
			// An empty file is created so that the _data path exists on disk.
			File file = new File(Environment.getExternalStorageDirectory(), title + ".mp3");
			file.createNewFile();
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("artist", "Artist " + title);
			values.put("album", "Album");
			values.put("_display_name", file.getName());
			values.put("_data", file.getPath());
			values.put("duration", 180000);
			values.put("_size", 3 * 1024 * 1024);
			// All songs share the album_key "album", which StartTest uses to match an album art
			// row.
			values.put("album_key", "album");
			context().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static MusicPlayer player() {
		return ((MyApplication) context()).musicManager.getPlayer();
	}

	/** Carries out the service commands sent so far, as the system would. */
	public static void runServices() {
		// The loop runs until the shadow's queue of started services is empty. Each intent goes to
		// a fresh service instance with flags 0 and startId 1.
		for (Intent intent; (intent = shadowOf((MyApplication) context()).getNextStartedService()) != null;) {
			Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1);
		}
	}
}
