/*
 * Builds explicit intents for MusicPlayService whose action names the command to carry out.
 */
package com.prisario.music.util;

import android.content.Context;
import android.content.Intent;

import com.prisario.music.service.MusicPlayService;

public final class MusicActionIntents {
	/** An Intent for the service; its action keeps the widgets' PendingIntents apart. */
	public static Intent buildIntent(Context context, String action) {
		return new Intent(context, MusicPlayService.class).setAction(action);
	}
}
