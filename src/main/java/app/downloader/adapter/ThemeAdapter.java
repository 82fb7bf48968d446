/*
 * Drives the theme picker grid. The selection is kept in static fields of UP_ThemeActivity: a tap
 * writes them, and every bind reads selectedPosition to decide which cell gets the white border. A
 * tap redraws the whole grid so the old and new cells both update. It then lets the activity
 * refresh its Use button and finally tells the caller's listener.
 */
package app.downloader.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_ThemeActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;

import app.gallery.model.OnItemClickListener;

import java.util.ArrayList;

/**
 * Theme grid over ThemeItem entries; null entries are ad slots. A tap makes the theme
 * UP_ThemeActivity's selection (its adapter position and full image), frames it and updates the
 * Use button.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int adType = 1;
    private int themeType = 0;
    private UP_ThemeActivity activity;
    private ArrayList<ThemeItem> themes;
    private OnItemClickListener listener;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (RelativeLayout) view.findViewById(R.id.relAd_bignative);
        }
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;

        public ThemeViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
        }
    }

    public ThemeAdapter(Activity activity, ArrayList<ThemeItem> themes, OnItemClickListener listener) {
        // The activity must be a UP_ThemeActivity, otherwise the cast throws. Its resources and
        // updateApplyButton are used on tap.
        this.activity = (UP_ThemeActivity) activity;
        this.themes = themes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are ad slots and all others are themes, so themes.get is non-null past the
        // ad check in onBindViewHolder.
        return themes.get(position) == null ? adType : themeType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == adType) {
            // Fills the slot's container with a native ad using the "grid" placement and skips the
            // theme binding below.
            AdManager.showRecyclerNative(activity, ((AdViewHolder) holder).adContainer, "grid");
            return;
        }
        final ThemeItem theme = themes.get(position);
        ((ThemeViewHolder) holder).thumbnail.setImageResource(theme.getThumbnail());
        // Setting 0 clears the background, so a recycled holder does not keep the border of an
        // earlier selected cell.
        holder.itemView.setBackgroundResource(position == UP_ThemeActivity.selectedPosition ? R.drawable.new_vdp_ic_box_border_white : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the bind-time adapter position, counting ad slots. For example, a theme
                // after one ad at index 3 is stored as 3, not 2.
                UP_ThemeActivity.selectedPosition = position;
                // Decodes the full image resource, not the thumbnail, into the shared bitmap on
                // each tap.
                UP_ThemeActivity.selectedBitmap = BitmapFactory.decodeResource(activity.getResources(), theme.getImage());
                // A full refresh is needed because both the old and new selected cells change
                // border.
                notifyDataSetChanged();
                activity.updateApplyButton();
                // The caller's listener runs last, after the shared selection and the Use button
                // are already updated.
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == adType) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        }
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_theme, parent, false));
    }
}
