/*
 * Static helpers for connectivity checks and dialogs in activities. showNoInternetDialog builds a
 * non-cancelable offline dialog and registers a connectivity receiver that shows it while offline
 * and dismisses it once connected. The dialog and receiver are kept in static fields so
 * hideNoInternetDialog can dismiss and unregister them, and the two calls belong on the same
 * activity. The progress dialog is also a single static instance, replaced on each show.
 * Connectivity is read from ConnectivityManager's active network, through the application or a
 * given activity.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Videocommon.UP_AppController;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class NetworkDialogHelper {

    /**
     * Receives a dialog that is already shown, so the caller can bind the views of its layout.
     */
    public interface DialogReadyListener {
        void onDialogShown(AlertDialog dialog);
    }

    /**
     * Set only on the temporary helper in showDialogWithCallback; the listener is also called
     * directly there.
     */
    public DialogReadyListener callback;
    /**
     * Only the latest receiver and dialog are kept; a later showNoInternetDialog call replaces
     * both.
     */
    public static BroadcastReceiver internetReceiver = null;
    public static AlertDialog internetDialog = null;

    public static Dialog progressDialog;
    public static ArrayList<CustomAppItem> customApps = new ArrayList<>();
    public static String status = "";


    /**
     * The dialog is not shown here; the receiver's broadcasts decide. CONNECTIVITY_ACTION is a
     * sticky broadcast, so registering delivers the current state at once and an offline device
     * sees the dialog right away.
     */
    public static void showNoInternetDialog(Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.new_vdp_internet_dialog, null);
            builder.setView(dialogView);

            AlertDialog dialog = builder.create();
            internetDialog = dialog;
            // Not cancelable, so a back press cannot close it while offline.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            internetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Checks the application's active network rather than the intent extras, so
                    // the dialog follows the current connection.
                    if (isNetworkConnected()) {
                        if (dialog.isShowing()) dialog.dismiss();
                    } else {
                        if (!dialog.isShowing()) dialog.show();
                    }
                }
            };
            activity.registerReceiver(internetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The field is not cleared. Unregistering twice, or from an activity that did not register it,
     * throws IllegalArgumentException, which the catch swallows. The dialog is dismissed too, as
     * nothing else would; showNoInternetDialog shows a new one on resume while still offline.
     */
    public static void hideNoInternetDialog(Activity activity) {
        try {
            if (internetDialog != null && internetDialog.isShowing()) {
                internetDialog.dismiss();
            }
            if (internetReceiver != null) {
                activity.unregisterReceiver(internetReceiver);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    // This method shows the dialog and provides callback when dialog is ready
    public static void showDialogWithCallback(Activity activity, int layoutResId, DialogReadyListener listener) {
        NetworkDialogHelper helper = new NetworkDialogHelper();
        helper.callback = listener;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(layoutResId, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        // Unlike the offline dialog, this one can be cancelled by the user.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown before the listener runs, so the listener can find the inflated layout's views on
        // the dialog.
        dialog.show();

        // Callback delivers the dialog for further customization
        listener.onDialogShown(dialog);
    }


    /**
     * Uses the application instance, so it works without an activity; a null service or instance
     * gives false through the caught NullPointerException. Only a connected network counts.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager conn = (ConnectivityManager) UP_AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        } catch (NullPointerException e) { e.printStackTrace(); return false; }
    }

    /**
     * Also counts a network that is still connecting, unlike isNetworkConnected, and does not
     * catch a null service.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }



    /**
     * Does nothing when no progress dialog exists or it is already hidden.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

//    Show custom progress bar
    public static void showProgressDialog(Activity mActivity) {
        // Dismisses any earlier progress dialog first, so the replaced static reference never
        // leaves a dialog on screen.
        dismissProgressDialog();
        // The layout is set in onCreate and the window stretched to full size, covering the
        // activity.
        progressDialog = new ProgressDialog(mActivity, R.style.ProgressDialog) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_progressview);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        // Not cancelable, so only dismissProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
