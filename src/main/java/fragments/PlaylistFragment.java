/*
 * Shows the stored playlists in a one-column list with ad slots mixed in, and lets the user add an
 * empty playlist by name. Each resume, and each successful create, reads the playlists again from
 * MediaManager.adHelper and sets a fresh PlaylistAdapter2. A tap on a row opens UP_SongsActivity
 * with that playlist's name and songs. The create dialog checks only that the trimmed name is not
 * empty.
 */
package fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_SongsActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.util.ArrayList;

import app.adapters.PlaylistAdapter2;
import app.gallery.model.OnItemClickListener;
import app.gallery.model.Playlist;
import config.AdConfig;

/**
 * Playlist tab of UP_MusicActivity: the stored playlists, read again on every resume, and a
 * button that creates an empty one.
 */
public class PlaylistFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * The list handed to the adapter, null ad slots included. It is replaced on each load, and the
     * click listener reads it, so a tapped position indexes the same list the adapter shows.
     */
    private ArrayList<Playlist> playlists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_vdp_fragment_playlist, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again on every resume picks up playlists that changed while the tab was not
        // shown.
        loadPlaylists();
    }

    private void loadPlaylists() {
        // With musicPlaylistSong at 3 and four stored playlists, the list becomes [null, p0, p1,
        // p2, null, p3].
        playlists = SongsFragment.withAdSlots(MediaManager.adHelper.getPlaylists(), AdConfig.musicPlaylistSong);
        recyclerView.setAdapter(new PlaylistAdapter2(getActivity(), playlists, false, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), UP_SongsActivity.class);
                // Positions count the ad slots, so get(position) has to read this slot-filled
                // list, not the stored one.
                intent.putExtra("name", playlists.get(position).getName());
                intent.putExtra("list", playlists.get(position).getSongs());
                intent.putExtra("isFromPlaylist", true);
                startActivity(intent);
            }
        }));
    }

    private void showCreateDialog() {
        MediaManager.showLayoutDialog(getActivity(), R.layout.new_vdp_dialog_create_playlist, new MediaManager.DialogListener() {
            @Override
            public void onDialogShown(AlertDialog dialog) {
                EditText etName = dialog.findViewById(R.id.etName);
                ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ((Button) dialog.findViewById(R.id.btnCreate)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = etName.getText().toString().trim();
                        // A blank or spaces-only name marks the field with an error and leaves the
                        // dialog open.
                        if (TextUtils.isEmpty(name)) {
                            etName.setError("Please enter playlist name");
                            etName.requestFocus();
                            return;
                        }
                        MediaManager.adHelper.createPlaylist(new Playlist(name, new ArrayList<>()));
                        dialog.dismiss();
                        // A dialog does not pause the fragment, so onResume does not run again.
                        // The list is reloaded here to show the new playlist at once.
                        loadPlaylists();
                    }
                });
            }
        });
    }
}
