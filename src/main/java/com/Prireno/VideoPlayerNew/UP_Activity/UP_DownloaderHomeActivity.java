/*
 * Shows a vertical list of platform icons with ad slots mixed in, and opens the downloader screen
 * that matches the tapped icon. onCreate turns the fixed icon order into a spaced list through
 * insertAdSpacing, hands it to DownloaderAdapter, and attaches ItemClickTouchListener. A tap is
 * mapped from list position back to icon index, and that index picks the activity, so the order of
 * iconIds and the order of the branches in onItemClick must stay in step. The back key and the
 * download button both wait for an AdManager interstitial callback before they act.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import config.AdConfig;
import app.downloader.adapter.DownloaderAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class UP_DownloaderHomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate, and the download button's callback uses it as the Intent context,
     * so it must be assigned before any click can arrive.
     */
    private Activity hostActivity;
    RecyclerView recyclerView;
    private ImageView downloadButton;
    private Intent intent;
    /**
     * The position of each entry is the icon index that onItemClick maps to a screen, from 0 to
     * 12, so reordering or adding an icon needs a matching change to the branches there.
     * insertAdSpacing later replaces this reference with the spaced list.
     */
    ArrayList<Integer> iconIds = new ArrayList<>(Arrays.asList(
            R.drawable.new_vdp_instapng,
            R.drawable.turnvp_wppng,
            R.drawable.new_vdp_fbpng,
            R.drawable.turnvp_twitpng,
            R.drawable.new_vdp__mitronpng,
            R.drawable.new_vdp_joshpng,
            R.drawable.turnvp_mojpng,
            R.drawable.turnvp_sharechatpng,
            R.drawable.new_vdp_chingaripng,
            R.drawable.turnvp_takatakpng,
            R.drawable.new_vdp__likepng,
            R.drawable.turnvp_snackpng,
            R.drawable.turnvp_roposepng
    ));


    // Inserts a null placeholder (ad slot) before every interval's worth of icons.
    private void insertAdSpacing() {
        // With an interval of 4, the 13 icons become null, icons 0-3, null, icons 4-7, null, icons
        // 8-11, null, icon 12: 17 rows, with slots at 0, 5, 10 and 15. An interval of zero makes
        // the modulo throw ArithmeticException, which the catch in onCreate prints, and then
        // neither the adapter nor the download button listener is set.
        ArrayList<Integer> spacedIds = new ArrayList<>();
        int j = 0;
        for (int i = 0; i < iconIds.size(); i++) {
            if (j % AdConfig.downloaderAdInterval == 0) {
                spacedIds.add(null);
            }
            j++;
            spacedIds.add(iconIds.get(i));
        }
        // Calling this again would space the already spaced list a second time, so it is called
        // only once, from onCreate.
        iconIds = spacedIds;
    }


    @Override
    public void onBackPressed() {
        // finish runs only from the ad callback, so the activity stays open until AdManager
        // reports completion, and super.onBackPressed is never called.
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the download button is registered with this listener, and the id check keeps any
        // other view from opening the download screen.
        if (v.getId() != R.id.imgDownload) {
            return;
        }
        // The download screen is started inside the callback, so it opens only after AdManager has
        // finished with its interval rule.
        AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                intent = new Intent(hostActivity, UP_DownloadVideoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_vdp_activity_downloader_home);
        hostActivity = this;
        // Everything after this runs inside one try, so a failure at any step leaves the later
        // views unset and is only printed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            MediaManager.setupToolbar(hostActivity,"Video Downloader");
            recyclerView = (RecyclerView) findViewById(R.id.rey_social);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Spacing has to come before the adapter is created, because both the adapter and the
            // tap mapping expect slots at multiples of the interval plus one.
            insertAdSpacing();
            DownloaderAdapter downloaderAdapter = new DownloaderAdapter(this, iconIds);
            recyclerView.setAdapter(downloaderAdapter);
            recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, recyclerView, new ItemClickTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    try {
                        // Ad slots sit at 0, n+1, 2(n+1) and so on; a tap on one is ignored.
                        if (i % (AdConfig.downloaderAdInterval + 1) == 0) {
                            return;
                        }
                        // Steps back over the ad slots up to this row, so the first icon maps to
                        // branch 0.
                        i = i - i / (AdConfig.downloaderAdInterval + 1) - 1;
                        // For example, with an interval of 4, row 6 becomes 6 - 1 - 1 = 4, the
                        // fifth icon. A position of -1 gives -1 - 0 - 1 = -2 and matches no
                        // branch.
                        Intent intent;
                        // The branch numbers follow the order of iconIds, and an index past 12
                        // starts nothing.
                        if (i == 0) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_InstagramActivity.class);
                            startActivity(intent);
                        } else if (i == 1) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_WhatsappActivity.class);
                            startActivity(intent);
                        } else if (i == 2) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_FacebookActivity.class);
                            startActivity(intent);
                        } else if (i == 3) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_TwitterActivity.class);
                            startActivity(intent);
                        } else if (i == 4) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_MitronActivity.class);
                            startActivity(intent);
                        } else if (i == 5) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_JoshActivity.class);
                            startActivity(intent);
                        } else if (i == 6) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_MojActivity.class);
                            startActivity(intent);
                        } else if (i == 7) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_ShareChatActivity.class);
                            startActivity(intent);
                        } else if (i == 8) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_ChingariActivity.class);
                            startActivity(intent);
                        } else if (i == 9) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_MxTakaTakActivity.class);
                            startActivity(intent);
                        } else if (i == 10) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_LikeeActivity.class);
                            startActivity(intent);
                        } else if (i == 11) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_SnackVideoActivity.class);
                            startActivity(intent);
                        } else if (i == 12) {
                            intent = new Intent(UP_DownloaderHomeActivity.this, UP_RoposoActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onItemLongClick(View view, int i) {
                }
            }));
            downloadButton = (ImageView) findViewById(R.id.imgDownload);
            downloadButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns RecyclerView touch events into item taps and long presses by feeding them to a
     * GestureDetector, and reports the row under the finger as an adapter position.
     */
    public static class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        public interface OnItemClickListener {
            void onItemClick(View view, int i);

            void onItemLongClick(View view, int i);
        }

        public ItemClickTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
            this.listener = onItemClickListener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Returning true is what makes gestureDetector.onTouchEvent return true on the
                    // up event of a tap, and onInterceptTouchEvent uses that as its signal to fire
                    // onItemClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (view != null && listener != null) {
                        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row
                        // whose position is not known, and the listener then receives -1.
                        listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Because of the short-circuit, an event over empty space between rows is never passed
            // to the detector, so the detector sees only the part of a gesture that lies over a
            // row.
            if (view != null && this.listener != null && this.gestureDetector.onTouchEvent(motionEvent)) {
                this.listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
            }
            // Returning false never claims the gesture, so the list can still scroll and the row
            // views still get their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
