/*
 * Shows a screen whose Allow button requests POST_NOTIFICATIONS with request code 1.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.Prireno.VideoPlayerNew.R;

/**
 * The splash's one-time stop on API 33 and above: asks for POST_NOTIFICATIONS, then opens the
 * dashboard whatever the answer.
 */
public class Notification_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_notification);
        findViewById(R.id.btnAllow).setOnClickListener(v ->
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are not checked. Any answer, granted or denied, leads
        // to the dashboard, and finish removes this screen from the back stack.
        startActivity(new Intent(this, UP_DashboardActivity.class));
        finish();
    }
}
