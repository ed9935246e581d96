/*
 * Formats times and byte counts for display with US number formatting.
 */
package com.prisario.music.util;

import java.util.Locale;

public final class FormatUtils {
	/** "m:ss" */
	public static String formatDuration(long ms) {
		// Only whole seconds count: 185999 ms gives 185 s, shown as 3:05. Minutes are never folded
		// into hours.
		long seconds = ms / 1000;
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	/** "812.0 KB", "3.50 MB" */
	public static String formatSize(long bytes) {
		// Below 1 MiB the KB form is used; for example, 831488 bytes give 812.0 KB.
		if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1f KB", bytes / 1024F);
		}
		return String.format(Locale.US, "%.2f MB", bytes / (1024F * 1024F));
	}
}
