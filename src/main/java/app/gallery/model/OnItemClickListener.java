package app.gallery.model;

import android.view.View;

/**
 * Click callback taking the clicked view and an int argument.
 */
public interface OnItemClickListener {
  void onItemClick(View paramView, int paramInt);
}
