package app.downloader.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;

import app.adapters.ImageFolderAdapter;
import app.gallery.model.GenreGroup;

import java.util.ArrayList;

/**
 * One-column list of image folders: ImageFolderAdapter's cells, binding and ad slots, with a
 * full-width row per folder instead of a third of the screen.
 */
public class GalleryListAdapter extends ImageFolderAdapter {

    public GalleryListAdapter(Activity activity, ArrayList<GenreGroup> folders) {
        super(activity, folders);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 0 is ImageFolderAdapter's folder type; ad slots keep its layout.
        if (viewType != 0) {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_gallery_list, viewGroup, false);
        FolderViewHolder holder = new FolderViewHolder(view);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return holder;
    }
}
