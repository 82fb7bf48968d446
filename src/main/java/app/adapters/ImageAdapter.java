/*
 * Shows a grid of images from Genre entries, where Glide loads each entry's getValue() and a null
 * entry takes an ad slot. A tap rebuilds the static imagePaths list from this adapter's non-null
 * values, finds the tapped value's index, sets viewerOpened to 1 and starts UP_ImagePagerActivity.
 * The intent carries only that index as "selectedPosition", so the index refers to the shared
 * static list rather than to adapter positions. A long press opens a popup whose delete and share
 * actions pass the value to static helpers on UP_ImagePagerActivity.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_ImagePagerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.model.Genre;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private int adType = 1;
    /**
     * Read only in onCreateViewHolder, so changing it affects only holders created afterwards.
     */
    int columnMode;
    private int imageType = 0;
    private ArrayList<Genre> images;
    /**
     * Shared by every ImageAdapter instance. Each tap clears and refills it, so it holds the paths
     * of the grid tapped most recently.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The grid that opened the pager: 1 for an ImageAdapter, 2 for an ImageGridAdapter.
     */
    public static int viewerOpened = 0;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (RelativeLayout) view.findViewById(R.id.relAd_bignative);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.llMain);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            // Cells are square, a third of the screen width less 10dp. A 1080 px screen with
            // dpToPx(10) at 30 gives 350x350.
            int widthPixels = view.getResources().getDisplayMetrics().widthPixels;
            int size = (widthPixels - MediaManager.dpToPx(10)) / 3;
            this.itemLayout.getLayoutParams().width = size;
            this.itemLayout.getLayoutParams().height = size;
        }
    }

    public ImageAdapter(Activity activity, ArrayList<Genre> arrayList) {
        this.activity = activity;
        this.images = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the ad layout and any other entry selects the image layout.
        return this.images.get(position) == null ? this.adType : this.imageType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        final Genre genre = this.images.get(position);
        if (itemViewType == this.imageType) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The image request runs at IMMEDIATE priority and shows the primary colour until the
            // image loads.
            Glide.with(this.activity).load(genre.getValue()).priority(Priority.IMMEDIATE).apply(new RequestOptions().placeholder(R.color.colorPrimary)).into(imageViewHolder.thumbnail);
            imageViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageAdapter.viewerOpened = 1;
                    ImageAdapter.imagePaths.clear();
                    // Refill the shared list with this grid's image paths, then find the tapped one
                    for (int index = 0; index < ImageAdapter.this.images.size(); index++) {
                        // Null entries and null values are skipped, so a path's index can be lower
                        // than its adapter position. For entries [ad, a, b] the list gets [a, b]
                        // and tapping b yields 1, not 2.
                        if (ImageAdapter.this.images.get(index) != null && ImageAdapter.this.images.get(index).getValue() != null) {
                            ImageAdapter.imagePaths.add(ImageAdapter.this.images.get(index).getValue());
                        }
                    }
                    // The value stays -1 if nothing matches, for example when the tapped entry's
                    // value is null, because equals(null) returns false.
                    int selectedPosition = -1;
                    // The loop does not stop at a match, so with duplicates the last equal index
                    // wins. For paths [a, b, a], tapping either a gives 2.
                    for (int i = 0; i < ImageAdapter.imagePaths.size(); i++) {
                        if (ImageAdapter.imagePaths.get(i).equals(genre.getValue())) {
                            selectedPosition = i;
                        }
                    }
                    Intent intent = new Intent(activity, UP_ImagePagerActivity.class);
                    intent.putExtra("selectedPosition", selectedPosition);
                    activity.startActivity(intent);
                }
            });
            imageViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The popup is built with the androidx builder, while the delete confirmation
                    // below uses the framework AlertDialog.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
                    View popupView = layoutInflater.inflate(R.layout.new_vdp_layout_popup_image, null);
                    builder.setView(popupView);
                    // The dialog is created before the listeners are attached because both
                    // listeners capture it in order to dismiss it.
                    Dialog dialog = builder.create();
                    LinearLayout deleteLayout = (LinearLayout) popupView.findViewById(R.id.lay_dleltevideo);
                    LinearLayout shareLayout = (LinearLayout) popupView.findViewById(R.id.lasharevideo);
                    deleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel has a null listener, so it closes only the confirmation and
                            // leaves the popup open.
                            new AlertDialog.Builder(view.getContext()).setMessage("Are you sure you want to delete?").setCancelable(true).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                @SuppressLint({"WrongConstant"})
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    UP_ImagePagerActivity.deleteFromFolderSource(activity, genre.getValue());
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("Cancel", null).show();
                        }
                    });
                    shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UP_ImagePagerActivity.shareImage(activity, genre.getValue());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and open the pager.
                    return true;
                }
            });
        } else if (itemViewType == this.adType) {
            AdManager.showRecyclerNative(this.activity, ((AdViewHolder) holder).adContainer, "grid");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != this.imageType) {
            // Any view type other than the image or ad type yields null.
            return viewType == this.adType ? new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_native, viewGroup, false)) : null;
        } else {
            // A columnMode of 1 inflates the grid item; 0 and any other value use the plain item.
            // columnMode defaults to 0 and is package-private.
            if (this.columnMode == 0) {
                return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_image, viewGroup, false));
            }
            if (this.columnMode == 1) {
                return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_image_grid, viewGroup, false));
            }
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_image, viewGroup, false));
        }
    }
}
