package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host-side stand-in for what Android's media service gives and Robolectric lacks: a MediaStore
 * provider ("media") that answers the Video, Audio and Images EXTERNAL_CONTENT_URI queries from
 * the real files under the emulated external storage, and media info for Robolectric's
 * MediaPlayer. Durations, artists and albums (which MediaStore reads from the files' tags) are
 * recorded by put(); everything else comes from the files themselves.
 */
public final class HostMedia {
    private static final Map<String, String[]> TAGS = new HashMap<>();

    private HostMedia() {
    }

    /** Registers the provider and the player's media info; call once per test (or start). */
    public static void install() {
        TAGS.clear();
        // FileProvider keeps the storage roots it first read, and each test has its own storage.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Robolectric.setupContentProvider(Provider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration(source), 0));
    }

    /** Writes a file under the external storage; duration in ms, artist and album for audio. */
    public static File put(String relativePath, int durationMs, String artist, String album) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024 + relativePath.length()]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        TAGS.put(file.getAbsolutePath(), new String[]{String.valueOf(durationMs), artist, album});
        return file;
    }

    /** DataSource has no getter: match it against each recorded file, by path or file:// URI. */
    private static int duration(DataSource source) {
        for (Map.Entry<String, String[]> e : TAGS.entrySet()) {
            if (source.equals(DataSource.toDataSource(e.getKey()))
                    || source.equals(DataSource.toDataSource(Uri.fromFile(new File(e.getKey())).toString()))) {
                return Integer.parseInt(e.getValue()[0]);
            }
        }
        return 0;
    }

    public static class Provider extends ContentProvider {
        private static final String[] VIDEO = {".mp4", ".mkv", ".3gp", ".webm", ".avi"};
        private static final String[] AUDIO = {".mp3", ".m4a", ".wav", ".ogg", ".aac"};
        private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String path = uri.getPath();
            String[] kinds = path.contains("/video/") ? VIDEO : path.contains("/audio/") ? AUDIO : IMAGES;
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), kinds, files);
            if (sortOrder != null && sortOrder.contains("DESC")) {
                files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            long id = 1;
            for (File file : files) {
                String[] tags = TAGS.getOrDefault(file.getAbsolutePath(), new String[]{"0", "<unknown>", "<unknown>"});
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = column(projection[i], file, tags, id);
                }
                cursor.addRow(row);
                id++;
            }
            return cursor;
        }

        private static Object column(String name, File file, String[] tags, long id) {
            switch (name) {
                case "_data": return file.getAbsolutePath();
                case "_display_name": return file.getName();
                case "_id": return id;
                case "bucket_display_name": return file.getParentFile().getName();
                case "bucket_id": return String.valueOf(file.getParent().toLowerCase().hashCode());
                case "datetaken": return file.lastModified();
                case "_size": return file.length();
                case "duration": return Integer.parseInt(tags[0]);
                case "artist": return tags[1];
                case "album": return tags[2];
                case "album_id": return (long) tags[2].hashCode();
                default: return null;
            }
        }

        private static void collect(File dir, String[] kinds, List<File> out) {
            File[] list = dir.listFiles();
            if (list == null) {
                return;
            }
            for (File f : list) {
                if (f.isDirectory()) {
                    collect(f, kinds, out);
                } else {
                    for (String kind : kinds) {
                        if (f.getName().toLowerCase().endsWith(kind)) {
                            out.add(f);
                        }
                    }
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
