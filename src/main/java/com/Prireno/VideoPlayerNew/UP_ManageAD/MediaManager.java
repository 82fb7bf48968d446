/*
 * Static helpers that scan the device's MediaStore for audio, image and video files and group them
 * into shared static lists, plus formatting, dialog, toolbar and install-check utilities. Each
 * loader clears its lists, walks a cursor on the calling thread, builds model objects, groups them
 * by album, artist or bucket, closes the cursor and then calls the given LoadCompleteListener. The
 * lists are therefore full by the time onComplete runs. Screens read the static lists directly,
 * and removeVideo keeps the two video lists in step after a delete.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Videocommon.UP_AppController;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.gallery.model.DatabaseHelper;
import app.gallery.model.Genre;
import app.gallery.model.GenreGroup;
import app.gallery.model.HistoryEntry;
import app.gallery.model.HistoryGroup;
import app.gallery.model.Song;
import app.gallery.model.SongAlbum;
import app.gallery.model.SongFolder;

@SuppressLint({"WrongConstant"})
public class MediaManager {
    public static DatabaseHelper adHelper;
    // Holds the single loading dialog that showProgressDialog replaces and dismissProgressDialog
    // closes. adProgressDialog plays the same role for the ad loading layout.
    public static Dialog progressDialog;
    public static Dialog adProgressDialog;
    // These lists are shared across the app and refilled on each load. Each loader clears its own
    // lists first, so repeating a load does not stack duplicates.
    public static ArrayList<SongAlbum> albums = new ArrayList();
    public static ArrayList<Song> songs = new ArrayList();
    public static ArrayList<HistoryEntry> videos = new ArrayList();
    public static ArrayList<SongFolder> artists = new ArrayList();
    public static ArrayList<GenreGroup> imageFolders = new ArrayList();
    public static ArrayList<HistoryGroup> videoFolders = new ArrayList();
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.xyz.infotech.videoplayer";
    LoadCompleteListener loadListener;
    public DialogListener dialogListener;

    // Inflates the layout with no parent, so the root view's layout params from XML are not
    // applied. Shows it as a cancelable dialog and only then passes it to listener, which lets the
    // listener look up views and wire clicks in the visible dialog.
    public static void showLayoutDialog(Activity activity, int layout, DialogListener listener) {
        new MediaManager().dialogListener = listener;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(activity.getLayoutInflater().inflate(layout, null));
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(true);
        // A fully transparent window, so only the inflated layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        listener.onDialogShown(dialog);
    }

    // Uses the system display density and truncates toward zero. For example, 10 dp at density
    // 2.75 is 27.5, which is returned as 27.
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @SuppressLint({"Range"})
    public static void loadAudioFiles(Activity activity, LoadCompleteListener loadCompleteListener) {
        try {
            new MediaManager().loadListener = loadCompleteListener;
            songs.clear();
            albums.clear();
            artists.clear();
            Cursor cursor = UP_AppController.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name", "_id", "artist", "album", "duration", "_size", "album_id"}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String songPath = cursor.getString(cursor.getColumnIndex("_data"));
                    String songName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String artist = cursor.getString(cursor.getColumnIndex("artist"));
                    String album = cursor.getString(cursor.getColumnIndex("album"));
                    int durationMs = cursor.getInt(cursor.getColumnIndex("duration"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    Uri artUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(cursor.getColumnIndex("album_id")));
                    Song song = new Song();
                    song.setPath(songPath);
                    song.setName(songName);
                    song.setArtist(artist);
                    song.setAlbum(album);
                    // Duration and size are stored as display strings built by formatDuration and
                    // formatFileSize, not as raw numbers.
                    song.setDuration(formatDuration(durationMs));
                    song.setSize(formatFileSize(size));
                    song.setThumbnail(artUri.toString());
                    song.setInfo(formatDate(durationMs));
                    songs.add(song);
                    int index;
                    // If a group with this album name exists, the song is appended to every group
                    // whose name is equal; otherwise a new group starts with this song as its only
                    // member.
                    if (hasName(albums, album)) {
                        for (index = 0; index < albums.size(); index++) {
                            if (albums.get(index).getName().equals(album)) {
                                albums.get(index).getSongs().add(song);
                            }
                        }
                    } else {
                        SongAlbum songAlbum = new SongAlbum();
                        songAlbum.setName(album);
                        ArrayList albumSongs = new ArrayList();
                        albumSongs.add(song);
                        songAlbum.setSongs(albumSongs);
                        albums.add(songAlbum);
                    }
                    // Artists are grouped the same way as albums, by exact name.
                    if (hasName(artists, artist)) {
                        for (index = 0; index < artists.size(); index++) {
                            if (artists.get(index).getName().equals(artist)) {
                                artists.get(index).getSongs().add(song);
                            }
                        }
                    } else {
                        SongFolder songFolder = new SongFolder();
                        songFolder.setName(artist);
                        ArrayList<Song> artistSongs = new ArrayList();
                        artistSongs.add(song);
                        songFolder.setSongs(artistSongs);
                        artists.add(songFolder);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            loadCompleteListener.onComplete();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // Whether one of the groups (their toString is the name) has exactly this name; a name that
    // only contains it is another group.
    private static boolean hasName(ArrayList<?> groups, String name) {
        for (Object group : groups) {
            if (String.valueOf(group).equals(name)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint({"Range"})
    public static void loadImageFiles(Activity activity, LoadCompleteListener loadCompleteListener) {
        try {
            new MediaManager().loadListener = loadCompleteListener;
            imageFolders.clear();
            showProgressDialog(activity);
            Cursor cursor = UP_AppController.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("bucket_display_name");
                int bucketColumn = cursor.getColumnIndex("bucket_id");
                int dateColumn = cursor.getColumnIndex("datetaken");
                do {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    // GIF paths are skipped entirely, so they appear in no folder.
                    if (!path.endsWith(".gif")) {
                        String date = cursor.getString(dateColumn);
                        String bucketName = cursor.getString(nameColumn);
                        cursor.getString(bucketColumn);
                        ArrayList imageList = new ArrayList();
                        Genre media = new Genre();
                        media.setValue(path);
                        try {
                            // A datetaken that is null or not a number makes Long.parseLong throw
                            // NumberFormatException, and the fixed text "01-01-2020" is used
                            // instead.
                            media.setKey(formatDate(Long.parseLong(date)));
                        } catch (NumberFormatException e) {
                            media.setKey("01-01-2020");
                        }
                        imageList.add(media);
                        // Rows with no bucket name are left out of every folder. The size-zero
                        // branch covers the first image; the else branch would also add a new
                        // group in that case.
                        if (bucketName != null) {
                            int index;
                            if (imageFolders.size() == 0) {
                                imageFolders.add(new GenreGroup(bucketName, imageList));
                            } else if (hasName(imageFolders, bucketName)) {
                                for (index = 0; index < imageFolders.size(); index++) {
                                    if (imageFolders.get(index).getName().equals(bucketName)) {
                                        imageFolders.get(index).getGenres().add(media);
                                    }
                                }
                            } else {
                                imageFolders.add(new GenreGroup(bucketName, imageList));
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            dismissProgressDialog();
            loadCompleteListener.onComplete();
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
    }

    @SuppressLint({"Range"})
    public static void loadVideoFiles(Activity activity, LoadCompleteListener loadCompleteListener) {
        try {
            new MediaManager().loadListener = loadCompleteListener;
            videoFolders.clear();
            videos.clear();
            Cursor cursor = UP_AppController.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "_display_name", "bucket_id", "datetaken", "_size", "duration"}, null, null, "datetaken DESC");
            if (cursor.moveToFirst()) {
                do {
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String date = cursor.getString(cursor.getColumnIndex("datetaken"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    // Duration is read as an int and widened to long, then narrowed again for
                    // formatDuration.
                    long duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    ArrayList<HistoryEntry> itemList = new ArrayList();
                    HistoryEntry media = new HistoryEntry();
                    media.setVideoPath(path);
                    media.setVideoName(name);
                    try {
                        media.setDateTaken(formatDate(Long.parseLong(date)));
                    } catch (NumberFormatException e) {
                        media.setDateTaken("01-01-2020");
                    }
                    media.setSize(formatFileSize(size));
                    media.setDuration(formatDuration((int) duration));
                    itemList.add(media);
                    videos.add(media);
                    // Removes the file name to leave the folder path. For example,
                    // "/storage/Movies/a.mp4" with name "a.mp4" gives "/storage/Movies/".
                    String pathName = path.replace(name, "");
                    if (bucketId != null) {
                        // First checks whether the id appears anywhere in the whole list's string
                        // form. The loop then adds the entry to each folder whose title equals
                        // bucketId exactly.
                        if (videoFolders.toString().contains(bucketId)) {
                            for (int i = 0; i < videoFolders.size(); i++) {
                                if (videoFolders.get(i).getTitle().equals(bucketId)) {
                                    videoFolders.get(i).getItems().add(media);
                                }
                            }
                        } else {
                            // A new folder records the bucket id, display name and folder path,
                            // and starts with this video as its only item.
                            videoFolders.add(new HistoryGroup(bucketId, bucketName, pathName, itemList));
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            loadCompleteListener.onComplete();
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
    }

    // Drops a deleted file from videos and from videoFolders, and a folder it emptied, which the
    // video screens rebuild their lists from.
    public static void removeVideo(String path) {
        videos.removeIf(video -> video.getVideoPath().equals(path));
        for (HistoryGroup folder : videoFolders) {
            folder.getItems().removeIf(video -> video.getVideoPath().equals(path));
        }
        // This runs after the item removal so a folder emptied by this delete is pruned. It
        // removes every empty folder, not only the one that held the path.
        videoFolders.removeIf(folder -> folder.getItems().isEmpty());
    }

    // Formats epoch milliseconds as day-month-year in the fixed GMT-4 zone, whatever the device's
    // zone. For example, 0 gives "31-12-1969", because midnight UTC is still the previous evening
    // there.
    public static String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));
        return sdf.format(date);
    }

    public static String getDownloadPath(String location) {
        // The per-install folder name is generated once and stored in preferences
        if (AdPreferences.getFolderName().equals("")) {
            // apply() makes the new name visible at once to the getter on the next line.
            AdPreferences.putString("folderName", String.valueOf(System.currentTimeMillis()));
        }
        // The path ends with a separator, as in <Downloads>/<folderName>/<location>/, so callers
        // can append a file name directly.
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + AdPreferences.getFolderName() + File.separator + location + File.separator;
        File temp = new File(folderPath);
        if (!temp.exists()) {
            // mkdirs also creates any missing parent folders.
            temp.mkdirs();
        }
        return folderPath;
    }

    // Returns the text from the last dot, with the dot included: "clip.final.mp4" gives ".mp4". A
    // link without a dot makes lastIndexOf return -1, and substring(-1) throws
    // StringIndexOutOfBoundsException.
    public static String getFileExtension(String link) {
        return link.substring(link.lastIndexOf("."));
    }

    // Hours come from the full value; minutes and seconds come from the remainder within the hour.
    // For example, 3,725,000 ms gives 1 h, a remainder of 125,000, 2 min and 5 s, so "01:02:05".
    // 125,000 ms on its own gives "02:05", with no hours field.
    public static String formatDuration(int milliseconds) {
        int remainder = milliseconds % 3600000;
        int minutes = remainder / 60000;
        int seconds = remainder % 60000 / 1000;
        int hours = milliseconds / 3600000;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    // Returns the text after the last slash: "/a/b/c.mp4" gives "c.mp4". With no slash,
    // lastIndexOf is -1, so the whole string is returned.
    public static String getFileName(String filepath) {
        return filepath.substring(filepath.lastIndexOf("/") + 1);
    }

    // Picks the unit as the whole part of log base 1024 of size and shows at most one decimal. For
    // example, 1536 gives a log ratio of about 1.06, so the unit is KB and 1536/1024 = 1.5, shown
    // as "1.5 KB". Zero or negative sizes return "0" without a unit, which also keeps log10 away
    // from values it cannot take.
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0d, digitGroups)) + " " + units[digitGroups];
    }

    // No active network gives null, which counts as offline; a network that is still connecting
    // counts as available.
    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    // Asks the package manager for the package's info, treating NameNotFoundException as the
    // not-installed answer.
    public static boolean isPackageInstalled(String packageName) {
        try {
            UP_AppController.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Checks installation first. When the package is absent, it only shows a short toast and
    // starts nothing.
    public static void launchApp(Activity activity, String packageName) {
        if (isPackageInstalled(packageName)) {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            Toast.makeText(activity, "Application is not currently installed", Toast.LENGTH_SHORT).show();
        }
    }

    // Does nothing when no dialog has been created yet or it is no longer showing.
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void dismissAdProgressDialog() {
        if (adProgressDialog != null && adProgressDialog.isShowing()) {
            adProgressDialog.dismiss();
        }
    }

    // Closes any previous loading dialog first, so progressDialog only ever holds the newest one.
    // It is cancelable, so the user can dismiss it with back.
    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity, R.style.ProgressDialog) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.re_ot_layout_progress_dialog);
                // MATCH_PARENT stretches the dialog window to fill the screen.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    // Same pattern with the ad loading layout, with the result stored in adProgressDialog.
    public static void showAdProgressDialog(Activity activity) {
        dismissProgressDialog();
        adProgressDialog = new ProgressDialog(activity, R.style.ProgressDialog) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.re_ot_layout_progress_dialog_ad);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        adProgressDialog.setCancelable(true);
        adProgressDialog.show();
    }

    // The activity must be an AppCompatActivity whose layout contains R.id.toolbar; otherwise the
    // cast or the toolbar lookup fails. Shows the up arrow and routes its click to onBackPressed.
    public static void setupToolbar(final Activity activity, String title) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    // Receives the dialog right after it has been shown.
    public interface DialogListener {
        void onDialogShown(AlertDialog alertDialog);
    }

    // Called once, on the loader's thread, after that loader's lists are filled.
    public interface LoadCompleteListener {
        void onComplete();
    }
}
