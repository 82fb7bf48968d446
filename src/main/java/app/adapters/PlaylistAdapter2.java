/*
 * Shows playlists in a RecyclerView where null entries become banner-ad rows and other entries
 * show a name, a song count and an options icon. Opening a playlist, by row tap or by the Open
 * menu item, goes through openPlaylist, which either calls the listener directly or first shows an
 * interstitial. The options icon leads through PlaylistItemClickListener to the rename and delete
 * dialogs, which edit playlists and refresh this adapter through its package-private fields.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;

import java.util.ArrayList;

import app.gallery.model.OnItemClickListener;
import app.gallery.model.Playlist;

public class PlaylistAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * Package-private so the rename and delete listeners can edit entries in place; a null entry
     * stands for an ad row.
     */
    ArrayList<Playlist> playlists;
    /**
     * When true, the options icon is hidden and openPlaylist skips the interstitial.
     */
    private boolean adFree;
    private int TYPE_PLAYLIST = 0;
    private int TYPE_AD = 1;
    private OnItemClickListener listener;

    public PlaylistAdapter2(Activity activity, ArrayList<Playlist> playlists, boolean adFree, OnItemClickListener listener) {
        this.activity = activity;
        this.playlists = playlists;
        this.adFree = adFree;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (playlists.get(position) == null) {
            return TYPE_AD;
        } else {
            return TYPE_PLAYLIST;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        final Playlist playlist = playlists.get(position);
        if (viewType == TYPE_PLAYLIST) {
            final PlaylistHolder playlistHolder = (PlaylistHolder) holder;

            playlistHolder.nameView.setText(playlist.getName());
            // The count comes from the size of the song list, so a playlist holding 3 songs shows
            // "3 Songs".
            playlistHolder.songCountView.setText(playlist.getSongs().size() + " Songs");
            // Colors and visibility are set on every bind because recycled holders keep whatever
            // the previous row left.
            playlistHolder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
            playlistHolder.songCountView.setTextColor(activity.getResources().getColor(R.color.blcl));
            playlistHolder.optionsView.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);

            playlistHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlaylist(v, position);
                }
            });
            if (adFree) {
                playlistHolder.optionsView.setVisibility(View.GONE);
            } else {
                playlistHolder.optionsView.setVisibility(View.VISIBLE);
            }

            // A fresh listener per bind captures this row's Playlist and position for the popup
            // menu and the dialogs reached from it.
            playlistHolder.optionsView.setOnClickListener(new PlaylistItemClickListener(PlaylistAdapter2.this, playlistHolder, playlist, position));
        } else if (viewType == TYPE_AD) {
            AdHolder adHolder = (AdHolder) holder;

            // Ad rows reuse the item_ad_native layout, but AdManager fills its container with a
            // banner.
            AdManager.showBannerInContainer(activity, adHolder.adContainer);


        }


    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLAYLIST) {
            return new PlaylistHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_playlist, parent, false));
        } else if (viewType == TYPE_AD) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        }
        // Unreachable, since getItemViewType only returns the two types above.
        return null;
    }

    /**
     * Shared by row taps and the Open menu item so both follow the same ad rule; when not ad-free,
     * the listener fires only from the interstitial callback's onComplete.
     */
    public void openPlaylist(final View view, final int position) {
        if (adFree) {
            listener.onItemClick(view, position);
        } else {
            AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    public class PlaylistHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView songCountView;
        private LinearLayout mainLayout;
        /**
         * Package-private so PlaylistItemClickListener can anchor its popup to this icon.
         */
        ImageView optionsView;

        public PlaylistHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.llMain);
            nameView = view.findViewById(R.id.tvName);
            songCountView = view.findViewById(R.id.tvSongs);
            optionsView = view.findViewById(R.id.imgOptions);
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.relAd_bignative);
        }
    }
}
