/*
 * Builds one pager page per song in MusicPlayFragment's shared list, each showing album art and a
 * lyric view. Each new page registers its LrcView in the owner's lrcViews by music id, and
 * destroying the page removes it. getItemPosition always reports POSITION_NONE, so any
 * notifyDataSetChanged remakes every page from the list's current contents.
 */
package com.prisario.music.activity.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArtManager;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;

import java.util.List;

import mp3.music.musicplayerforandroid.R;

final class PlayPagerAdapter extends PagerAdapter {
	final MusicPlayFragment owner;
	/**
	 * This is the owner's musicList itself, so its edits show up after notifyDataSetChanged.
	 */
	List items;
	LayoutInflater inflater;

	public PlayPagerAdapter(MusicPlayFragment owner, List items) {
		this.owner = owner;
		this.items = items;
		this.inflater = owner.activity.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.music_play_pager_item, null);
		v.setId(position);
		ImageView imageView = (ImageView) v.findViewById(R.id.music_play_pager_item_image);
		AlbumArtManager.getInstance().loadImage(imageView, ((Music) this.items.get(position)).getArtPath(),
				R.drawable.bg_albumdetail_default, false);

		LrcView lrcView = (LrcView) v.findViewById(R.id.music_play_lrc);
		LrcLoader.loadLrc((Music) this.items.get(position), lrcView);
		// Visibility follows the lyric setting when the page is made; later toggles reach the view
		// through lrcViews.
		lrcView.setVisibility(this.owner.config.isLrcShown() ? View.VISIBLE : View.GONE);
		// Two pages with the same song id share one key, so the later page's view replaces the
		// earlier one.
		this.owner.lrcViews.put(((Music) this.items.get(position)).getId(), lrcView);
		container.addView(v, 0);
		return v;
	}

	/**
	 * values().remove drops one entry holding this exact view; if another page of the same id
	 * replaced it, nothing is removed.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Lyric views are keyed by music id, so drop the entry holding this page's view.
		this.owner.lrcViews.values().remove(((View) object).findViewById(R.id.music_play_lrc));
		container.removeView((View) object);
	}

	@Override
	public final int getItemPosition(Object object) {
		// The list changes in place, so every page is made again for the song now at its position.
		return POSITION_NONE;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}

}
