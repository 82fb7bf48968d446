/*
 * Shows songs in a RecyclerView, where null entries are native ad rows, and routes each row's
 * actions. Tapping a row plays it, and the options button opens a popup menu whose choices call
 * back into the play, playlist, share, delete and details methods here. The song list lives in a
 * static field, so every instance and the delete listener work on one list, and the latest
 * constructor call decides what it holds. Playback goes through an interstitial ad first and
 * passes only a list position to the player activity. Dialogs come from
 * MediaManager.showLayoutDialog and are filled in through DialogListener callbacks.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.OnItemClickListener;
import app.gallery.model.Playlist;
import app.gallery.model.Song;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_MusicPlayerActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Static and replaced by each constructor call; DeleteClickListener also removes rows from it
     * directly. Entries may be null, which marks an ad row.
     */
    public static ArrayList<Song> songs;
    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder,
     * which returns null for any other code.
     */
    private int songViewType = 0;
    private int adViewType = 1;
    /**
     * When true, the options menu offers removal from a playlist instead of adding to one.
     */
    boolean playlistMode;

    public SongListAdapter(Activity activity, ArrayList<Song> songs, boolean playlistMode) {
        this.activity = activity;
        // Assigning the static field means any earlier adapter now reads and counts this list too.
        SongListAdapter.songs = songs;
        this.playlistMode=playlistMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == songViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_song, parent, false);
            return new SongViewHolder(view);
        } else if (viewType == adViewType) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // null entries mark native ad slots
        if (songs.get(position) == null) {
            return adViewType;
        } else {
            return songViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The type is derived again from the list entry, so a null entry is never treated as a
        // song.
        int viewType = getItemViewType(position);
        // For an ad row this is null and is not used.
        Song song = songs.get(position);
        if (viewType == songViewType) {
            SongViewHolder songViewHolder = (SongViewHolder) holder;
            Glide.with(activity).load(song.getThumbnail()).apply(new RequestOptions().centerCrop().error(R.drawable.new_vdp_ic_music)).thumbnail(Glide.with(activity).load(R.drawable.new_vdp_ic_music)).into(songViewHolder.thumbnail);
            songViewHolder.titleText.setText(song.getName());
            songViewHolder.artistText.setText(song.getArtist() + " • " + song.getAlbum());
            // The listener keeps this bound position. It stays correct only because removals
            // notify the range below, so those rows are bound again.
            songViewHolder.optionsButton.setOnClickListener(new SongMenuClickListener(this, songViewHolder, song,position));

            songViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position from binding, not the holder's current adapter position.
                    playSong(position);
                }
            });
        } else if (viewType == adViewType) {
            // Each bind of an ad row asks AdManager to fill that row's container again.
            AdManager.showRecyclerNative(activity, ((AdViewHolder) holder).adContainer, "grid");
        }
    }

    public void playSong(int position) {
        // The player is started only from onComplete, so if AdManager never calls it, the song
        // does not open.
        AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(activity, UP_MusicPlayerActivity.class);
                // Only the index is sent, and it counts any null ad rows that come before it in
                // the list.
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Ad rows are list entries, so they are counted here.
        return songs.size();
    }

    /**
     * Holds the views of one song row, looked up once when the row is inflated.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleText, artistText;
        private LinearLayout itemLayout;
        /**
         * Package-visible so SongMenuClickListener can anchor its popup menu to it.
         */
        ImageView optionsButton;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
            titleText = itemView.findViewById(R.id.tvName);
            artistText = itemView.findViewById(R.id.tvArtistAndAlbum);
            optionsButton = itemView.findViewById(R.id.imgOptions);
        }
    }

    /**
     * The stored playlist entry is removed by song id. Only then are the row removed and the
     * change notified, so the RecyclerView animates that row; the rows below are bound again with
     * their new positions.
     */
    public void removeFromPlaylist(Song song, int position) {
        MediaManager.adHelper.deleteSong(song.getId());
        songs.remove(position);
        notifyItemRemoved(position);
        // Example: removing position 2 from 6 entries leaves 5, so rows 2 to 4 are rebound with
        // their new indexes.
        notifyItemRangeChanged(position, songs.size() - position);

        Toast.makeText(activity, "Song removed from this playlist", Toast.LENGTH_SHORT).show();
    }

    public void shareSong(Song song) {
        // A content URI from the app's FileProvider is shared instead of a file URI, with read
        // permission granted to the receiving app.
        File file = new File(song.getPath());
        Uri uri = FileProvider.getUriForFile(activity, "com.Prireno.VideoPlayerNew.provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("audio/*");
        // The subject line is the file name taken from the song's path.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, MediaManager.getFileName(song.getPath()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Audio"));
    }


    public void showAddToPlaylistDialog(Song song)
    {
        // Lists the stored playlists, and picking one adds the song to it. Create opens a second
        // dialog that makes a new playlist starting with the song.
        MediaManager.showLayoutDialog(activity, R.layout.new_vdp_dialog_add_to_playlist, new MediaManager.DialogListener() {
            @Override
            public void onDialogShown(AlertDialog dialog) {
                dialog.setCancelable(true);
                RecyclerView recyclerView=dialog.findViewById(R.id.recyclerView);
                ((ImageView)dialog.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ((Button)dialog.findViewById(R.id.btnCreate)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list dialog closes first, so the create dialog replaces it rather
                        // than opening on top of it.
                        dialog.dismiss();
                        MediaManager.showLayoutDialog(activity, R.layout.new_vdp_dialog_create_playlist, new MediaManager.DialogListener() {
                            @Override
                            public void onDialogShown(AlertDialog dialog) {
                                // This dialog parameter shadows the outer one, so the buttons
                                // below close only the create dialog.
                                EditText etName=dialog.findViewById(R.id.etName);
                                ((Button)dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                ((Button)dialog.findViewById(R.id.btnCreate)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The name is trimmed, so a name of only spaces counts as
                                        // empty and shows the field error instead.
                                        String name=etName.getText().toString().trim();
                                        if(TextUtils.isEmpty(name))
                                        {
                                            etName.setError("Please enter playlist name");
                                            etName.requestFocus();
                                            return;
                                        }
                                        // The new playlist starts empty, and the song is handed to
                                        // createPlaylistWithSong separately.
                                        MediaManager.adHelper.createPlaylistWithSong(new Playlist(name, new ArrayList<>()) ,song);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // Fetched once when the dialog opens; the click handler indexes this same list.
                ArrayList<Playlist> list=MediaManager.adHelper.getPlaylists();
                recyclerView.setAdapter(new PlaylistAdapter2(activity, list, true, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.e("#song123",position+"");
                        // The song is added to the playlist whose id sits at the clicked position.
                        MediaManager.adHelper.addSongToPlaylist(song,list.get(position).getId());
                        dialog.dismiss();
                    }
                }));
            }
        });
    }

    /**
     * The callback keeps the song and its bound position for the Delete button to use.
     */
    public void showDeleteDialog(Song song, int position) {
        MediaManager.showLayoutDialog(activity, R.layout.new_vdp_dialog_delete, new DeleteDialogCallback(this, song, position));
    }


    public void showSongDetails(Song song)
    {
        MediaManager.showLayoutDialog(activity, R.layout.new_vdp_dialog_song_details, new MediaManager.DialogListener() {
            @Override
            public void onDialogShown(AlertDialog dialog) {

                dialog.setCancelable(true);

                ((ImageView)dialog.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                ((TextView)dialog.findViewById(R.id.tvName)).setText(song.getName());
                ((TextView)dialog.findViewById(R.id.tvLocation)).setText(song.getPath());
                ((TextView)dialog.findViewById(R.id.tvSize)).setText(song.getSize());
                ((TextView)dialog.findViewById(R.id.tvDuration)).setText(song.getDuration());
            }
        });
    }
    /**
     * Holds the container that receives an ad row's native ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.relAd_bignative);
        }
    }
}
