/*
 * Lists folder groups in a RecyclerView grid and puts a native ad slot wherever the backing list
 * holds null. getItemViewType picks the row kind from the entry, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. A group row gets a source icon, its date text,
 * its video count and a click handler that runs AdManager's interstitial step before opening
 * UP_VideoActivity with that group. The adapter keeps the caller's list by reference, so changes
 * made to that list appear only after the adapter is notified.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.HistoryGroup;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoActivity;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<HistoryGroup> folders;
    /**
     * Any two distinct values would work, because onCreateViewHolder and onBindViewHolder compare
     * against these same fields to choose the holder class.
     */
    private int adViewType = 1, folderViewType = 0;

    public FolderAdapter(Activity activity, ArrayList<HistoryGroup> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries are ad slots
        if (folders.get(position) == null) {
            return adViewType;
        } else {
            return folderViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewtype = getItemViewType(position);
        // For an ad slot this is null, and only the folder branch below uses it.
        HistoryGroup folder = folders.get(position);
        if (viewtype == folderViewType) {
            FolderViewHolder viewHolder = (FolderViewHolder) holder;

            System.out.println("HHH..."+folder.getTag());

            // The checks run in order against the group's tag string, and the first match wins.
            // For example, "/storage/emulated/0/Download/" ends with "/Download/" and gets the
            // download icon, but "/storage/emulated/0/Download/Clips/" matches nothing and falls
            // through. In that case resource 0 clears the icon, so a recycled holder does not keep
            // the previous row's icon.
            if (folder.getTag().contains("/WhatsApp/Media/"))
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_whatsapp_tag);
            else if (folder.getTag().contains("/Snapchat/"))
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_snapchat_tag);
            else if (folder.getTag().endsWith("/Download/"))
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_download_tag);
            else if (folder.getTag().contains("/DCIM/Camera/"))
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_camera_tag);
            else if (folder.getTag().contains("/Xender/"))
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_xender_tag);
            else
                viewHolder.tagIcon.setImageResource(0);

            // The title shows the group's date value, and the count shows the size of its item
            // list, so a group with 3 items reads "3 Videos".
            viewHolder.nameText.setText(folder.getDate());
            viewHolder.countText.setText(folder.getItems().size() + " Videos");

            // A new listener is set on every bind and replaces the one left from the holder's
            // previous row, so a click always opens the group now bound here.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder screen opens only from onComplete, so opening it depends on
                    // AdManager calling that callback.
                    AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {

                            Intent i = new Intent(v.getContext(), UP_VideoActivity.class);
                            // The group travels as an Intent extra, so HistoryGroup has to fit one
                            // of Intent's putExtra overloads, such as Serializable or Parcelable.
                            i.putExtra("videoFolderDetails", folder);
                            v.getContext().startActivity(i);

                        }
                    });
                }
            });

        } else if (viewtype == adViewType) {

            // Every bind of an ad row, including a rebind after scrolling, passes the container
            // and the "grid" style name to AdManager to fill the slot.
            AdManager.showRecyclerNative(FolderAdapter.this.activity, ((FolderAdViewHolder) holder).adLayout, "grid");

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == folderViewType) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_video_folder, parent, false));
        } else if (viewType == adViewType) {
            return new FolderAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        }
        return null;
    }

    /**
     * Looks up a folder row's views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mainLayout;
        private ImageView tagIcon;
        private TextView nameText, countText;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.llMain);
            tagIcon = itemView.findViewById(R.id.imgTag);
            nameText = itemView.findViewById(R.id.tvName);
            countText = itemView.findViewById(R.id.tvVideoCount);
        }
    }

    public class FolderAdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adLayout;

        public FolderAdViewHolder(View itemView) {
            super(itemView);
            this.adLayout = itemView.findViewById(R.id.relAd_bignative);
        }
    }
}
