package app.network;

import android.app.Activity;

public class ApiRepositoryProvider {
    private static Activity activity;
    private static ApiRepository instance;

    public static ApiRepository getInstance(Activity activity_) {
        if (instance == null) {
            instance = new ApiRepository ();
        }
        activity = activity_;
        return instance;
    }

}
