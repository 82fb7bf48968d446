/*
 * Shows a RecyclerView list of song folders in which a null entry takes an ad slot and every other
 * entry becomes a row with a thumbnail, a name and a song count. getItemViewType maps each
 * position to one of the two view-type fields, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. Tapping a row first goes through
 * AdManager.showInterstitialWithInterval and starts UP_SongsActivity only from that call's
 * onComplete callback. The adapter keeps a reference to the caller's list rather than a copy, so
 * any change to that list needs a matching notify call.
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

import app.gallery.model.SongFolder;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * The two view-type values must differ, because every branch in onCreateViewHolder and
     * onBindViewHolder is chosen by comparing against these fields.
     */
    private int itemType = 0;
    private int adType = 1;
    private ArrayList<SongFolder> artists;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (RelativeLayout) view.findViewById(R.id.relAd_bignative);
        }
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView nameText;
        private TextView songCountText;
        private ImageView thumbnail;

        public ArtistViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.llMain);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            this.nameText = (TextView) view.findViewById(R.id.tvName);
            this.songCountText = (TextView) view.findViewById(R.id.tvSongs);
        }
    }

    public ArtistAdapter(Activity activity, ArrayList<SongFolder> arrayList) {
        this.activity = activity;
        this.artists = arrayList;
    }

    @Override
    public int getItemCount() {
        // Ad slots count toward the size because null entries occupy positions of their own.
        return this.artists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For entries [folderA, null, folderB] this returns 0, 1, 0, so only the middle position
        // gets the ad layout.
        return this.artists.get(position) == null ? this.adType : this.itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // At an ad position this is null, and it is read only inside the row branch.
        final SongFolder songFolder = this.artists.get(position);
        if (itemViewType == this.itemType) {
            ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
            // A non-null folder must hold at least one song, because an empty song list makes
            // get(0) throw IndexOutOfBoundsException.
            Glide.with(this.activity).load(songFolder.getSongs().get(0).getThumbnail()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.new_vdp_imgmuic)).thumbnail(Glide.with(this.activity).load(R.drawable.new_vdp_imgmuic)).into(artistViewHolder.thumbnail);
            artistViewHolder.nameText.setText(songFolder.getName());
            // The count is the plain list size, so 12 songs shows "12 Songs" and one song shows "1
            // Songs".
            artistViewHolder.songCountText.setText(songFolder.getSongs().size() + " Songs");
            artistViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built inside onComplete, so opening the song screen waits
                    // until the interstitial step reports that it has finished.
                    AdManager.showInterstitialWithInterval(ArtistAdapter.this.activity, new AdManager.AdCallback()
              {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(ArtistAdapter.this.activity, UP_SongsActivity.class);
                            intent.putExtra("name", songFolder.getName());
                            intent.putExtra("list", songFolder.getSongs());
                            intent.putExtra("isFromPlaylist", false);
                            ArtistAdapter.this.activity.startActivity(intent);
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
            return new ArtistViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_artist, viewGroup, false));
        }
        // Any view type other than 0 or 1 yields null, but getItemViewType never returns any other
        // value.
        return viewType == this.adType ? new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_native, viewGroup, false)) : null;
    }
}
