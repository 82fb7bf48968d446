/*
 * Lazily builds and caches two Retrofit clients with Gson conversion. One uses the splash
 * activity's baseUrl and the other a URL the caller passes in.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import com.Prireno.VideoPlayerNew.UP_Activity.UP_SplashActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientProvider {

    private static Retrofit defaultClient;
    private static Retrofit customClient;

    public static Retrofit getDefaultClient() {
        if (defaultClient == null) {
            defaultClient = new Retrofit.Builder()
                    .baseUrl(UP_SplashActivity.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return defaultClient;
    }

    public static Retrofit getClientForUrl(String baseUrl) {
        // The first call's baseUrl fixes the cached client, and every later call gets that same
        // instance whatever URL it passes.
        if (customClient == null) {
            customClient = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return customClient;
    }
}
