/*
 * Builds the song list screen entirely from intent extras in onCreate. The serialized song list
 * gets ad slots inserted by SongsFragment.withAdSlots, with AdConfig.musicSongList as the setting.
 * SongListAdapter then receives that list along with the playlist flag. The list is not reloaded
 * later.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.util.ArrayList;

import app.adapters.SongListAdapter;
import app.gallery.model.Song;
import config.AdConfig;
import fragments.SongsFragment;

/**
 * The songs of one album, artist or playlist ("list" extra), titled with the "name" extra. With
 * "isFromPlaylist" the song menu offers removal from the playlist instead of adding to one.
 */
public class UP_SongsActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Closes the screen only once the frequency-limited interstitial reports completion.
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
        setContentView(R.layout.new_vdp_activity_songs);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MediaManager.setupToolbar(this, getIntent().getStringExtra("name"));

        // The cast is unchecked. A missing "list" extra yields null, which is passed straight to
        // withAdSlots.
        ArrayList<Song> list = (ArrayList<Song>) getIntent().getSerializableExtra("list");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // When the "isFromPlaylist" extra is absent, the flag is false and the menu offers adding
        // to a playlist.
        recyclerView.setAdapter(new SongListAdapter(this, SongsFragment.withAdSlots(list, AdConfig.musicSongList), getIntent().getBooleanExtra("isFromPlaylist", false)));
    }
}
