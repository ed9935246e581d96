/*
 * Builds lists of SkinItem from the asset folder skin/res and from a newline-joined string in
 * default shared preferences. It saves the custom entries back into that string and loads either
 * kind as a Drawable. It also resolves a picked image's content Uri to a file path through the
 * media store. Built-in items are type 0 and custom ones type 1, and only the type decides where
 * getDrawable reads from.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** The built-in skins (assets skin/res/) and the custom ones, whose paths are stored one a line. */
public class SkinManager {

	public static ArrayList getBuiltInSkins(Context context) {
		ArrayList items = new ArrayList();
		try {
			String[] names = context.getAssets().list("skin/res");
			for (int i = 0; i < names.length; i++) {
				// Asset names come back relative, so the folder is prefixed to form paths that
				// AssetManager.open accepts.
				items.add(createItem(0, "skin/res/" + names[i]));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	public static ArrayList getCustomSkins(Context context) {
		ArrayList items = new ArrayList();
		String paths = PreferenceManager.getDefaultSharedPreferences(context).getString("custom_skins", "");
		// TextUtils.split gives an empty array for an empty string, so nothing stored means no
		// custom skins.
		String[] parts = TextUtils.split(paths, "\n");
		for (int i = 0; i < parts.length; i++) {
			items.add(createItem(1, parts[i]));
		}
		return items;
	}

	/** Stores the custom skins among items. */
	public void saveCustomSkins(Context context, ArrayList items) {
		ArrayList paths = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			SkinItem item = (SkinItem) items.get(i);
			// Only entries with a nonzero type are stored, in their order within items.
			if (item.type != 0) {
				paths.add(item.path);
			}
		}
		// The join mirrors the split in getCustomSkins, so a stored path must not contain a
		// newline.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("custom_skins", TextUtils.join("\n", paths)).commit();
	}

	public static SkinItem createItem(int type, String path) {
		SkinItem item = new SkinItem();
		item.type = type;
		item.path = path;
		return item;
	}

	/** The file of a picked image, or null when it has none. */
	public static String getImagePath(Context context, Uri uri) {
		// Asks for the DATA column; a null cursor or an empty result leaves the path null.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// A path is returned only when that file exists at this moment.
		return path != null && new File(path).exists() ? path : null;
	}

	/** The skin's image, or null when it cannot be read. */
	public static Drawable getDrawable(Context context, SkinItem item) {
		try {
			// Type 0 opens an asset stream and any other type reads the file path; only the asset
			// open throws IOException, which becomes null.
			return item.type == 0 ? Drawable.createFromStream(context.getAssets().open(item.path), item.path)
					: Drawable.createFromPath(item.path);
		} catch (IOException e) {
			return null;
		}
	}
}
