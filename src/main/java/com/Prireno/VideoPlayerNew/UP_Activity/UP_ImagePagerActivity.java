/*
 * Shows a full-screen pager over image paths and offers back, details, share, set-as, rename and
 * delete actions for the page showing. ImageAdapter.viewerOpened chooses the source list: 1 pages
 * through ImageAdapter.imagePaths and pairs with UP_ImageActivity.listItems and imageAdapter,
 * while 2 pages through ImageGridAdapter.selectedPaths and pairs with gridItems and
 * imageGridAdapter. Delete and rename change the file on disk and ask the media scanner to rescan.
 * They then walk the static lists of UP_GalleryActivity and UP_ImageActivity to keep them in step
 * and call the gallery's refreshListener. Delete and share are static so other screens can call
 * them without this activity. Interstitials may appear on back, before the details dialog, and
 * after a set number of swipes.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ImageAdapter;
import app.adapters.ImageGridAdapter;
import app.adapters.ImagePagerAdapter;
import app.gallery.model.Genre;
import app.gallery.model.OnItemClickListener;
import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.Prireno.VideoPlayerNew.UP_Utils.Custome_ViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import config.AdConfig;

import java.io.File;
import java.util.ArrayList;

public class UP_ImagePagerActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    private ImageView backButton, detailsButton;
    public Custome_ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private LinearLayout shareButton, setAsButton, renameButton, deleteButton,toolbar,bottomMenu;
    private Intent intent;
    /**
     * Filled from the "selectedPosition" extra; Bundle.getInt gives 0 when that key is absent.
     */
    private int selectedPosition = 0;
    WormDotsIndicator dotsIndicator;
    final long initialDelayMillis = 500; // 0.5 sec
    final long intervalMillis = 3000;      // 3 sec
    final Handler handler = new Handler();
    /**
     * Counts swipes since the last swipe interstitial and starts at 1; onPageSelected resets it.
     */
    private int pageChangeCount=1;

    public UP_ImagePagerActivity() {
    }


    /**
     * The activity finishes after the Delete choice whether or not the file could be deleted;
     * Cancel only closes the dialog.
     */
    public void confirmDeleteFromFolderSource(String path) {
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to delete?")
                .setCancelable(true)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFromFolderSource(activity, path);
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Deletes the file at path and removes it from the shared static lists; ImageAdapter's
     * long-press Delete runs it too.
     */
    public static void deleteFromFolderSource(Activity activity, String path) {
        // A path that no longer exists on disk does nothing: no toast, no list changes and no
        // refresh.
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                Toast.makeText(activity, "File could not be deleted", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scanning the now-missing file lets the media store drop its entry.
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            Toast.makeText(activity, "File deleted successfully", Toast.LENGTH_SHORT).show();

            // Gallery groups hold their images in getGenres(). The matching image
            // is removed from its group, and a group left empty is removed from
            // the gallery's grid, its list and the loaded folders.
            // Each entry has its own try, so one failure does not end the scan.
            for (int i = 0; i < UP_GalleryActivity.gridItems.size(); i++) {
                try {
                    if (UP_GalleryActivity.gridItems.get(i) != null) {
                        ArrayList<Genre> genres = UP_GalleryActivity.gridItems.get(i).getGenres();
                        for (int k = 0; k < genres.size(); k++) {
                            // Matching is exact string equality, so the path must be spelled
                            // exactly as the group stores it.
                            if (genres.get(k).getValue().equals(path)) {
                                UP_GalleryActivity.gridItems.get(i).getGenres().remove(k);

                                if (UP_GalleryActivity.gridItems.get(i).getGenres().size() == 0) {
                                    // The group object is removed from imageFolders and the
                                    // gallery's listItems before gridItems.remove(i). After that
                                    // removal, get(i) would return the next group instead.
                                    MediaManager.imageFolders.remove(UP_GalleryActivity.gridItems.get(i));
                                    UP_GalleryActivity.listItems.remove(UP_GalleryActivity.gridItems.get(i));
                                    UP_GalleryActivity.gridItems.remove(i);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // In folder-source mode the three-column list is searched, and imageAdapter is told of
            // the removal at the same index. If imageAdapter was never created, the notify call
            // throws after the entry is already gone, and the per-entry catch logs it.
            for (int i = 0; i < UP_ImageActivity.listItems.size(); i++) {
                try {
                    // Null entries are the spacer rows inserted by
                    // insertAdSpacingSecondary and are skipped.
                    if (UP_ImageActivity.listItems.get(i) != null && UP_ImageActivity.listItems.get(i).getValue() != null) {
                        if (UP_ImageActivity.listItems.get(i).getValue().equals(path)) {
                            UP_ImageActivity.listItems.remove(i);
                            UP_ImageActivity.imageAdapter.notifyItemRemoved(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The gallery's refresh hook is called only when one is registered.
            if (UP_GalleryActivity.refreshListener != null) {
                UP_GalleryActivity.refreshListener.onRefresh();
            }
        }
    }

    /**
     * Same steps as confirmDeleteFromFolderSource, but used for viewerOpened 2, and it removes from
     * gridItems and notifies imageGridAdapter instead of listItems and imageAdapter.
     */
    public void confirmDeleteFromAlbumSource(String path) {
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to delete?")
                .setCancelable(true)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFromAlbumSource(activity, path);
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The album-source counterpart of deleteFromFolderSource; ImageGridAdapter's long-press Delete
     * runs it too.
     */
    public static void deleteFromAlbumSource(Activity activity, String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                Toast.makeText(activity, "File could not be deleted", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            Toast.makeText(activity, "File deleted successfully", Toast.LENGTH_SHORT).show();

            for (int i = 0; i < UP_GalleryActivity.gridItems.size(); i++) {
                try {
                    if (UP_GalleryActivity.gridItems.get(i) != null) {
                        ArrayList<Genre> genres = UP_GalleryActivity.gridItems.get(i).getGenres();
                        for (int k = 0; k < genres.size(); k++) {
                            if (genres.get(k).getValue().equals(path)) {
                                UP_GalleryActivity.gridItems.get(i).getGenres().remove(k);

                                if (UP_GalleryActivity.gridItems.get(i).getGenres().size() == 0) {
                                    MediaManager.imageFolders.remove(UP_GalleryActivity.gridItems.get(i));
                                    UP_GalleryActivity.listItems.remove(UP_GalleryActivity.gridItems.get(i));
                                    UP_GalleryActivity.gridItems.remove(i);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // In album-source mode the two-column gridItems is searched; its null padding rows
            // fail the first check and are passed over.
            for (int i = 0; i < UP_ImageActivity.gridItems.size(); i++) {
                try {
                    if (UP_ImageActivity.gridItems.get(i) != null && UP_ImageActivity.gridItems.get(i).getValue() != null) {
                        if (UP_ImageActivity.gridItems.get(i).getValue().equals(path)) {
                            UP_ImageActivity.gridItems.remove(i);
                            // The adapter is notified at the index just removed, so only that cell
                            // leaves the grid.
                            UP_ImageActivity.imageGridAdapter.notifyItemRemoved(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (UP_GalleryActivity.refreshListener != null) {
                UP_GalleryActivity.refreshListener.onRefresh();
            }
        }
    }

    public void showRenameDialog(String path) {
        AlertDialog.Builder renameDialog = new AlertDialog.Builder(activity);
        View renameView = activity.getLayoutInflater().inflate(R.layout.new_vdp_dialog_video_rename, null);
        renameDialog.setView(renameView);
        renameDialog.setTitle("Rename");

        final EditText nameEdit = (EditText) renameView.findViewById(R.id.etName);
        String fileName = MediaManager.getFileName(path);
        // The first dot decides whether to strip, but the last dot decides where: "a.b.jpg"
        // becomes "a.b", while ".hidden" has its dot at 0 and is kept whole.
        int dotPosition = fileName.indexOf(".");

        if (dotPosition > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        nameEdit.setText(fileName);
        nameEdit.setSelection(nameEdit.getText().length());
        renameDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                File oldfilename = new File(path);
                // The folder is found by deleting the file name's text from path. The new name is
                // the edited text plus whatever MediaManager.getFileExtension returns for path, so
                // the user cannot change the extension.
                File newfilename = new File(path.replace(MediaManager.getFileName(path), ""), nameEdit.getText().toString() + MediaManager.getFileExtension(path));

                // renameTo would replace another file of the new name, so one fails the rename
                // too; a name that differs only in case may be the file itself.
                if (newfilename.exists() && !newfilename.getPath().equalsIgnoreCase(oldfilename.getPath()) || !oldfilename.renameTo(newfilename)) {
                    Toast.makeText(activity, "File could not be renamed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both paths are scanned so the media store can drop the old entry and add the new
                // one.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(oldfilename)));
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(newfilename)));

                // Genre values are changed in place, so every list holding the same Genre object
                // sees the new path.
                for (int i = 0; i < UP_GalleryActivity.gridItems.size(); i++) {
                    try {
                        if (UP_GalleryActivity.gridItems.get(i) != null) {
                            ArrayList<Genre> genres = UP_GalleryActivity.gridItems.get(i).getGenres();
                            for (int k = 0; k < genres.size(); k++) {
                                if (genres.get(k).getValue().equals(oldfilename.getAbsolutePath())) {
                                    genres.get(k).setValue(newfilename.getAbsolutePath());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // listItems is made as a copy of gridItems and holds the same Genre objects, so
                // this setValue reaches it too.
                for (int i = 0; i < UP_ImageActivity.gridItems.size(); i++) {
                    try {
                        if (UP_ImageActivity.gridItems.get(i) != null && UP_ImageActivity.gridItems.get(i).getValue() != null) {
                            if (UP_ImageActivity.gridItems.get(i).getValue().equals(oldfilename.getAbsolutePath())) {
                                UP_ImageActivity.gridItems.get(i).setValue(newfilename.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // ImageAdapter.imagePaths backs the pager when viewerOpened is 1 and
                // ImageGridAdapter.selectedPaths when it is 2, so both get the new path too.
                for (int i = 0; i < ImageAdapter.imagePaths.size(); i++) {
                    try {
                        if (ImageAdapter.imagePaths.get(i).equals(oldfilename.getAbsolutePath())) {
                            ImageAdapter.imagePaths.set(i, newfilename.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Collections.replaceAll swaps every element equal to the old path, as the index
                // loop above does for imagePaths.
                java.util.Collections.replaceAll(ImageGridAdapter.selectedPaths, oldfilename.getAbsolutePath(), newfilename.getAbsolutePath());
                (ImageAdapter.viewerOpened == 1 ? UP_ImageActivity.imageAdapter : UP_ImageActivity.imageGridAdapter).notifyDataSetChanged();

                if (UP_GalleryActivity.refreshListener != null) {
                    UP_GalleryActivity.refreshListener.onRefresh();
                }
            }
        });
        // Cancel only dismisses the dialog.
        renameDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = renameDialog.create();
        alert.show();
    }

    /**
     * Shares the image at path through one chooser, by its FileProvider URI; the image grids'
     * long-press Share runs it too.
     */
    public static void shareImage(Activity activity, String path) {
        // The path string is round-tripped through Uri and back into a File, then exposed as a
        // FileProvider content URI. getUriForFile throws IllegalArgumentException for a file
        // outside the provider's configured paths.
        Uri imageUri = FileProvider.getUriForFile(activity, "com.Prireno.VideoPlayerNew.provider", new File(Uri.parse(path) + ""));
        Intent shareIntent = new Intent();
        String text = "\nLet me recommend you this application\n\n";
        // A recommendation message with the app's store page goes out as EXTRA_TEXT beside the
        // image.
        text = text + "https://play.google.com/store/apps/details?id=" + "com.example.videoplayer" + "\n\n";
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The MIME type is always image/jpeg, whatever the file's real format.
        shareIntent.setType("image/jpeg");
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    public void onBackPressed() {
            // finish runs only from the ad callback.
            AdManager.showInterstitialWithFrequency(UP_ImagePagerActivity.this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            });
    }
    /**
     * Refreshed at the start of every click, so the details callback later reads the path that was
     * current when the button was pressed.
     */
    String currentImagePath = null;
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // If viewerOpened is neither 1 nor 2, the previous value is kept, which is null on the
        // first click.
        if (ImageAdapter.viewerOpened == 1) {
            currentImagePath = ImageAdapter.imagePaths.get(viewPager.getCurrentItem());
        } else if (ImageAdapter.viewerOpened == 2) {
            currentImagePath = ImageGridAdapter.selectedPaths.get(viewPager.getCurrentItem());
        }

        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                return;
            case R.id.imgDetails:
                // The properties dialog is built only once AdManager's interval check calls back.
                AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        AlertDialog.Builder propertyDialog = new AlertDialog.Builder(activity);
                        View propertyView = activity.getLayoutInflater().inflate(R.layout.new_vdp_dialog_image_property, null);
                        propertyDialog.setView(propertyView);
                        propertyDialog.setTitle("Properties");
                        propertyDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                        TextView fileName = propertyView.findViewById(R.id.tvFile);
                        fileName.setText(MediaManager.getFileName(currentImagePath));

                        TextView fileAddress = propertyView.findViewById(R.id.tvLocation);
                        fileAddress.setText(currentImagePath);

                        TextView fileSize = propertyView.findViewById(R.id.tvSize);
                        // File.length returns 0 for a file that no longer exists, so a vanished
                        // image shows a zero size.
                        fileSize.setText(MediaManager.formatFileSize(new File(currentImagePath).length()));

                        AlertDialog alertProperty = propertyDialog.create();
                        alertProperty.show();
                    }
                });
                return;
            case R.id.llDelete:
                if (ImageAdapter.viewerOpened == 1) {
                    confirmDeleteFromFolderSource(currentImagePath);
                } else if (ImageAdapter.viewerOpened == 2) {
                    confirmDeleteFromAlbumSource(currentImagePath);
                }
                return;
            case R.id.llRename:
                showRenameDialog(currentImagePath);
                return;
            case R.id.llSetAs:
                // ACTION_ATTACH_DATA asks a chosen app to use the image. The read grant lets that
                // app open the FileProvider URI.
                intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(activity, "com.Prireno.VideoPlayerNew.provider", new File(currentImagePath)), "image/*");
                intent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(intent, "Set as:"));
                return;
            case R.id.llShare:
                shareImage(activity, currentImagePath);
                return;

            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_image_pager);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // The native banner is requested only while a network is available.
            if(MediaManager.isNetworkAvailable(activity)){
                AdManager.showNativeBannerById(activity, R.id.relAd_smallnativetemp);
            }
            // If the intent has no extras, getExtras() is null and this throws. The catch then
            // leaves the pager with no adapter and no button listeners.
            selectedPosition = getIntent().getExtras().getInt("selectedPosition");
            backButton = (ImageView) findViewById(R.id.imgBack);
            detailsButton = (ImageView) findViewById(R.id.imgDetails);
            viewPager = (Custome_ViewPager) findViewById(R.id.viewPager);

            shareButton = (LinearLayout) findViewById(R.id.llShare);
            setAsButton = (LinearLayout) findViewById(R.id.llSetAs);
            renameButton = (LinearLayout) findViewById(R.id.llRename);
            deleteButton = (LinearLayout) findViewById(R.id.llDelete);
            toolbar = findViewById(R.id.llToolbar);
            bottomMenu = findViewById(R.id.llBottomMenu);
            dotsIndicator = findViewById(R.id.dots_indicator);

            // The two branches differ only in the path list they give the pager adapter.
            if (ImageAdapter.viewerOpened == 1) {
                pagerAdapter = new ImagePagerAdapter(activity, ImageAdapter.imagePaths, new OnItemClickListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemClick(View v, int position) {
                        // Tapping an image toggles the toolbar and bottom menu together, keyed on
                        // the toolbar's visibility.
                        if (toolbar.getVisibility() == View.VISIBLE) {
                            toolbar.setVisibility(View.GONE);
                            bottomMenu.setVisibility(View.GONE);
                        } else {
                            toolbar.setVisibility(View.VISIBLE);
                            bottomMenu.setVisibility(View.VISIBLE);
                        }
                    }
                });

                viewPager.setAdapter(pagerAdapter);
            } else if (ImageAdapter.viewerOpened == 2) {
                pagerAdapter = new ImagePagerAdapter(activity, ImageGridAdapter.selectedPaths, new OnItemClickListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemClick(View v, int position) {
                        if (toolbar.getVisibility() == View.VISIBLE) {
                            toolbar.setVisibility(View.GONE);
                            bottomMenu.setVisibility(View.GONE);
                        } else {
                            toolbar.setVisibility(View.VISIBLE);
                            bottomMenu.setVisibility(View.VISIBLE);
                        }
                    }
                });
                viewPager.setAdapter(pagerAdapter);
            }

            // This must come after setAdapter, because before that the pager has no pages to
            // select.
            viewPager.setCurrentItem(selectedPosition);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(final int position) {
                    // Swipe interstitials run only when the stored flag is 1; otherwise the
                    // counter stays untouched.
                    if (AdPreferences.getIsInterstitialSwipeAd() == 1) {
                        // Shows an interstitial after every few page swipes
                        if (pageChangeCount % AdConfig.swipeAdInterval == 0) {
                            pageChangeCount = 1;
                            AdManager.showInterstitial(UP_ImagePagerActivity.this, new AdManager.AdCallback() {
                                @Override
                                public void onComplete() {
                                    // Once the ad completes, the pager is set back to the page
                                    // that was swiped to.
                                    viewPager.setCurrentItem(position);
                                }
                            });
                        } else {
                            pageChangeCount++;
                        }
                    }
                }
            });

            // This activity is the listener for all six controls, and onClick tells them apart by
            // view id.
            backButton.setOnClickListener(this);
            detailsButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            setAsButton.setOnClickListener(this);
            renameButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

}
