/*
 * Sends six requests through ApiRepository to the local server and checks what each observer
 * receives. into(index) gives every request its own slot in answers, and await then runs the main
 * looper until all six are filled. Successful requests leave parsed bodies: raw JSON for the page
 * and signed calls, and model objects for the by-URL and by-id calls. Failed ones leave the
 * Throwable passed to onError. The two failing requests check that an HTTP 404 and a non-JSON body
 * both arrive as errors.
 */
package tests.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tests.downloader.DownloaderSites.await;

import android.app.Activity;

import com.Prireno.VideoPlayerNew.UP_Activity.UP_InstagramActivity;
import com.google.gson.JsonObject;
import com.google.gson.stream.MalformedJsonException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.MediaResponseModel;
import app.model.ResponseDataModel;
import app.network.ApiRepository;
import app.network.AppUtils;
import observer.ApiObserver;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest {
    /**
     * One slot per request. A slot stays null until its observer receives an answer or an error.
     */
    private final Object[] answers = new Object[6];

    /**
     * onComplete does nothing, so a slot holds exactly what onSuccess or onError passed.
     */
    private ApiObserver<Object> into(int index) {
        return new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                answers[index] = response;
            }

            @Override
            public void onError(Throwable th) {
                answers[index] = th;
            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Test
    public void theFourRequestsReachTheServerAndHandItsAnswerToTheObserver() throws Exception {
        // This call also turns ads off and starts the local server; only the port is kept here.
        int port = DownloaderSites.port();
        String base = "http://127.0.0.1:" + port + "/";
        AppUtils.apiUrl = base + "tiktokapi/api.php";
        // getInstance takes a Context, so a real screen is built to supply one.
        Activity activity = Robolectric.buildActivity(UP_InstagramActivity.class).setup().get();
        ApiRepository repository = ApiRepository.getInstance(activity);
        // Platform links keep the server's port but name the platform's host, for example
        // instagram.test:port, so the site is chosen by host name.
        repository.requestPage(into(0), "http://instagram.test:" + port + "/p/clip/", null);
        repository.requestSigned(into(1), base + "api/signed", "clip", "android", "sig", "key");
        repository.requestByUrl(into(2), "http://moj.test:" + port + "/video/clip");
        repository.requestMediaById(into(3), base + "api/media", "clip");
        repository.requestMediaById(into(4), base + "api/media", "missing");
        repository.requestPage(into(5), "http://roposo.test:" + port + "/video/clip", null);
        // await stops after about 500 rounds of idling and sleeping. Any slot still null then
        // makes the checks below fail.
        await(() -> answers[0] != null && answers[1] != null && answers[2] != null && answers[3] != null && answers[4] != null && answers[5] != null);

        // The page answer stays raw JSON, with the video URL nested under graphql and
        // shortcode_media.
        assertEquals("http://instagram.test:" + port + "/media/clip.mp4", ((JsonObject) answers[0])
                .getAsJsonObject("graphql").getAsJsonObject("shortcode_media").get("video_url").getAsString());
        assertEquals(base + "media/clip.mp4", ((JsonObject) answers[1]).get("video_url").getAsString());
        // The status code is compared as the string "200", not a number.
        assertEquals("200", ((ResponseDataModel) answers[2]).getStatusCode());
        assertEquals(base + "media/clip.mp4", ((ResponseDataModel) answers[2]).getData());
        // Only the type of the media-by-id answer is checked.
        assertTrue(answers[3] instanceof MediaResponseModel);
        // A video the server doesn't hold ends in the observer's onError.
        assertEquals(404, ((HttpException) answers[4]).code());
        // A page that isn't JSON reaches the converter, which names what it read.
        assertEquals(MalformedJsonException.class, answers[5].getClass());
    }
}
