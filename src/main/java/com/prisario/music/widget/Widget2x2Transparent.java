/*
 * Keeps a 2x2 home-screen widget in step with playback. onUpdate draws nothing itself and only
 * sends an update command to MusicPlayService. The static updateWidget builds the views from a
 * Music and a playing flag supplied by its caller: it wires the three control buttons to service
 * PendingIntents and the layout area to WelcomeActivity, then fills in the "title - artist" text,
 * album art and play/pause icon. Unlike the two 4x1 providers, it pushes the views even when no
 * widget ids are found.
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

public class Widget2x2Transparent extends AppWidgetProvider {
	@Override
	public void onEnabled(Context context) {
		// Only logs; the widget gets content later, through onUpdate and then updateWidget.
		Log.i("Widget2x2Transparent", "onEnabled");
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.i("Widget2x2Transparent", "onUpdate");
		// The refresh is handed to the service, so a placed widget stays blank until the service
		// calls updateWidget with the current track.
		MusicPlayService.sendCommand(context, "opraton_action_update_widget", 0);
	}

	public static void updateWidget(Context context, Music music, boolean isPlaying) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appIds = appWidgetManager.getAppWidgetIds(new ComponentName(
				context, Widget2x2Transparent.class));
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_2x2);
		// All four PendingIntents use request code 0. They stay separate only if their Intents
		// differ in what Intent.filterEquals compares; if two matched, FLAG_UPDATE_CURRENT would
		// make them one PendingIntent with the latest extras.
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
		// music must not be null here. Title "Song" and artist "Band" give "Song - Band", and a
		// null field shows as the text "null".
		remoteViews.setTextViewText(R.id.widget_tv_small_music_title,music.getTitle()+ " - "+music.getArtist());
		remoteViews.setImageViewBitmap(R.id.widget_iv_album_pic, AlbumArtManager.getInstance().loadAlbumArt(music.getAlbumKey()));
		// The icon shows the opposite of the state: pause while playing, play while stopped.
		if (isPlaying) {
			remoteViews.setImageViewResource(R.id.btnPlay,R.drawable.notify_pause);
		} else {
			remoteViews.setImageViewResource(R.id.btnPlay,R.drawable.notify_play);
		}
		if (appIds == null || appIds.length == 0) {// widget ids 为空
			Log.i("Widget2x2Transparent", "appWidgetIds为空");
			ComponentName name = new ComponentName(context,Widget2x2Transparent.class);
			// Updating by ComponentName applies the views to every instance of this provider, so
			// they still reach the host when getAppWidgetIds returned nothing.
			appWidgetManager.updateAppWidget(name, remoteViews);
		} else {
			Log.i("Widget2x2Transparent", "appWidgetIds不为空");
			appWidgetManager.updateAppWidget(appIds, remoteViews);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// AppWidgetProvider.onReceive dispatches the system broadcasts to onEnabled and onUpdate
		// above.
		super.onReceive(context, intent);
	}
}
