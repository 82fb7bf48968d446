package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import app.adapters.PlaylistAdapter;
import config.AdConfig;

/**
 * Album tab of UP_MusicActivity: the loaded albums with their song counts.
 */
public class AlbumFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_vdp_fragment_music_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    // Set on every resume: a song deleted on another tab may have emptied a group.
    @Override
    public void onResume() {
        super.onResume();
        recyclerView.setAdapter(new PlaylistAdapter(getActivity(), SongsFragment.withAdSlots(MediaManager.albums, AdConfig.musicAlbumSong)));
    }
}
