/*
 * A serializable named group of Genre entries; toString returns the name, so list widgets show the
 * group title.
 */
package app.gallery.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GenreGroup implements Serializable {
	String name;
	ArrayList<Genre> genres = new ArrayList<>();

	public GenreGroup() {
	}

	public GenreGroup(String name, ArrayList<Genre> genres) {
		this.name = name;
		this.genres = genres;
	}

	public String getName() {
		return this.name;
	}

	public ArrayList<Genre> getGenres() {
		return this.genres;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
