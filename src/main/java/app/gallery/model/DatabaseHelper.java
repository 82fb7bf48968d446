/*
 * Stores video watch history and audio playlists in a local SQLite database with three tables:
 * History, Playlist, and Song, where each Song row points at its playlist through playlistId.
 * Write methods insert, delete or rename rows, and most of them show a short toast through the
 * application-wide context. The read methods build model objects from columns by position, so they
 * depend on the column order set in onCreate. getHistory and getSongsOfPlaylist also delete rows
 * whose file no longer exists on disk, then return the survivors in reversed cursor order.
 */
package app.gallery.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.Prireno.VideoPlayerNew.UP_Videocommon.UP_AppController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DatabaseHelper extends SQLiteOpenHelper {
  public DatabaseHelper(Context context) {
    // The database file is named "myDatabase" at schema version 1. Raising the version runs
    // onUpgrade, which discards all stored history and playlists.
    super(context, "myDatabase", null, 1);
  }

  /**
   * A song is skipped only if the same path is already in this playlist, so one file can sit in
   * several playlists. A toast reports either outcome.
   */
  public void addSongToPlaylist(Song song, int playlistId) {
    SQLiteDatabase sQLiteDatabase = getWritableDatabase();
    // The path is bound as a query argument, while the numeric playlistId is concatenated straight
    // into the SQL text.
    Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM Song WHERE path = ? AND playlistId = " + playlistId, new String[] {String.valueOf(song.getPath())});
    if (cursor == null || cursor.getCount() <= 0) {
      ContentValues contentValues = new ContentValues();
      contentValues.put("path", song.getPath());
      contentValues.put("name", song.getName());
      contentValues.put("artist", song.getArtist());
      contentValues.put("album", song.getAlbum());
      contentValues.put("duration", song.getDuration());
      contentValues.put("size", song.getSize());
      contentValues.put("thumbnail", song.getThumbnail());
      contentValues.put("playlistId", playlistId);
      // No id is supplied, so SQLite assigns the next rowid for the INTEGER PRIMARY KEY column.
      sQLiteDatabase.insert("Song", null, contentValues);
      cursor.close();
      sQLiteDatabase.close();
      Toast.makeText(UP_AppController.getInstance(), "Added to playlist successfully", Toast.LENGTH_SHORT).show();
      return;
    } 
    cursor.moveToFirst();
    cursor.close();
    Toast.makeText(UP_AppController.getInstance(), "Song already added to this playlist", Toast.LENGTH_SHORT).show();
  }

  /**
   * Removes one history row by its primary key. getHistory calls this to prune entries whose video
   * file is gone.
   */
  public void deleteHistory(int id) {
    getWritableDatabase().execSQL("DELETE FROM History WHERE id = " + id);
  }

  /**
   * Removes every history row for this path. addHistory calls this first, which keeps at most one
   * row per path.
   */
  public void deleteHistoryByPath(String videoPath) {
    getWritableDatabase().execSQL("DELETE FROM History WHERE videoPath = ?", new Object[] {String.valueOf(videoPath)});
  }

  /**
   * Removes the playlist row and every Song row that carries its id, so no orphan songs are left
   * for that playlist.
   */
  public void deletePlaylist(int playlistId) {
    SQLiteDatabase sQLiteDatabase = getWritableDatabase();
    sQLiteDatabase.execSQL("DELETE FROM Playlist WHERE id = " + playlistId);
    sQLiteDatabase.execSQL("DELETE FROM Song WHERE playlistId = " + playlistId);
    Toast.makeText(UP_AppController.getInstance(), "Playlist deleted successfully", Toast.LENGTH_SHORT).show();
  }

  public void deleteSong(int songId) {
    SQLiteDatabase sQLiteDatabase = getWritableDatabase();
    sQLiteDatabase.execSQL("DELETE FROM Song WHERE id = " + songId);
  }

  /**
   * Delete-then-insert moves a re-watched video to a fresh row. If rows come back in id order,
   * getHistory then lists it first. Example: paths A, B, C hold ids 1, 2, 3. Re-adding A deletes
   * id 1 and inserts id 4, so the cursor yields B, C, A and the reversed list is A, C, B.
   */
  public void addHistory(HistoryEntry entry) {
    SQLiteDatabase sQLiteDatabase = getWritableDatabase();
    deleteHistoryByPath(entry.getVideoPath());
    ContentValues contentValues = new ContentValues();
    contentValues.put("videoPath", entry.getVideoPath());
    contentValues.put("videoName", entry.getVideoName());
    contentValues.put("dateTaken", entry.getDateTaken());
    contentValues.put("size", entry.getSize());
    contentValues.put("duration", entry.getDuration());
    sQLiteDatabase.insert("History", null, contentValues);
    sQLiteDatabase.close();
  }

  /**
   * Playlist names are kept unique by an exact-match lookup before the insert. On a match, nothing
   * is written and a toast says the playlist exists.
   */
  public void createPlaylist(Playlist playlist) {
    SQLiteDatabase sQLiteDatabase = getWritableDatabase();
    Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM Playlist WHERE name = ?", new String[] {String.valueOf(playlist.getName())});
    if (cursor == null || cursor.getCount() <= 0) {
      ContentValues contentValues = new ContentValues();
      contentValues.put("name", playlist.getName());
      sQLiteDatabase.insert("Playlist", null, contentValues);
      cursor.close();
      sQLiteDatabase.close();
      Toast.makeText(UP_AppController.getInstance(), "Playlist created successfully", Toast.LENGTH_SHORT).show();
      return;
    } 
    cursor.moveToFirst();
    cursor.close();
    Toast.makeText(UP_AppController.getInstance(), "Playlist already exist", Toast.LENGTH_SHORT).show();
  }

  /**
   * Columns are read by index: 1 path, 2 name, 3 date, 4 size, 5 duration. Column 0, the row id,
   * is only used to delete stale rows.
   */
  public ArrayList<HistoryEntry> getHistory() {
    ArrayList<HistoryEntry> arrayList = new ArrayList<HistoryEntry>();
    Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM History", null);
    if (cursor.moveToFirst())
      while (true) {
        HistoryEntry historyEntry = new HistoryEntry();
        historyEntry.setVideoPath(cursor.getString(1));
        historyEntry.setVideoName(cursor.getString(2));
        historyEntry.setDateTaken(cursor.getString(3));
        historyEntry.setSize(cursor.getString(4));
        historyEntry.setDuration(cursor.getString(5));
        // Entries whose video file is missing are not returned, and their row is deleted so later
        // calls skip them too.
        File file = new File(cursor.getString(1));
        if (file.exists()) {
          arrayList.add(historyEntry);
        } else {
          deleteHistory(Integer.parseInt(cursor.getString(0)));
        }
        if (!cursor.moveToNext())
          break;
      }
    cursor.close();

    // The cursor order is reversed so the last-read rows come first.
    Collections.reverse(arrayList);
    return arrayList;
  }

  /**
   * Creates a new playlist and puts its first song in it in one call. This happens only when no
   * playlist has the same name.
   */
  public void createPlaylistWithSong(Playlist playlist, Song song) {
    SQLiteDatabase sQLiteDatabase = getWritableDatabase();
    Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM Playlist WHERE name = ?", new String[] {String.valueOf(playlist.getName())});
    if (cursor == null || cursor.getCount() <= 0) {
      ContentValues contentValues = new ContentValues();
      contentValues.put("name", playlist.getName());
      // insert returns the new row's id. That id becomes the song's playlistId, linking the two
      // rows without a second lookup.
      long playlistId = sQLiteDatabase.insert("Playlist",null,contentValues);
      contentValues = new ContentValues();
      contentValues.put("path", song.getPath());
      contentValues.put("name", song.getName());
      contentValues.put("artist", song.getArtist());
      contentValues.put("album", song.getAlbum());
      contentValues.put("duration", song.getDuration());
      contentValues.put("size", song.getSize());
      contentValues.put("thumbnail", song.getThumbnail());
      contentValues.put("playlistId", (int)playlistId);
      sQLiteDatabase.insert("Song", null, contentValues);
      cursor.close();
      sQLiteDatabase.close();
      Toast.makeText(UP_AppController.getInstance(), "Added to playlist successfully", Toast.LENGTH_SHORT).show();
      return;
    } 
    cursor.moveToFirst();
    cursor.close();
    Toast.makeText(UP_AppController.getInstance(), "Playlist already exist", Toast.LENGTH_SHORT).show();
  }

  /**
   * Each playlist also runs getSongsOfPlaylist, so loading N playlists issues N extra queries and
   * may prune missing songs as a side effect.
   */
  public ArrayList<Playlist> getPlaylists() {
    ArrayList<Playlist> arrayList = new ArrayList<Playlist>();
    Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM Playlist", null);
    if (cursor.moveToFirst())
      while (true) {
        Playlist playlist = new Playlist();
        // The id column is read as text and parsed, and then reused to fetch this playlist's
        // songs.
        playlist.setId(Integer.parseInt(cursor.getString(0)));
        playlist.setName(cursor.getString(1));
        playlist.setSongs(getSongsOfPlaylist(Integer.parseInt(cursor.getString(0))));
        arrayList.add(playlist);
        if (!cursor.moveToNext())
          break;
      }
    cursor.close();

    Collections.reverse(arrayList);
    return arrayList;
  }

  /**
   * Columns are read by index: 0 id, 1 path, 2 name, 3 artist, 4 album, 5 duration, 6 size, 7
   * thumbnail. Column 8, playlistId, is not read back.
   */
  public ArrayList<Song> getSongsOfPlaylist(int playlistId) {
    ArrayList<Song> arrayList = new ArrayList<Song>();
    Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM Song WHERE playlistId = " + playlistId, null);
    if (cursor.moveToFirst())
      while (true) {
        Song song = new Song();
        song.setId(Integer.parseInt(cursor.getString(0)));
        song.setPath(cursor.getString(1));
        song.setName(cursor.getString(2));
        song.setArtist(cursor.getString(3));
        song.setAlbum(cursor.getString(4));
        song.setDuration(cursor.getString(5));
        song.setSize(cursor.getString(6));
        song.setThumbnail(cursor.getString(7));
        // Songs whose file no longer exists are dropped from the result and deleted from the table
        // by their id.
        File file = new File(cursor.getString(1));
        if (file.exists()) {
            arrayList.add(song);
        } else {
          deleteSong(Integer.parseInt(cursor.getString(0)));
        }
        if (!cursor.moveToNext())
          break;
      }
    cursor.close();

    Collections.reverse(arrayList);
    return arrayList;
  }

  /**
   * The new name is bound as a parameter, and the id is concatenated into the statement. The
   * success toast appears whether or not a row matched.
   */
  public void renamePlaylist(String name, int playlistId) {
    SQLiteDatabase sQLiteDatabase = getWritableDatabase();
    sQLiteDatabase.execSQL("UPDATE Playlist SET name = ? WHERE id = " + playlistId, new Object[] {String.valueOf(name)});
    Toast.makeText(UP_AppController.getInstance(), "Playlist rename successfully", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE History (id INTEGER PRIMARY KEY, videoPath TEXT, videoName TEXT, dateTaken TEXT, size TEXT, duration TEXT)");
    db.execSQL("CREATE TABLE Playlist (id INTEGER PRIMARY KEY, name TEXT)");
    db.execSQL("CREATE TABLE Song (id INTEGER PRIMARY KEY, path TEXT, name TEXT, artist TEXT, album TEXT, duration TEXT, size TEXT, thumbnail TEXT, playlistId INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS History");
    db.execSQL("DROP TABLE IF EXISTS Playlist");
    db.execSQL("DROP TABLE IF EXISTS Song");
    onCreate(db);
  }
}
