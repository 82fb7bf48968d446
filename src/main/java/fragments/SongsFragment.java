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

import java.util.ArrayList;

import app.adapters.SongListAdapter;
import config.AdConfig;

/**
 * Songs tab of UP_MusicActivity: every loaded song, with ad slots at the music_allSong interval.
 */
public class SongsFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_vdp_fragment_music_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    // Set on every resume: SongListAdapter.songs is shared, and a songs screen opened from any tab
    // replaces it with its own list.
    @Override
    public void onResume() {
        super.onResume();
        recyclerView.setAdapter(new SongListAdapter(getActivity(), withAdSlots(MediaManager.songs, AdConfig.musicAllSong), false));
    }

    // A copy of the items with a null (ad slot) before every group of interval items, as the
    // other lists of the app do; the source list stays as it is.
    public static <T> ArrayList<T> withAdSlots(ArrayList<T> items, int interval) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (i % interval == 0) {
                list.add(null);
            }
            list.add(items.get(i));
        }
        return list;
    }
}
