package app.network;

import android.app.Activity;
import android.util.Log;

import a9.e_2;

import ib.b0_2;
import ib.f0_2;
import ib.g0_2;
import ib.y_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import kc.v_2;

import lc.h_2;

import org.json.JSONObject;

public class RetrofitClient {
    private static v_2 retrofit = null;
    private static final RetrofitClient instance = new RetrofitClient ();
    private static Activity activity;

    private RetrofitClient() {

        wb.a_2 logging = new wb.a_2 ();
        logging.d(wb.a_2.a_3.BASIC);

        // Re-serializes successful JSON responses and logs them in chunks
        y_2 headerInterceptor = chain -> {

            f0_2 response = null;
            try {
                response = chain.b(chain.g());
                String responseString;
                if (response.K() == 200) {
                    try {
                        responseString = new JSONObject (response.f().Y()).toString();
                        logLongResponse("" + responseString);

                        return response.w0()
                                .b(g0_2.K(response.f().B(), responseString))
                                .c();
                    } catch (Exception e) {
                        e.printStackTrace ();
                    }
                }
            } catch (SocketTimeoutException exception) {
                exception.printStackTrace ();
            } catch (IOException exception) {
                exception.printStackTrace ();
            }
            return response;
        };

        b0_2 client = new b0_2.a_2 ()
                .J(2, TimeUnit.MINUTES)
                .c(2, TimeUnit.MINUTES)
                .K(2, TimeUnit.MINUTES)

                .a(headerInterceptor)

                .a(logging)
                .b();

        if (retrofit == null) {
            retrofit = new v_2.b_2 ()
                    .d("https://www.instagram.com/")
                    .b(mc.a_2.g(new e_2()))
                    .a(h_2.d())
                    .g(client)
                    .e();
        }
    }

    public static RetrofitClient getInstance(Activity activity_) {
        activity = activity_;
        return instance;
    }

    private void logLongResponse(String response) {
        int chunkSize = 4050;
        int length = response.length();
        int iterations = length / chunkSize;
        for (int index = 0; index <= iterations; index++) {
            String chunk = response.substring(index * chunkSize, ((index + 1) * chunkSize) >= length ? length : ((index + 1) * chunkSize));
            Log.d("Response::", chunk);
        }
    }

    public InstaApi getApi() {
        return retrofit.b(InstaApi.class);
    }
}
