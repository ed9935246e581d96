/*
 * Keeps the play queue, current song, current set and mode, and drives one MediaPlayer through
 * them. playSet and playMusic pick a song and replace the queue. Then play resets, prepares and
 * starts the MediaPlayer, tells registered fragments of the new song, and starts a half-second
 * loop that feeds them the position. next, previous and completion move through the queue, either
 * in order with wraparound or at random. Every notification loops over a copy of the fragment
 * list, so a fragment can unregister while being told.
 */
package com.prisario.music.model.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.manager.MusicSetManager;
import com.prisario.music.widget.Widget2x2Transparent;
import com.prisario.music.widget.Widget4x1Transparent;
import com.prisario.music.widget.Widget4x1White;

import java.util.ArrayList;
import java.util.Random;

/**
 * The app's one player: a queue of songs from a set (or the whole library when currentSet is
 * null), played with MediaPlayer. It tells the resumed fragments and the widgets of each change.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener {
	private final Context context;
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final Handler handler = new Handler();
	private final Random random = new Random();
	/**
	 * These fragments hear of song, queue, lyric and progress changes; a fragment added twice is
	 * told twice.
	 */
	private final ArrayList fragments = new ArrayList();
	private ArrayList queue = new ArrayList();
	private Music currentMusic;
	private MusicSet currentSet;
	private PlayMode playMode = PlayMode.ORDER;
	private boolean playing;
	/**
	 * Holds the minutes last passed to setSleepTime and is reset to 0 when the timer fires.
	 */
	private int sleepTime;

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			// The loop ends itself once playback stops; setPlaying(true) restarts it.
			if (MusicPlayer.this.playing) {
				int position = MusicPlayer.this.mediaPlayer.getCurrentPosition();
				for (Object fragment : new ArrayList(MusicPlayer.this.fragments)) {
					((BaseFragment) fragment).onLrcProgress(position);
				}
				// Reposting every 500 ms sets how often the lyric line can change.
				MusicPlayer.this.handler.postDelayed(this, 500);
			}
		}
	};

	private final Runnable sleepTask = new Runnable() {
		@Override
		public void run() {
			MusicPlayer.this.sleepTime = 0;
			// Pausing through setPlaying also refreshes the widgets.
			MusicPlayer.this.setPlaying(false);
		}
	};

	public MusicPlayer(Context context) {
		this.context = context;
		this.mediaPlayer.setOnCompletionListener(this);
	}

	public ArrayList getQueue() {
		return new ArrayList(this.queue);
	}

	public Music getCurrentMusic() {
		return this.currentMusic;
	}

	public MusicSet getCurrentSet() {
		return this.currentSet;
	}

	public int getPlayingSetId() {
		return this.currentSet == null ? -1 : this.currentSet.getId();
	}

	public PlayMode getPlayMode() {
		return this.playMode;
	}

	public void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	public boolean isPlaying() {
		return this.playing;
	}

	public int getSleepTime() {
		return this.sleepTime;
	}

	public int getAudioSessionId() {
		return this.mediaPlayer.getAudioSessionId();
	}

	public void register(BaseFragment fragment) {
		this.fragments.add(fragment);
		// A fragment registered after a song has started is told of it at once instead of waiting
		// for the next change.
		if (this.currentMusic != null) {
			fragment.onMusicChanged(this.currentMusic);
		}
	}

	public void unregister(BaseFragment fragment) {
		this.fragments.remove(fragment);
	}

	public void setPlaying(boolean playing) {
		// With no song chosen yet, the call does nothing and the flag stays false.
		if (this.currentMusic == null) {
			return;
		}
		this.playing = playing;
		if (playing) {
			this.mediaPlayer.start();
			// Removing before posting keeps a single progress loop alive when play is pressed
			// repeatedly.
			this.handler.removeCallbacks(this.progressTask);
			this.handler.post(this.progressTask);
		} else {
			this.mediaPlayer.pause();
		}
		this.updateWidgets();
	}

	// A new queue's song is chosen before the fragments hear of the queue, so its pages start there.
	public void playSet(int setId) {
		MusicSet set = new MusicSet(setId);
		ArrayList songs = MusicSetManager.getInstance().getMusicList(set);
		// An empty set changes nothing: the previous queue, song and playback carry on.
		if (!songs.isEmpty()) {
			this.currentMusic = (Music) songs.get(0);
			this.setQueue(set, songs);
			this.play(this.currentMusic);
		}
	}

	/** Plays the song in the queue, or in the whole library when the queue lacks it. */
	public void playMusic(int musicId) {
		Music key = new Music();
		key.id = musicId;
		// Looking in the current queue first keeps its set. Otherwise the whole library becomes
		// the queue, with no set.
		ArrayList songs = this.queue.contains(key) ? this.queue : MusicSetManager.getInstance().getAllMusic();
		int index = songs.indexOf(key);
		if (index >= 0) {
			this.currentMusic = (Music) songs.get(index);
			// setQueue is skipped when the queue already held the song, so fragments are not told
			// of an unchanged queue.
			if (songs != this.queue) {
				this.setQueue(null, songs);
			}
			this.play(this.currentMusic);
		}
	}

	/** Reads the playing set's songs again; the current song plays on. */
	public void reloadQueue() {
		// currentMusic is left alone even if the new queue lacks it; move then starts from index
		// 0.
		this.setQueue(this.currentSet, this.currentSet == null ? MusicSetManager.getInstance().getAllMusic()
				: MusicSetManager.getInstance().getMusicList(this.currentSet));
	}

	public void next() {
		this.move(1);
	}

	public void previous() {
		this.move(-1);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.next();
	}

	/** After minutes (0: never) playback stops. */
	public void setSleepTime(int minutes) {
		this.sleepTime = minutes;
		this.handler.removeCallbacks(this.sleepTask);
		if (minutes > 0) {
			// The long multiplier keeps the milliseconds from overflowing int; for example, 45
			// minutes posts 2700000 ms.
			this.handler.postDelayed(this.sleepTask, minutes * 60000L);
		}
	}

	/** Tells the fragments that the current song's lyrics changed. */
	public void setLrcState(int state) {
		for (Object fragment : new ArrayList(this.fragments)) {
			((BaseFragment) fragment).onLrcStateChanged(state);
		}
	}

	public void updateWidgets() {
		if (this.currentMusic != null) {
			Widget2x2Transparent.updateWidget(this.context, this.currentMusic, this.playing);
			Widget4x1Transparent.updateWidget(this.context, this.currentMusic, this.playing);
			Widget4x1White.updateWidget(this.context, this.currentMusic, this.playing);
		}
	}

	private void move(int step) {
		int size = this.queue.size();
		if (size > 0) {
			// Shuffle may pick the current song again. In order with a queue of 3, previous from
			// index 0 gives (0 - 1 + 3) % 3 = 2, and next from index 2 gives 0. A current song
			// missing from the queue counts as index 0.
			int index = this.playMode.isShuffle() ? this.random.nextInt(size)
					: (Math.max(0, this.queue.indexOf(this.currentMusic)) + step + size) % size;
			this.play((Music) this.queue.get(index));
		}
	}

	private void setQueue(MusicSet set, ArrayList songs) {
		this.currentSet = set;
		this.queue = songs;
		// Each fragment gets its own copy of the queue through getQueue.
		for (Object fragment : new ArrayList(this.fragments)) {
			((BaseFragment) fragment).onPlayListChanged(this.getQueue());
		}
	}

	private void play(Music music) {
		this.currentMusic = music;
		try {
			// reset comes before setDataSource so that a player which already played can take a
			// new file.
			this.mediaPlayer.reset();
			this.mediaPlayer.setDataSource(music.getPath());
			this.mediaPlayer.prepare();
		} catch (Exception e) {
			// A failed load is only logged; fragments are still told of the song and playback is
			// still started below.
			Log.e("MusicPlayer", "cannot play " + music.getPath(), e);
		}
		for (Object fragment : new ArrayList(this.fragments)) {
			((BaseFragment) fragment).onMusicChanged(music);
		}
		// Starting also restarts the progress loop and refreshes the widgets.
		this.setPlaying(true);
	}
}
