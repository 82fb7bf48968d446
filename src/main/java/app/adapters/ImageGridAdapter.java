/*
 * Binds a list of image entries to a RecyclerView in which null entries become native-ad slots and
 * every other entry becomes a square thumbnail loaded by Glide. Tapping a thumbnail rebuilds the
 * static selectedPaths list from the non-null paths and starts UP_ImagePagerActivity at that
 * image's index. A long press opens a popup offering delete, behind a confirmation dialog, or
 * share, both handed to static methods of UP_ImagePagerActivity. viewMode picks the thumbnail
 * layout when holders are created.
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
import com.Prireno.VideoPlayerNew.UP_Activity.UP_ImagePagerActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.gallery.model.Genre;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and static, so its contents outlive this adapter; each thumbnail tap clears and
     * refills it, and the launch intent carries only an index into it.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Package-private and read only in onCreateViewHolder: 1 selects the grid item layout, while 0
     * or any other value selects the plain item layout.
     */
    int viewMode;
    /**
     * The two view types: a null entry in items marks an ad slot, and any non-null Genre is an
     * image.
     */
    private int TYPE_AD = 1;
    private int TYPE_IMAGE = 0;
    private Activity activity;
    private ArrayList<Genre> items;

    public ImageGridAdapter(Activity activity, ArrayList<Genre> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return TYPE_AD;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // genre is null for ad rows; it is only dereferenced inside the image branch.
        final Genre genre = items.get(position);
        if (viewType == TYPE_IMAGE) {
            ImageHolder imageHolder = (ImageHolder) holder;

            // loading thumbnail using Glide library
            Glide.with(activity).load(genre.getValue()).priority(Priority.IMMEDIATE).apply(new RequestOptions().placeholder(R.color.colorPrimary)).into(imageHolder.thumbnail);

            imageHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageAdapter.viewerOpened = 2;
                    // Stays -1 if no collected path equals this thumbnail's path, for example when
                    // genre.getValue() is null and was skipped below.
                    int current = -1;
                    selectedPaths.clear();
                    // Collects paths in adapter order while skipping ad slots and null paths, so
                    // indices here can differ from adapter positions.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null) {
                            if (items.get(i).getValue() != null) {
                                selectedPaths.add(items.get(i).getValue());
                            }
                        }
                    }
                    // Keeps the last match, so duplicate paths resolve to the final occurrence.
                    // Example: items [a, ad, b, c] give selectedPaths [a, b, c], and tapping c at
                    // adapter position 3 yields current 2.
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (selectedPaths.get(i).equals(genre.getValue())) {
                            current = i;
                        }
                    }
                    Intent intent = new Intent(activity, UP_ImagePagerActivity.class);
                    intent.putExtra("selectedPosition", current);
                    activity.startActivity(intent);
                }
            });
            imageHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    LayoutInflater li = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(v.getContext());

                    // Inflated with no parent because the dialog builder supplies the window the
                    // view lives in.
                    final View promptView = li.inflate(R.layout.new_vdp_layout_popup_image, null);
                    builder.setView(promptView);
                    // Created before the listeners so that both the share action and the delete
                    // confirmation can close this popup.
                    Dialog popupDialog = builder.create();
                    final LinearLayout deleteLayout = (LinearLayout) promptView.findViewById(R.id.lay_dleltevideo);
                    final LinearLayout shareLayout = (LinearLayout) promptView.findViewById(R.id.lasharevideo);

                    deleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A second, framework AlertDialog asks for confirmation; Cancel passes
                            // a null listener, which just closes that dialog and leaves the popup
                            // open.
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                            alertDialog.setMessage("Are you sure you want to delete?").setCancelable(true)
                                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SuppressLint("WrongConstant")
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            // Deletion goes through UP_ImagePagerActivity with
                                            // this row's path, and the popup closes only after the
                                            // user confirms.
                                            UP_ImagePagerActivity.deleteFromAlbumSource(activity, genre.getValue());
                                            popupDialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("Cancel", null).show();


                        }
                    });
                    shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UP_ImagePagerActivity.shareImage(activity, genre.getValue());
                            popupDialog.dismiss();
                        }
                    });
                    popupDialog.show();
                    // Consumed, so the tap that ends the long press doesn't open the viewer too.
                    return true;
                }
            });

        } else if (viewType == TYPE_AD) {
            AdHolder adHolder = (AdHolder) holder;

            // Fills the ad slot's container through AdManager with the "grid" label; this runs on
            // every bind of an ad row, including rebinds of recycled holders.
            AdManager.showRecyclerNative(activity, adHolder.adContainer, "grid");


        }

    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder classes must match getItemViewType, because onBindViewHolder casts the holder on
        // that basis.
        if (viewType == TYPE_IMAGE) {
            if(viewMode == 0){
                return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_image, parent, false));

            }else if (viewMode == 1){
                return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_image_grid, parent, false));
            }
            else {
                return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_image, parent, false));

            }


        } else if (viewType == TYPE_AD) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        }
        // Unreachable, since getItemViewType only returns TYPE_IMAGE or TYPE_AD.
        return null;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private LinearLayout mainLayout;

        public ImageHolder(final View view) {
            super(view);
            mainLayout = view.findViewById(R.id.llMain);
            thumbnail = view.findViewById(R.id.imgThumbnail);
            int width, size;
            width = view.getResources().getDisplayMetrics().widthPixels;

            // Sizes the cell to half the screen width after taking out dpToPx(10), whichever
            // layout viewMode chose. If dpToPx(10) returns 30 on a 1080-pixel-wide screen, the
            // cell is (1080 - 30) / 2 = 525 pixels square.
            size = (width - MediaManager.dpToPx(10)) / 2;

            mainLayout.getLayoutParams().width = size;
            mainLayout.getLayoutParams().height = size;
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
