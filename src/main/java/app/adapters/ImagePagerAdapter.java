/*
 * Feeds a ViewPager with one zoomable SubsamplingScaleImageView page per path in imagePaths,
 * creating pages on demand and removing them when the pager discards them. Taps on a page are
 * forwarded to the supplied OnItemClickListener with that page's index.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.Prireno.VideoPlayerNew.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

import app.gallery.model.OnItemClickListener;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> imagePaths;
    private OnItemClickListener clickListener;
    private LayoutInflater inflater;

    // constructor
    public ImagePagerAdapter(Activity activity, ArrayList<String> imagePaths, OnItemClickListener listener) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.clickListener = listener;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root as the page key, so an identity comparison
        // finds it; the cast assumes that root is a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.new_vdp_item_image_pager, container,
                false);

        SubsamplingScaleImageView imgPhoto = (SubsamplingScaleImageView) viewLayout.findViewById(R.id.imgPhoto);
        // The path string is passed as a URI to the subsampling view, which loads large images in
        // tiles at the current zoom.
        imgPhoto.setImage(ImageSource.uri(imagePaths.get(position)));

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        // Adding to the container and returning the same view lets destroyItem remove exactly this
        // page later.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);

    }
}
