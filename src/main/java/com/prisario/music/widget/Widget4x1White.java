/*
 * Refreshes a white 4x1 widget. A system update request is turned into an update command for
 * MusicPlayService. The static updateWidget then renders a given Music and playing flag into the
 * widget_four_white layout for all placed instances, and skips the work entirely when there are
 * none. Each render rebinds the play/pause, previous and next buttons to service PendingIntents
 * and the layout area to WelcomeActivity, then sets the text, album art and play/pause icon.
 */
package com.prisario.music.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.prisario.music.activity.WelcomeActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.util.MusicActionIntents;
import com.prisario.music.model.image.AlbumArtManager;
import com.prisario.music.service.MusicPlayService;

import mp3.music.musicplayerforandroid.R;

public class Widget4x1White extends AppWidgetProvider {
	@Override
	public void onEnabled(Context context) {
		Log.i("Widget4x1White", "onEnabled");
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.i("Widget4x1White", "onUpdate");
		// The service is expected to answer by calling updateWidget; this method builds no views.
		MusicPlayService.sendCommand(context, "opraton_action_update_widget", 0);
	}

	public static void updateWidget(Context context, Music music, boolean isPlaying) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, Widget4x1White.class));
		// No instances means no views are built and nothing is pushed, so the music argument is
		// not read.
		if(appIds!=null&&appIds.length!=0){
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_four_white);
			// All four PendingIntents use request code 0, so distinct Intents are what keep them
			// separate; an Intent equal under filterEquals would share one PendingIntent, updated
			// in place by FLAG_UPDATE_CURRENT.
			PendingIntent playButtonPendingIntent = PendingIntent.getService(
					context, 0, MusicActionIntents.buildIntent(context, "music_action_play_pause"),
					PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent prevButtonPendingIntent = PendingIntent.getService(
					context, 0, MusicActionIntents.buildIntent(context, "music_action_previous"),
					PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent nextButtonPendingIntent = PendingIntent.getService(
					context, 0, MusicActionIntents.buildIntent(context, "music_action_next"),
					PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent openAppPendingIntent = PendingIntent.getActivity(context,
					0, new Intent(context, WelcomeActivity.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.btnPlay,
					playButtonPendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.btnPrevious,
					prevButtonPendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.btnNext,
					nextButtonPendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.widget_four_white_layout,
					openAppPendingIntent);
			// music must be non-null when instances exist. Title "Song" with artist "Band" renders
			// "Song - Band".
			remoteViews.setTextViewText(R.id.widget_tv_small_music_title,music.getTitle()+ " - "+music.getArtist());
			remoteViews.setImageViewBitmap(R.id.widget_iv_album_pic, AlbumArtManager.getInstance().loadAlbumArt(music.getAlbumKey()));
			// The icon is the inverse of the state: pause while playing, play otherwise.
			if (isPlaying) {
				remoteViews.setImageViewResource(R.id.btnPlay,R.drawable.notify_pause);
			} else {
				remoteViews.setImageViewResource(R.id.btnPlay,R.drawable.notify_play);
			}
			appWidgetManager.updateAppWidget(appIds, remoteViews);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Defers to AppWidgetProvider, which dispatches lifecycle broadcasts to onEnabled and
		// onUpdate.
		super.onReceive(context, intent);
	}
}
