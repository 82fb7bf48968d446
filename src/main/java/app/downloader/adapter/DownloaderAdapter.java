/*
 * Backs the downloader home's RecyclerView from a single list of drawable ids. The same null test
 * picks the view type, the layout inflated and the binding. A null entry gets the native-ad layout
 * and is filled by AdManager on each bind. Any other entry gets the icon layout and its drawable.
 * No click handling is set here.
 */
package app.downloader.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;

import java.util.ArrayList;

/**
 * The downloader home's rows: one platform icon each, and a native ad where the list holds null.
 */
public class DownloaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; 0 means an
     * icon row and 1 means an ad slot.
     */
    private final int iconType = 0;
    private final int adType = 1;
    private Activity activity;
    private ArrayList<Integer> iconIds;

    public DownloaderAdapter(Activity activity, ArrayList<Integer> iconIds) {
        this.activity = activity;
        this.iconIds = iconIds;
    }

    @Override
    public int getItemCount() {
        // Counts ad slots too, since nulls sit in the same list as the ids.
        return iconIds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null id marks an ad slot. For example, the list [a, b, null, c] gives the types 0, 0,
        // 1, 0.
        return iconIds.get(position) == null ? adType : iconType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == adType) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        }
        return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_downloader, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class. This matches the view type because
        // onCreateViewHolder built the holder from that type.
        if (holder instanceof IconViewHolder) {
            ((IconViewHolder) holder).icon.setImageResource(iconIds.get(position));
        } else {
            // Passes "list" as the placement string; the ad grid in ThemeAdapter passes "grid"
            // instead.
            AdManager.showRecyclerNative(activity, ((AdViewHolder) holder).adLayout, "list");
        }
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIcon);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adLayout;

        public AdViewHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.relAd_bignative);
        }
    }
}
