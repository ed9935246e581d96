/*
 * A plain holder for a skin's source kind and path, filled by SkinManager.createItem.
 */
package com.prisario.music.model.skin;

/** A background image: type 0 is an asset path, any other type a file path. */
public class SkinItem {
	public int type;
	public String path;
}
