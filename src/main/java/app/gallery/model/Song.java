/*
 * A serializable audio track with its metadata kept as strings, matching a Song table row.
 */
package app.gallery.model;

import java.io.Serializable;

public class Song implements Serializable {
    String album;
    String artist;
    String duration;
    /**
     * The Song table's row id, which deleteSong uses. A song filed in two playlists has two rows
     * and two ids.
     */
    int id;
    String name;
    String path;
    String size;
    String thumbnail;
    /**
     * Set through setInfo only; it has no getter, and DatabaseHelper does not store it.
     */
    String info;

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
    public void setInfo(String info) {
        this.info = info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
