/*
 * Exercises the music library through the app's own activities and fragments, using three songs
 * that HostMedia places in a fake MediaStore before each test. Tests open UP_MusicActivity and
 * switch its four tabs (songs, albums, artists, playlists). They pick rows by the text in tvName
 * and act through each row's popup menu and the dialogs it opens. They then check the screens as
 * well as the static state in MediaManager and SongListAdapter. Almost every action is followed by
 * idling the main looper for a fixed time, because the screens post their updates rather than
 * applying them at once.
 */
package tests.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_MusicActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_MusicPlayerActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_SongsActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.SongListAdapter;
import app.gallery.model.HistoryEntry;
import app.gallery.model.Playlist;
import app.gallery.model.Song;
import app.gallery.model.SongAlbum;
import app.gallery.model.SongFolder;
import fragments.AlbumFragment;
import fragments.ArtistFragment;
import fragments.PlaylistFragment;
import fragments.SongsFragment;
import host.HostMedia;

/** The music jobs through the app's own screens, on files served by the host's MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Set up to give two artists (Ann with a and b, Bob with c) and two albums (First with a and
     * c, Second with b).
     */
    private File a, b, c;

    @Before
    public void setUp() {
        // The "IsAdShow" preference is set to 0 before any screen is built.
        AdPreferences.putInt("IsAdShow", 0);
        HostMedia.install();
        // Judging by the details dialog, the arguments are the path, the duration in milliseconds,
        // the artist and the album; 185000 ms is shown as 03:05.
        a = HostMedia.put("Music/a.mp3", 185000, "Ann", "First");
        b = HostMedia.put("Music/b.mp3", 65000, "Ann", "Second");
        // c lasts 3000 ms, which lets the player test reach the end of a song by idling a few
        // seconds.
        c = HostMedia.put("Music/c.mp3", 3000, "Bob", "First");
    }

    @Test
    public void libraryLoadsSongsFromMediaStoreAndShowsFourTabs() {
        UP_MusicActivity activity = music();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab order must match the fragment order used by tab(): songs, albums, artists,
        // playlists.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Songs", tabs.getTabAt(0).getText());
        assertEquals("Playlist", tabs.getTabAt(3).getText());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), sorted(names(MediaManager.songs)));
        assertEquals(a.getAbsolutePath(), song("a.mp3").getPath());
    }

    @Test
    public void tabsListSongsAndGroupsAndAGroupOpensItsSongs() {
        UP_MusicActivity activity = music();
        RecyclerView songs = tab(activity, 0);
        assertEquals(3, rows(songs).size());
        assertEquals("Ann • Second", text(row(songs, "b.mp3"), R.id.tvArtistAndAlbum));
        RecyclerView artists = tab(activity, 2);
        // Counts use "Songs" even for one song.
        assertEquals("2 Songs", text(row(artists, "Ann"), R.id.tvSongs));
        assertEquals("1 Songs", text(row(artists, "Bob"), R.id.tvSongs));
        RecyclerView albums = tab(activity, 1);
        assertEquals("1 Songs", text(row(albums, "Second"), R.id.tvSongs));
        assertEquals("2 Songs", text(row(albums, "First"), R.id.tvSongs));

        row(albums, "First").performClick();
        // Tapping an album row opens UP_SongsActivity, which shows the album as its title and
        // lists only that album's songs.
        UP_SongsActivity opened = start(UP_SongsActivity.class, next(activity));
        assertEquals("First", ((Toolbar) opened.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("a.mp3", "c.mp3"), sorted(texts(list(opened))));
    }

    @Test
    public void playlistIsCreatedFilledOpenedEmptiedRenamedAndDeleted() {
        UP_MusicActivity activity = music();
        RecyclerView songs = tab(activity, 0);
        menu(row(songs, "a.mp3"), R.id.menuAddToPlaylist);
        // The first Create opens a naming dialog; the second Create, after a name is typed,
        // creates the playlist and adds the song to it.
        click(dialog(), R.id.btnCreate);
        type(dialog(), "Mix");
        click(dialog(), R.id.btnCreate);
        assertEquals("Added to playlist successfully", ShadowToast.getTextOfLatestToast());

        menu(row(songs, "a.mp3"), R.id.menuAddToPlaylist);
        RecyclerView choices = dialog().findViewById(R.id.recyclerView);
        // The idle lets the playlist choices lay out before a row is looked up.
        idle();
        row(choices, "Mix").performClick();
        assertEquals("Song already added to this playlist", ShadowToast.getTextOfLatestToast());

        RecyclerView playlists = tab(activity, 3);
        ((View) playlists.getParent()).findViewById(R.id.btnCreate).performClick();
        type(dialog(), "Empty");
        click(dialog(), R.id.btnCreate);
        assertEquals("1 Songs", text(row(playlists, "Mix"), R.id.tvSongs));
        assertEquals("0 Songs", text(row(playlists, "Empty"), R.id.tvSongs));

        row(playlists, "Mix").performClick();
        Intent open = next(activity);
        // Playlist screens are opened with isFromPlaylist set, which is what lets their rows offer
        // a remove-from-playlist item.
        assertTrue(open.getBooleanExtra("isFromPlaylist", false));
        UP_SongsActivity mix = start(UP_SongsActivity.class, open);
        assertEquals("Mix", ((Toolbar) mix.findViewById(R.id.toolbar)).getTitle());
        menu(row(list(mix), "a.mp3"), R.id.menuRemoveFromPlaylist);
        // The removal is checked against the stored playlist, not just the screen.
        assertEquals(0, playlist("Mix").getSongs().size());

        menu(row(playlists, "Empty"), R.id.menuRename);
        type(dialog(), "Calm");
        click(dialog(), R.id.btnRename);
        // The rename shows up only after the main looper has run.
        idle();
        assertNotNull(row(playlists, "Calm"));
        menu(row(playlists, "Mix"), R.id.menuDelete);
        click(dialog(), R.id.btnDelete);
        idle();
        assertNull(playlist("Mix"));
        assertNull(row(playlists, "Mix"));
        // After the rename and the delete, Calm (formerly Empty) is expected to be the first and
        // only stored playlist.
        assertEquals("Calm", MediaManager.adHelper.getPlaylists().get(0).getName());
    }

    @Test
    public void songMenuPlaysSharesShowsDetailsAndDeletes() {
        UP_MusicActivity activity = music();
        RecyclerView songs = tab(activity, 0);
        menu(row(songs, "a.mp3"), R.id.menuPlay);
        Intent play = next(activity);
        assertEquals(UP_MusicPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The position extra indexes the static SongListAdapter.songs list, which can hold null
        // entries.
        assertEquals("a.mp3", SongListAdapter.songs.get(play.getIntExtra("position", -1)).getName());

        menu(row(songs, "a.mp3"), R.id.menuShare);
        Intent send = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // As in the status tests, the shared URI holds the path relative to external storage, and
        // read permission is granted on it.
        assertEquals("content://com.Prireno.VideoPlayerNew.provider/external/Music/a.mp3", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        menu(row(songs, "a.mp3"), R.id.menuDetails);
        AlertDialog details = dialog();
        assertEquals("a.mp3", text(details.findViewById(R.id.tvName)));
        assertEquals(a.getAbsolutePath(), text(details.findViewById(R.id.tvLocation)));
        assertEquals("1 KB", text(details.findViewById(R.id.tvSize)));
        // 185000 ms is 185 s, which is 3 min 5 s, shown as 03:05.
        assertEquals("03:05", text(details.findViewById(R.id.tvDuration)));

        menu(row(songs, "b.mp3"), R.id.menuDelete);
        click(dialog(), R.id.btnDelete);
        idle();
        assertFalse(b.exists());
        assertEquals(Arrays.asList("a.mp3", "c.mp3"), sorted(names(MediaManager.songs)));
        assertEquals(Arrays.asList("a.mp3", "c.mp3"), sorted(texts(songs)));
        // Deleting b empties album Second, so only First is left; each artist keeps one song (Ann
        // has a, Bob has c).
        assertEquals("[First]", MediaManager.albums.toString());
        assertEquals(Arrays.asList("First"), texts(tab(activity, 1)));
        assertEquals(2, MediaManager.artists.size());
        for (SongFolder artist : MediaManager.artists) {
            assertEquals(1, artist.getSongs().size());
        }
    }

    @Test
    public void playerPlaysStepsOverAdSlotsSeeksAndMovesOnAtCompletion() {
        UP_MusicActivity activity = music();
        RecyclerView songs = tab(activity, 0);
        // Slot 0 of the adapter's list is null; names() skips null entries, so order holds just
        // the three songs.
        assertNull(SongListAdapter.songs.get(0));
        List<String> order = names(SongListAdapter.songs);
        row(songs, order.get(0)).performClick();
        UP_MusicPlayerActivity player = start(UP_MusicPlayerActivity.class, next(activity));
        Song first = song(order.get(0));
        assertEquals(first.getName(), text(player.findViewById(R.id.tvName)));
        assertEquals(first.getArtist(), text(player.findViewById(R.id.tvArtist)));
        assertEquals(first.getDuration(), text(player.findViewById(R.id.tvTimeRight)));
        ImageView playPause = player.findViewById(R.id.imgPlayPause);
        assertEquals(R.drawable.turnvp_pausebtn, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        playPause.performClick();
        assertEquals(R.drawable.turnvp_playmsc, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        playPause.performClick();

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        seekBar.setProgress(seekBar.getMax() / 2);
        // The shadow does not simulate touch, so the test moves the progress and calls
        // onStopTrackingTouch itself. Progress can advance during the idle, so only a lower bound
        // is asserted.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        int at = seekBar.getProgress();
        assertTrue(at >= seekBar.getMax() / 2);
        // The time is shown as minutes and seconds of the millisecond progress; for example, at =
        // 92500 gives 01:32.
        assertEquals(String.format("%02d:%02d", at / 60000, at / 1000 % 60), text(player.findViewById(R.id.tvTimeLeft)));

        // Previous from the first song wraps to the last of the three, and Next from there wraps
        // back to the first.
        player.findViewById(R.id.imgPrevious).performClick();
        idle();
        assertEquals(order.get(2), text(player.findViewById(R.id.tvName)));
        player.findViewById(R.id.imgNext).performClick();
        idle();
        assertEquals(order.get(0), text(player.findViewById(R.id.tvName)));
        // Steps forward up to three times to reach c.mp3. Idling 3500 ms then passes the end of
        // that 3000 ms song, so completion should move to the next song, wrapping around through %
        // 3.
        for (int i = 0; i < 3 && !"c.mp3".equals(text(player.findViewById(R.id.tvName))); i++) {
            player.findViewById(R.id.imgNext).performClick();
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(order.get((order.indexOf("c.mp3") + 1) % 3), text(player.findViewById(R.id.tvName)));
    }

    @Test
    public void backFromAGroupsSongsATapPlaysTheTappedSong() {
        // The controller is kept so the activity can be paused and resumed as if returning from
        // the group screen. The tapped row must still map to c.mp3's position in the shared static
        // list after that group screen has been opened.
        ActivityController<UP_MusicActivity> controller = Robolectric.buildActivity(UP_MusicActivity.class).setup();
        idle();
        UP_MusicActivity activity = controller.get();
        row(tab(activity, 1), "Second").performClick();
        start(UP_SongsActivity.class, next(activity));
        controller.pause().resume();
        idle();
        row(tab(activity, 0), "c.mp3").performClick();
        assertEquals("c.mp3", SongListAdapter.songs.get(next(activity).getIntExtra("position", -1)).getName());
    }

    @Test
    public void afterADeleteTheRowsBelowActOnTheirOwnSongs() {
        UP_MusicActivity activity = music();
        RecyclerView songs = tab(activity, 0);
        List<String> shown = texts(songs);
        // Rows are picked by the names shown before any delete, so the second delete hits a row
        // whose position moved. The check is that each menu acts on its own row's song, not on a
        // stale position.
        menu(row(songs, shown.get(0)), R.id.menuDelete);
        click(dialog(), R.id.btnDelete);
        menu(row(songs, shown.get(2)), R.id.menuDelete);
        click(dialog(), R.id.btnDelete);
        assertEquals(Arrays.asList(shown.get(1)), names(MediaManager.songs));
        assertEquals(Arrays.asList(shown.get(1)), texts(songs));
    }

    @Test
    public void groupsAreMatchedByTheWholeName() {
        HostMedia.put("Music/d.mp3", 1000, "Mix", "Mix Tape");
        // The artist and album names overlap as whole words. Four albums and five songs in each
        // grouping mean every song is counted exactly once, so groups are matched by the full name
        // and not by a partial match.
        HostMedia.put("Music/e.mp3", 1000, "Mix Tape", "Mix");
        music();
        int inAlbums = 0;
        int inArtists = 0;
        for (SongAlbum album : MediaManager.albums) {
            inAlbums += album.getSongs().size();
        }
        for (SongFolder artist : MediaManager.artists) {
            inArtists += artist.getSongs().size();
        }
        assertEquals(4, MediaManager.albums.size());
        assertEquals(5, inAlbums);
        assertEquals(5, inArtists);
    }

    @Test
    public void aBlankPlaylistNameIsRefused() {
        UP_MusicActivity activity = music();
        menu(row(tab(activity, 0), "a.mp3"), R.id.menuAddToPlaylist);
        click(dialog(), R.id.btnCreate);
        type(dialog(), "   ");
        click(dialog(), R.id.btnCreate);
        // A name made only of spaces sets an error on the field, keeps the dialog open and stores
        // no playlist.
        assertEquals("Please enter playlist name", ((EditText) dialog().findViewById(R.id.etName)).getError().toString());
        assertTrue(dialog().isShowing());
        assertEquals(0, MediaManager.adHelper.getPlaylists().size());
    }

    @Test
    public void deletingAPlaylistLeavesTheHistoryAlone() {
        HistoryEntry entry = new HistoryEntry();
        // A video with no artist or album is put in the history, to check that deleting a playlist
        // does not touch history records.
        entry.setVideoPath(HostMedia.put("Movies/v.mp4", 1000, null, null).getAbsolutePath());
        UP_MusicActivity activity = music();
        MediaManager.adHelper.addHistory(entry);
        MediaManager.adHelper.createPlaylist(new Playlist("Mix", new ArrayList<>()));
        RecyclerView playlists = tab(activity, 3);
        menu(row(playlists, "Mix"), R.id.menuDelete);
        click(dialog(), R.id.btnDelete);
        assertEquals(0, MediaManager.adHelper.getPlaylists().size());
        assertEquals(1, MediaManager.adHelper.getHistory().size());
    }

    @Test
    public void deletingAFileThatIsAlreadyGoneChangesNothing() {
        UP_MusicActivity activity = music();
        RecyclerView songs = tab(activity, 0);
        // The file is removed after the list was loaded. The delete is expected to leave the
        // dialog open and both the stored list and the rows unchanged.
        assertTrue(c.delete());
        menu(row(songs, "c.mp3"), R.id.menuDelete);
        click(dialog(), R.id.btnDelete);
        assertTrue(dialog().isShowing());
        assertEquals(3, MediaManager.songs.size());
        assertEquals(3, rows(songs).size());
    }

    // --- helpers: driving the screens

    private static void idle() {
        // Advances Robolectric's main looper clock by 300 ms and runs whatever was posted in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static UP_MusicActivity music() {
        return start(UP_MusicActivity.class, null);
    }

    /**
     * setup() takes the activity through create, start and resume; callers pass a null intent to
     * start the music screen with no extras.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Each call removes one recorded start, so calls have to follow the order in which activities
     * were started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Selects the page without animation and idles so its fragment view exists. It then finds the
     * fragment by the class listed at that index and throws an AssertionError if none is attached.
     */
    private static RecyclerView tab(UP_MusicActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        idle();
        Class<?> cls = Arrays.asList(SongsFragment.class, AlbumFragment.class, ArtistFragment.class, PlaylistFragment.class).get(index);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Only children that are laid out and have a tvName count as rows, which skips other kinds of
     * item and any rows not yet laid out.
     */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvName) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Returns null when no row shows the name, which the tests use to assert that a row is gone.
     */
    private static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (name.equals(text(row, R.id.tvName))) {
                return row;
            }
        }
        return null;
    }

    private static void menu(View row, int item) {
        row.findViewById(R.id.imgOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(item).isVisible());
        // The item must be visible in the popup; its click listener is then called directly
        // instead of going through the popup's UI.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private static AlertDialog dialog() {
        // Always the most recently shown dialog, so after a click opens a new dialog this returns
        // the new one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void type(AlertDialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
    }

    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    // --- helpers: reading what is shown and stored

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, R.id.tvName));
        }
        return texts;
    }

    private static List<String> names(List<Song> songs) {
        List<String> names = new ArrayList<>();
        for (Song song : songs) {
            if (song != null) {
                names.add(song.getName());
            }
        }
        return names;
    }

    /**
     * Sorts a copy in natural order, so the list passed in keeps its own order.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy;
    }

    /**
     * Returns the first song in MediaManager with that name, or null.
     */
    private static Song song(String name) {
        for (Song song : MediaManager.songs) {
            if (song.getName().equals(name)) {
                return song;
            }
        }
        return null;
    }

    /**
     * Returns null once a playlist has been deleted, which the tests assert.
     */
    private static Playlist playlist(String name) {
        for (Playlist playlist : MediaManager.adHelper.getPlaylists()) {
            if (playlist.getName().equals(name)) {
                return playlist;
            }
        }
        return null;
    }
}
