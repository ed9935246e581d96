/*
 * Drives the now-playing screen: a ViewPager with one page per queued song, built by
 * PlayPagerAdapter. The adapter reads musicList and fills lrcViews, both owned here.
 * getStartPosition refills musicList from the player queue, in random order in shuffle mode, and
 * returns the page to show. It runs on creation, on a play-list change and on a play-mode change,
 * each followed by a full page rebuild. Player callbacks move the pager, set the title texts and
 * forward lyric progress to the LrcView of the current song's id. Buttons toggle lyrics, open the
 * equalizer and lyric search, and show a popup whose entries come back through onClick.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.AddMusicDialog;
import com.prisario.music.dialog.DeleteMusicDialog;
import com.prisario.music.dialog.LrcSearchDialog;
import com.prisario.music.dialog.MusicDetailDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.equalizer.EqualizerManager;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.Config;
import com.prisario.music.util.DimenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mp3.music.musicplayerforandroid.R;

public final class MusicPlayFragment extends BaseFragment implements OnClickListener {
	private MusicSet currentSet;
	private PopupWindow popupWindow;
	Config config;
	PlayPagerAdapter pagerAdapter;
	MyApplication app;

	private View rootView;
	private ViewPager pager;
	private ImageView lrcSearchButton;
	private TextView titleView;
	private TextView titleArtistView;
	private Music currentMusic;
	/**
	 * The same list object is handed to the adapter, so it is only cleared and refilled, never
	 * replaced.
	 */
	private List musicList = new ArrayList();
	boolean shuffleMode = false;

	/**
	 * Maps music id to the lyric view on that song's page; the adapter adds and removes entries,
	 * and onDestroyView clears it.
	 */
	HashMap lrcViews = new HashMap();

	private int getStartPosition() {
		List source = this.getPlayer().getQueue();
		Music music = this.getPlayer().getCurrentMusic();
		this.musicList.clear();
		if (this.shuffleMode) {
			// The current song is taken out so the draw below cannot place it; it is put back at
			// its page afterwards.
			source.remove(music);
			final Random random = new Random();
			while (!source.isEmpty()) {
				// Each step removes a uniformly random remaining element, which empties source and
				// leaves musicList in random order.
				this.musicList.add(source.remove(random.nextInt(source.size())));
			}
			// The current song keeps its page, or takes the last one when the queue has shrunk. A
			// current song with id 0 or less, or none, is not put back among the pages.
			int position = Math.min(this.pager.getCurrentItem(), this.musicList.size());
			// Example: pager on page 7 with 5 other songs left gives position 5, so the current
			// song becomes the sixth and last page.
			if (music != null && music.getId() > 0) {
				this.musicList.add(position, music);
			}
			return position;
		} else {
			this.musicList.addAll(source);
			// Without shuffle the queue order is kept; a current song not in the list gives -1,
			// raised to page 0.
			return Math.max(0, this.musicList.indexOf(music));
		}
	}

	private void dismissPopup() {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.config = new Config(this.activity);
		this.app = (MyApplication) activity.getApplication();
		// The mode at creation is remembered so updatePlayMode can tell when it really changes.
		this.shuffleMode = this.getPlayer().getPlayMode().isShuffle();

		this.rootView = inflater.inflate(R.layout.music_play_fragment_pager, null);
		this.titleView = (TextView) this.rootView.findViewById(R.id.music_play_title);
		this.titleArtistView = (TextView) this.rootView.findViewById(R.id.music_play_title_artist);
		this.rootView.findViewById(R.id.music_play_lrc_show).setOnClickListener(this);
		this.rootView.findViewById(R.id.music_play_equalizer).setOnClickListener(this);
		this.rootView.findViewById(R.id.music_play_more).setOnClickListener(this);
		this.pager = (ViewPager) this.rootView.findViewById(R.id.music_play_pager);
		// musicList must be filled before the adapter is built and the start page set.
		int startPosition = this.getStartPosition();
		this.pagerAdapter = new PlayPagerAdapter(this, this.musicList);
		this.pager.setAdapter(this.pagerAdapter);
		// false jumps to the page without a scroll animation.
		this.pager.setCurrentItem(startPosition, false);
		this.pager.addOnPageChangeListener(new PlayPageChangeListener(this));
		this.lrcSearchButton = (ImageView) this.rootView.findViewById(R.id.music_play_lrc_search);
		this.lrcSearchButton.setOnClickListener(this);
		boolean showLrc = this.config.isLrcShown();
		this.lrcSearchButton.setVisibility(showLrc ? View.VISIBLE : View.GONE);
		return this.rootView;
	}

	@Override
	public final void onPlayListChanged(ArrayList playList) {
		int startPosition = this.getStartPosition();
		// With POSITION_NONE from the adapter, this remakes every page from the refilled list.
		this.pagerAdapter.notifyDataSetChanged();
		this.pager.setCurrentItem(startPosition, false);
	}

	@Override
	public final void onLrcProgress(int progress) {
		// currentMusic is set only in onMusicChanged, which must have run before progress arrives.
		LrcView lrcView = (LrcView) this.lrcViews.get(this.currentMusic.getId());
		if (lrcView != null) {
			lrcView.updateProgress(progress);
		}
	}

	@Override
	public final void onLrcStateChanged(int state) {
		// State -1 is ignored; any other state reloads the current song's lyrics into its view.
		if (state != -1) {
			LrcView lrcView = (LrcView) this.lrcViews.get(this.currentMusic.getId());
			if (lrcView != null) {
				LrcLoader.loadLrc(this.currentMusic, lrcView);
			}
		}
	}

	@Override
	public final void onMusicChanged(Music music) {
		this.currentMusic = music;
		this.currentSet = this.getPlayer().getCurrentSet();
		// The page is found by list position, so the song must be in musicList for the pager to
		// follow it.
		this.pager.setCurrentItem(this.musicList.indexOf(music), false);
		this.titleView.setText(music.getTitle());
		this.titleArtistView.setText(music.getArtist());
		// In landscape the title reads "Title-Artist".
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleView.append("-" + music.getArtist());
		}
	}

	public final void updatePlayMode() {
		boolean modeShuffle = this.getPlayer().getPlayMode().isShuffle();
		// The list is reshuffled only on a real change, so repeat calls with the same mode keep
		// the order.
		if (this.shuffleMode != modeShuffle) {
			this.shuffleMode = modeShuffle;
			int startPosition = this.getStartPosition();
			this.pagerAdapter.notifyDataSetChanged();
			this.pager.setCurrentItem(startPosition, false);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.spinner_add_list:
			dismissPopup();
			AddMusicDialog.newInstance(currentMusic).show(this.getChildFragmentManager(), null);
			break;
		case R.id.spinner_music_info:
			dismissPopup();
			MusicDetailDialog.newInstance(this.currentMusic).show(this.getChildFragmentManager(), null);
			break;
		case R.id.spinner_music_share:
			dismissPopup();
			Intent share = new Intent(Intent.ACTION_SEND);
			// The song is shared as a file URI built from its path.
			Uri uri = Uri.fromFile(new File(this.currentMusic.getPath()));
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.setType("audio/*");
			this.activity.startActivity(Intent.createChooser(share, activity.getApplicationContext()
					.getString(R.string.slidingmenu_share)));
			break;
		case R.id.spinner_music_delete:
			dismissPopup();
			DeleteMusicDialog.newInstance(this.currentSet, this.currentMusic).show(this.getChildFragmentManager(), null);
			break;
		case R.id.music_play_equalizer:
			EqualizerManager.getInstance().showEqualizer(activity);
			break;
		case R.id.music_play_lrc_search:
			LrcSearchDialog.newInstance(this.currentMusic).show(this.getChildFragmentManager(), null);
			break;

		case R.id.music_play_lrc_show:
			// The flag is flipped in Config and read back, and that value drives the search button
			// and every lyric view.
			this.config.setLrcShown(!this.config.isLrcShown());
			boolean showLrc = this.config.isLrcShown();
			this.lrcSearchButton.setVisibility(showLrc ? View.VISIBLE : View.GONE);
			Collection lrcViews = this.lrcViews.values();
			if (lrcViews == null || lrcViews.size() == 0) {
				break;
			}
			for (Iterator iterator = lrcViews.iterator(); iterator.hasNext();) {
				((LrcView) iterator.next()).setVisibility(showLrc ? View.VISIBLE : View.GONE);
			}
			break;
		case R.id.music_play_more:
			// The popup is placed from the on-screen position of the drag panel.
			int[] location = new int[2];
			View playInfoLayout = this.rootView.findViewById(R.id.drag_panel_layout);
			playInfoLayout.getLocationOnScreen(location);
			final int xPopup = location[0];
			int yPopup = location[1];
			View popupView = this.activity.getLayoutInflater().inflate(R.layout.main_playlist_popwin_layout, null);

			TextView spinnerAddList = (TextView) popupView.findViewById(R.id.spinner_add_list);
			TextView spinnerMusicInfo = (TextView) popupView.findViewById(R.id.spinner_music_info);
			TextView spinnerMusicShare = (TextView) popupView.findViewById(R.id.spinner_music_share);
			TextView spinnerMusicDelete = (TextView) popupView.findViewById(R.id.spinner_music_delete);

			this.popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.setOutsideTouchable(true);
			spinnerAddList.setOnClickListener(this);
			spinnerMusicInfo.setOnClickListener(this);
			spinnerMusicShare.setOnClickListener(this);
			spinnerMusicDelete.setOnClickListener(this);

			// Room for four 45dp rows plus 3dp is left above the panel's top. With textHeight 90
			// and dp3 6, a panel top of 1000 puts the popup at y 634.
			int textHeight = DimenUtil.dpToPx(this.activity, 45.0F);
			int degrees = 0;
			if (this.activity != null) {
				switch (this.activity.getWindowManager().getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_0:
					degrees = 0;
					break;

				case Surface.ROTATION_90:
					degrees = 90;
					break;

				case Surface.ROTATION_180:
					degrees = 180;
					break;

				case Surface.ROTATION_270:
					degrees = 270;
					break;
				}
			}

			int dp3 = DimenUtil.dpToPx(this.activity, 3.0F);
			// At 90 or 270 degrees the popup is centered at the top with x 0; otherwise it hangs
			// from the top right, offset by the panel's x.
			if (degrees == 90 || degrees == 270) {
				this.popupWindow.showAtLocation(playInfoLayout, Gravity.TOP, 0, yPopup - (textHeight * 4 + dp3));
			} else {
				this.popupWindow.showAtLocation(playInfoLayout, Gravity.TOP | Gravity.RIGHT, xPopup,
						yPopup - (textHeight * 4 + dp3));
			}
			break;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Rebuilds all pages on return, picking up changes made while away.
		this.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onDestroyView() {
		// Drops the lyric views of the destroyed layout so stale views are not updated.
		this.lrcViews.clear();
		super.onDestroyView();
	}

}
