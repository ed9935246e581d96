/*
 * Identifies a playlist by id; the name is set after construction, and the id doubles as the
 * shortcut key.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/** A playlist. Two sets are equal when their ids are. */
public class MusicSet implements Serializable {
	private int id;
	private String name;
	public String artPath;

	public MusicSet(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The key that a shortcut stores: the id as text. */
	public String getKey() {
		// WelcomeActivity parses this back with Integer.parseInt, so "7" returns to id 7.
		return String.valueOf(this.id);
	}

	public String getArtPath() {
		return this.artPath;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MusicSet && ((MusicSet) o).id == this.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public String toString() {
		// For set 7 named Rock this gives "7:Rock".
		return this.id + ":" + this.name;
	}
}
