package app.adapters;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.a_2;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class DeleteClickListener implements View.OnClickListener {

    final VideoMenuListener menuListener;
    final View anchorView;
    final a_2 dialog;

    DeleteClickListener(VideoMenuListener menuListener, View anchorView, a_2 dialog) {
        this.menuListener = menuListener;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // History mode removes the record and the row at the bind-time position; the file on disk
        // stays.
        if (menuListener.adapter.isHistory) {
            MediaManager.adHelper.removeFromHistory(menuListener.video.getVideoPath());
            menuListener.adapter.videos.remove(menuListener.position);
            menuListener.adapter.notifyDataSetChanged();
            Toast.makeText(anchorView.getContext(), "File removed successfully", Toast.LENGTH_SHORT).show();
        } else {

            // Normal mode only asks for confirmation here. Deletion happens in
            // DeleteConfirmListener.
            a_2.a_3 alertDialogBuilder1 = new a_2.a_3(anchorView.getContext());
            alertDialogBuilder1.g("Are you sure you want to delete?")
                    .d(true)
                    .j("Delete", new DeleteConfirmListener(this))
                    .h("Cancel", new DeleteCancelListener(this));

            a_2 alertDialog1 = alertDialogBuilder1.a();
            alertDialog1.show();
        }
        // The menu closes in both branches. The confirmation dialog is separate and stays open.
        dialog.dismiss();
    }
}
