/*
 * Finds a song's lyric file by swapping its extension for .lrc, parses each
 * "[minutes:seconds]text" line into a millisecond time and its text, and hands the two parallel
 * lists to an LrcView. Lines that do not match are dropped, and the view is reset even when no
 * file exists.
 */
package com.prisario.music.model.lrc;

import com.prisario.music.entity.Music;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a song's lyrics from the .lrc file beside it: lines of "[mm:ss.xx]text". */
public final class LrcLoader {
	/**
	 * Group 1 is the minutes, group 2 the seconds with an optional fraction (group 3 holds the
	 * fraction alone), and group 4 the lyric text.
	 */
	private static final Pattern LINE = Pattern.compile("\\[(\\d+):(\\d+(\\.\\d+)?)\\](.*)");

	/** The lyric file of a song: its path with the extension .lrc. */
	public static File getLrcFile(Music music) {
		String path = music.getPath();
		int dot = path.lastIndexOf('.');
		// A dot counts only when it lies after the last slash, so "/a.b/song" becomes
		// "/a.b/song.lrc" and "/m/x.mp3" becomes "/m/x.lrc".
		return new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".lrc");
	}

	public static void loadLrc(Music music, LrcView lrcView) {
		ArrayList times = new ArrayList();
		ArrayList lines = new ArrayList();
		File file = getLrcFile(music);
		if (file.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = reader.readLine()) != null) {
					Matcher matcher = LINE.matcher(line.trim());
					if (matcher.matches()) {
						// For example, "[1:02.5]" gives 1 * 60000 + 2.5 * 1000 = 62500 ms.
						times.add((int) (Integer.parseInt(matcher.group(1)) * 60000 + Double.parseDouble(matcher.group(2)) * 1000));
						lines.add(matcher.group(4));
					}
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		lrcView.setLrc(times, lines);
	}
}
