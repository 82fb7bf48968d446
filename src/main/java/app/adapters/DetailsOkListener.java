/*
 * Handles OK on the Properties dialog and does nothing, because AlertDialog buttons already close
 * their dialog when pressed.
 */
package app.adapters;

import android.content.DialogInterface;

class DetailsOkListener implements DialogInterface.OnClickListener {

    final DetailsClickListener detailsListener;

    DetailsOkListener(DetailsClickListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
