/*
 * An in-memory playlist whose id is the Playlist table row id; DatabaseHelper.getPlaylists fills
 * the songs from the Song table, pruning entries with missing files.
 */
package app.gallery.model;

import java.util.ArrayList;

public class Playlist {
  int id;
  
  String name;
  
  ArrayList<Song> songs;
  
  public Playlist() {}
  
  public Playlist(String name, ArrayList<Song> songs) {
    this.name = name;
    this.songs = songs;
  }
  
  public int getId() {
    return this.id;
  }
  
  public ArrayList<Song> getSongs() {
    return this.songs;
  }
  
  public String getName() {
    return this.name;
  }
  
  public void setId(int id) {
    this.id = id;
  }
  
  public void setSongs(ArrayList<Song> songs) {
    this.songs = songs;
  }
  
  public void setName(String name) {
    this.name = name;
  }
}
