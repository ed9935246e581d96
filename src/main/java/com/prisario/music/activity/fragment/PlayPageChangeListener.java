/*
 * Landing on a page sends a play command for that page's song unless it is already the player's
 * current one.
 */
package com.prisario.music.activity.fragment;

import android.support.v4.view.ViewPager;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;

/** A swipe plays the song of the page it lands on. */
final class PlayPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final MusicPlayFragment fragment;

	PlayPageChangeListener(MusicPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		Music music = (Music) this.fragment.pagerAdapter.items.get(position);
		// Music equality is by id, so a page rebuilt after a queue refresh still matches the
		// playing song and is not restarted.
		if (!music.equals(this.fragment.getPlayer().getCurrentMusic())) {
			MusicPlayService.sendCommand(this.fragment.activity, "music_action_play_music", music.getId());
		}
	}
}
