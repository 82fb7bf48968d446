/*
 * Exercises the DatabaseHelper that MediaManager.adHelper holds: history entries keyed by video
 * path, and playlists with their songs, including the toasts shown for duplicates. Entries and
 * songs point at real empty files in a TemporaryFolder, because history results depend on whether
 * each path still exists. The helpers build the model objects, and names() turns a song list into
 * an ordered list of names for string comparison.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.gallery.model.DatabaseHelper;
import app.gallery.model.HistoryEntry;
import app.gallery.model.Playlist;
import app.gallery.model.Song;

/** Video history and playlists in SQLite, through the helper the Application creates. */
@RunWith(RobolectricTestRunner.class)
public class MediaDatabaseTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Creates the file on disk so the entry's path exists when history is read.
     */
    private HistoryEntry video(String name) throws IOException {
        HistoryEntry entry = new HistoryEntry();
        entry.setVideoPath(dir.newFile(name).getPath());
        entry.setVideoName(name);
        return entry;
    }

    private Song song(String name) throws IOException {
        Song song = new Song();
        song.setPath(dir.newFile(name).getPath());
        song.setName(name);
        return song;
    }

    /**
     * Keeps list order, so the toString comparisons below also check ordering.
     */
    private static ArrayList<String> names(ArrayList<Song> songs) {
        ArrayList<String> names = new ArrayList<>();
        for (Song song : songs) names.add(song.getName());
        return names;
    }

    @Test
    public void historyKeepsOneRowPerPathNewestFirstAndDropsGoneFiles() throws IOException {
        DatabaseHelper db = MediaManager.adHelper;
        HistoryEntry a = video("a.mp4"), b = video("b.mp4");
        db.addHistory(a);
        db.addHistory(b);
        // Adding a again must replace its row and move it to the front, so two rows remain with a
        // first.
        db.addHistory(a);
        ArrayList<HistoryEntry> history = db.getHistory();
        assertEquals(2, history.size());
        assertEquals("a.mp4", history.get(0).getVideoName());
        assertEquals("b.mp4", history.get(1).getVideoName());

        // Deleting by path removes only that entry.
        db.deleteHistoryByPath(a.getVideoPath());
        assertEquals(1, db.getHistory().size());

        new File(b.getVideoPath()).delete();
        // Once b's file is gone, getHistory returns nothing for it. Recreating the file does not
        // bring it back, so the read removes the row rather than just filtering it out.
        assertTrue(db.getHistory().isEmpty());
        new File(b.getVideoPath()).createNewFile();
        assertTrue(db.getHistory().isEmpty());
    }

    @Test
    public void playlistLifecycle() throws IOException {
        DatabaseHelper db = MediaManager.adHelper;
        Song one = song("one.mp3"), two = song("two.mp3");
        db.createPlaylist(new Playlist("Road", null));
        int road = db.getPlaylists().get(0).getId();
        db.addSongToPlaylist(one, road);
        // A second add of the same song to the same playlist is refused with a toast.
        db.addSongToPlaylist(one, road);
        assertEquals("Song already added to this playlist", ShadowToast.getTextOfLatestToast());
        db.addSongToPlaylist(two, road);
        db.createPlaylistWithSong(new Playlist("Night", null), one);

        ArrayList<Playlist> playlists = db.getPlaylists();
        assertEquals(2, playlists.size());
        // Playlists come newest first (Night at 0, Road at 1), and songs within a playlist are
        // also newest first, giving two.mp3 before one.mp3.
        assertEquals("Night", playlists.get(0).getName());
        assertEquals("[two.mp3, one.mp3]", names(playlists.get(1).getSongs()).toString());
        assertEquals("[one.mp3]", names(playlists.get(0).getSongs()).toString());

        db.renamePlaylist("Trip", road);
        // The first song of Road is two.mp3 under newest-first order, so deleting it leaves
        // one.mp3.
        db.deleteSong(db.getSongsOfPlaylist(road).get(0).getId());
        Playlist trip = db.getPlaylists().get(1);
        assertEquals("Trip", trip.getName());
        assertEquals("[one.mp3]", names(trip.getSongs()).toString());

        int night = db.getPlaylists().get(0).getId();
        db.deletePlaylist(night);
        assertEquals(1, db.getPlaylists().size());
        // Deleting a playlist also removes its songs, so the old id returns none.
        assertTrue(db.getSongsOfPlaylist(night).isEmpty());
    }

    @Test
    public void playlistNamesStayUnique() {
        DatabaseHelper db = MediaManager.adHelper;
        db.createPlaylist(new Playlist("Road", null));
        // The duplicate name is refused with a toast and the count stays at one.
        db.createPlaylist(new Playlist("Road", null));
        assertEquals("Playlist already exist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getPlaylists().size());
    }
}
