/*
 * Builds one Retrofit service on an OkHttp client whose interceptors log calls and re-serialize
 * successful JSON responses, and exposes it through getApi. The single instance is created eagerly
 * when the class loads, and its constructor stores the Retrofit object in a static field.
 * getInstance only records the caller's Activity weakly and returns that shared instance.
 */
package app.network;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONObject;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    private static final RetrofitClient instance = new RetrofitClient ();
    private static WeakReference<Activity> activity;

    private RetrofitClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor ();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Re-serializes successful JSON responses and logs them in chunks; any other body is
        // passed on unread, and a failed request's error is passed on to the caller.
        Interceptor responseInterceptor = chain -> {

            Response response = null;
            try {
                response = chain.proceed(chain.request());
                String responseString;
                // Only status 200 is rewritten; other codes, and 200 bodies that are not a JSON
                // object, fall through unchanged to the return at the end.
                if (response.code() == 200) {
                    try {
                        // peekBody with Long.MAX_VALUE copies the whole body without consuming the
                        // original; JSONObject throws for arrays or non-JSON text, which skips the
                        // rewrite.
                        responseString = new JSONObject (response.peekBody(Long.MAX_VALUE).string()).toString();
                        logLongResponse(responseString);
                        // The original body is closed because the rebuilt response replaces it
                        // with the re-serialized string under the same content type.
                        response.body().close();

                        return response.newBuilder()
                                .body(ResponseBody.create(response.body().contentType(), responseString))
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace ();
                    }
                }
            } catch (SocketTimeoutException exception) {
                exception.printStackTrace ();
                throw exception;
            } catch (IOException exception) {
                exception.printStackTrace ();
                throw exception;
            }
            return response;
        };

        // Read, connect and write timeouts are two minutes each. The response interceptor is added
        // before logging, so it wraps it: the logging interceptor records each call before the
        // rewrite sees the response.
        OkHttpClient client = new OkHttpClient.Builder ()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)

                .addInterceptor(responseInterceptor)

                .addInterceptor(logging)
                .build();

        // Guards the static field, though the private constructor runs only once, through the
        // eager instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder ()
                    .baseUrl("https://www.instagram.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
    }

    public static RetrofitClient getInstance(Activity activity_) {
        activity = new WeakReference<>(activity_);
        return instance;
    }

    private void logLongResponse(String response) {
        // Example: 9000 characters gives iterations 2 and chunks 0–4050, 4050–8100 and 8100–9000;
        // for an exact multiple such as 8100, the last pass logs an empty string.
        int chunkSize = 4050;
        int length = response.length();
        int iterations = length / chunkSize;
        for (int index = 0; index <= iterations; index++) {
            String chunk = response.substring(index * chunkSize, ((index + 1) * chunkSize) >= length ? length : ((index + 1) * chunkSize));
            Log.d("Response::", chunk);
        }
    }

    /**
     * Creates a new service proxy on each call, all backed by the same Retrofit object and OkHttp
     * client.
     */
    public InstaApi getApi() {
        return retrofit.create(InstaApi.class);
    }
}
