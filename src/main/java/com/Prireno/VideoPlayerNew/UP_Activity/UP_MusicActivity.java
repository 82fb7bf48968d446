/*
 * Shows a tabbed music browser once MediaManager.loadAudioFiles reports it has finished loading.
 * onCreate shows a progress dialog and starts the load. Only inside the load callback are the four
 * tabs added, TabPagerAdapter attached to the ViewPager, and the two linked so that a swipe moves
 * the tab and a tab tap moves the page. Until that callback runs, the tab bar and the pager stay
 * empty.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.google.android.material.tabs.TabLayout;

import fragments.AlbumFragment;
import fragments.ArtistFragment;
import fragments.PlaylistFragment;
import fragments.SongsFragment;

public class UP_MusicActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Activity activity;

    @Override
    public void onBackPressed() {
        // The screen closes in the ad callback rather than directly on the back press.
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_music);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            MediaManager.setupToolbar(activity, "Music Player");

            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            viewPager = (ViewPager) findViewById(R.id.viewPager);

            // Only the load callback closes this dialog, so it stays up until loadAudioFiles calls
            // onComplete.
            MediaManager.showProgressDialog(activity);
            MediaManager.loadAudioFiles(activity, new MediaManager.LoadCompleteListener() {
                @Override
                public void onComplete() {
                    MediaManager.dismissProgressDialog();
                    tabLayout.addTab(tabLayout.newTab().setText("Songs"));
                    tabLayout.addTab(tabLayout.newTab().setText("Album"));
                    tabLayout.addTab(tabLayout.newTab().setText("Artist"));
                    tabLayout.addTab(tabLayout.newTab().setText("Playlist"));
                    // The page count is read from the tab bar after the four addTab calls, so the
                    // adapter gets 4, and getItem has a branch for each index from 0 to 3.
                    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
                    // Together with the listener below, this keeps the tab bar and the pager in
                    // step in both directions.
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }
                    });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a new fragment for each position. The tab labels added in onCreate must stay in the
     * same order as the indexes here: Songs 0, Album 1, Artist 2, Playlist 3.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            // Only the shown tab is resumed, so each tab reads the lists again when it is shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new SongsFragment();
            } else if (position == 1) {
                return new AlbumFragment();
            } else if (position == 2) {
                return new ArtistFragment();
            } else if (position != 3) {
                return null;
            } else {
                return new PlaylistFragment();
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
