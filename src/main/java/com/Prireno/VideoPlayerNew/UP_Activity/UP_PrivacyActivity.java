package com.Prireno.VideoPlayerNew.UP_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

/**
 * The first intro stop: shows the privacy policy from the config's Privacy link, and goes on to
 * the language screen.
 */
public class UP_PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_privacy);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(AdPreferences.getPrivacy());
        findViewById(R.id.btnAccept).setOnClickListener(v -> {
            startActivity(new Intent(this, UP_LanguageActivity.class));
            finish();
        });
    }
}
