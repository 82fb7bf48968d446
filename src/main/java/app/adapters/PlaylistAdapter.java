/*
 * Binds each album row to its first song's thumbnail, its name and its song count, and routes taps
 * through AdManager's interstitial to UP_SongsActivity. The extras "name", "list" and
 * "isFromPlaylist" set to false are the same ones ArtistAdapter sends for a folder, so albums and
 * folders open the same song screen. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * compare against the two view-type fields, which therefore must stay distinct.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_SongsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.model.SongAlbum;

import java.util.ArrayList;

/**
 * Lists albums. A null entry in the list marks an ad slot; any other entry becomes an album
 * row.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private int itemType = 0;
    private int adType = 1;
    private ArrayList<SongAlbum> albums;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (RelativeLayout) view.findViewById(R.id.relAd_bignative);
        }
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView nameText;
        private TextView songCountText;
        private ImageView thumbnail;

        public PlaylistViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.llMain);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            this.nameText = (TextView) view.findViewById(R.id.tvName);
            this.songCountText = (TextView) view.findViewById(R.id.tvSongs);
        }
    }

    public PlaylistAdapter(Activity activity, ArrayList<SongAlbum> albums) {
        this.activity = activity;
        // The caller's list is kept by reference, so edits to it must be followed by a notify call
        // to stay in step with the rows.
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For entries [album, null] this returns 0 then 1.
        return this.albums.get(position) == null ? this.adType : this.itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        final SongAlbum songAlbum = this.albums.get(position);
        if (itemViewType == this.itemType) {
            PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
            // An album must hold at least one song, because an empty song list makes get(0) throw
            // IndexOutOfBoundsException. The music drawable is shown both as the placeholder and
            // as the thumbnail request.
            Glide.with(this.activity).load(songAlbum.getSongs().get(0).getThumbnail()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.new_vdp_imgmuic)).thumbnail(Glide.with(this.activity).load(R.drawable.new_vdp_imgmuic)).into(playlistViewHolder.thumbnail);
            playlistViewHolder.nameText.setText(songAlbum.getName());
            // The count is the plain list size, so 1 song shows "1 Songs".
            playlistViewHolder.songCountText.setText(songAlbum.getSongs().size() + " Songs");
            playlistViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built only when onComplete runs, so nothing opens until the
                    // interstitial step reports completion.
                    AdManager.showInterstitialWithInterval(PlaylistAdapter.this.activity, new AdManager.AdCallback()
              {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(PlaylistAdapter.this.activity, UP_SongsActivity.class);
                            intent.putExtra("name", songAlbum.getName());
                            intent.putExtra("list", songAlbum.getSongs());
                            intent.putExtra("isFromPlaylist", false);
                            PlaylistAdapter.this.activity.startActivity(intent);
                        }
                    });
                }
            });
        } else if (itemViewType == this.adType) {
            // AdManager fills the ad holder's container with a native ad in the "grid" style.
            AdManager.showRecyclerNative(this.activity, ((AdViewHolder) holder).adContainer, "grid");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.itemType) {
            return new PlaylistViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_album, viewGroup, false));
        }
        // Any other view type yields null, but getItemViewType never produces another value.
        return viewType == this.adType ? new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_native, viewGroup, false)) : null;
    }
}
