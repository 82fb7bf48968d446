/*
 * Shows image folders (GenreGroup) as grid cells, each with its first image as the thumbnail, its
 * name and its image count. Null entries become native ad slots through the same two-view-type
 * scheme used for images. Tapping a cell passes through AdManager's interstitial callback and then
 * starts UP_ImageActivity with the whole GenreGroup under "imageFolderDetails", so GenreGroup must
 * be a type that an Intent extra accepts, such as Serializable or Parcelable.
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
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_ImageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.model.GenreGroup;

import java.util.ArrayList;

public class ImageFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private int adType = 1;
    /**
     * Must stay distinct from adType, since the create and bind methods branch on these two
     * values.
     */
    private int folderType = 0;
    private ArrayList<GenreGroup> folders;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (RelativeLayout) view.findViewById(R.id.relAd_bignative);
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        private TextView countText;
        private LinearLayout itemLayout;
        private TextView nameText;
        private ImageView thumbnail;

        public FolderViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.llMain);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            this.nameText = (TextView) view.findViewById(R.id.tvName);
            this.countText = (TextView) view.findViewById(R.id.tvImageCount);
            // The cell is a third of the screen width less 10dp, and the thumbnail is a further
            // 10dp shorter. At 1080 px with dpToPx(10) at 30, the cell is 350 wide and the
            // thumbnail 320 high.
            int widthPixels = view.getResources().getDisplayMetrics().widthPixels;
            int size = (widthPixels - MediaManager.dpToPx(10)) / 3;
            this.itemLayout.getLayoutParams().width = size;
            this.thumbnail.getLayoutParams().height = size - MediaManager.dpToPx(10);
        }
    }

    public ImageFolderAdapter(Activity activity, ArrayList<GenreGroup> arrayList) {
        this.activity = activity;
        this.folders = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null folder selects the ad layout and any other folder selects the folder layout.
        return this.folders.get(position) == null ? this.adType : this.folderType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // At an ad position this is null, and it is used only in the folder branch.
        final GenreGroup genreGroup = this.folders.get(position);
        if (itemViewType == this.folderType) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            // A folder must contain at least one image, because an empty genre list makes get(0)
            // throw IndexOutOfBoundsException.
            Glide.with(this.activity).load(genreGroup.getGenres().get(0).getValue()).priority(Priority.IMMEDIATE).apply(new RequestOptions().centerCrop().placeholder(R.color.colorPrimary)).into(folderViewHolder.thumbnail);
            folderViewHolder.nameText.setText(genreGroup.getName());
            // Shows the bare count followed by a space, with no label, so 7 images shows "7 ".
            folderViewHolder.countText.setText(genreGroup.getGenres().size() + " ");
            folderViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation is started only from onComplete, after the interstitial step has
                    // finished.
                    AdManager.showInterstitialWithInterval(ImageFolderAdapter.this.activity, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(ImageFolderAdapter.this.activity, UP_ImageActivity.class);
                            intent.putExtra("imageFolderDetails", genreGroup);
                            ImageFolderAdapter.this.activity.startActivity(intent);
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
        if (viewType == this.folderType) {
            return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_image_folder, viewGroup, false));
        }
        // Unknown view types yield null, but getItemViewType produces only the two defined values.
        return viewType == this.adType ? new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_native, viewGroup, false)) : null;
    }
}
