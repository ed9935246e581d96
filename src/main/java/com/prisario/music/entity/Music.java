/*
 * A plain record of one library song: MusicModel fills its public fields from MediaStore columns,
 * the getters read them, and identity rests on the id alone.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * One song of the device's media library. Two songs are equal when their ids are, so a queue
 * read again still finds the playing song.
 */
public class Music implements Serializable {
	public int id;
	public String title;
	public String artist;
	public String album;
	public String name;
	public String path;
	public int duration;
	public long size;
	public String artPath;
	public String albumKey;

	public int getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public String getArtist() {
		return this.artist;
	}

	public String getAlbum() {
		return this.album;
	}

	public String getName() {
		return this.name;
	}

	public String getPath() {
		return this.path;
	}

	public int getDuration() {
		return this.duration;
	}

	public long getSize() {
		return this.size;
	}

	public String getArtPath() {
		return this.artPath;
	}

	public String getAlbumKey() {
		return this.albumKey;
	}

	@Override
	public boolean equals(Object o) {
		// equals and hashCode both use only the id, so a Music works as a hash key, and two reads
		// of one song compare equal even if other fields changed.
		return o instanceof Music && ((Music) o).id == this.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}
}
