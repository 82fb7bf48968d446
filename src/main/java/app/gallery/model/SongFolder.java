/*
 * A serializable named list of songs, where toString returns the name and songs stays null until
 * setSongs is called.
 */
package app.gallery.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SongFolder implements Serializable {

    String name;
    ArrayList<Song> songs;

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public String getName() {
        return name;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
