package app.gallery.model;

import android.view.View;

/**
 * Click callback taking the clicked view and its position.
 */
public interface OnItemClickListener {
  void onItemClick(View view, int position);
}
