package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Function;

/**
 * Stand-in for the video sites the downloader screens fetch from, served by LocalServer from the
 * .mp4 files in this folder (stubs/stubs/server/, e.g. clip.mp4, named "clip" in links):
 * - /video/NAME: a post page whose og:video, og:video:url and og:video:secure_url tags name the
 *   file (Roposo, ShareChat and the other og:video screens);
 * - /likee/NAME: Likee's page, whose window.data names the file in video_url (with the "_4" that
 *   the screen strips);
 * - /tiktokapi/api.php?url=LINK: Moj's media API, {"statusCode":"200","data":FILE_URL} for the
 *   video the link names;
 * - /p/NAME/: Instagram's post JSON, {"graphql":{"shortcode_media":{"video_url":FILE_URL}}};
 * - POST /api/signed (form shortKey=NAME) and POST /api/media (form id=NAME): {"video_url":FILE_URL};
 * - /media/NAME.mp4: the file itself (ConfigSite has /files/ on the same server).
 * A name with no file answers 404. File URLs use the host the request came in under, so a page
 * fetched as http://roposo.test:PORT/... names http://roposo.test:PORT/media/NAME.mp4.
 */
public final class DownloadSites {
    private static final File DIR = new File("stubs/stubs/server");

    private DownloadSites() {
    }

    public static void register(LocalServer server) {
        server.handle("/media/", ex -> {
            File file = new File(DIR, lastSegment(ex.getRequestURI().getPath()));
            if (file.getName().endsWith(".mp4") && file.isFile()) {
                LocalServer.send(ex, 200, "video/mp4", Files.readAllBytes(file.toPath()));
            } else {
                notFound(ex);
            }
        });
        server.handle("/video/", ex -> answer(ex, lastSegment(ex.getRequestURI().getPath()), "text/html; charset=UTF-8",
                url -> "<html><head><meta property=\"og:video\" content=\"" + url + "\"><meta property=\"og:video:url\" content=\""
                        + url + "\"><meta property=\"og:video:secure_url\" content=\"" + url + "\"></head><body></body></html>"));
        server.handle("/likee/", ex -> answer(ex, lastSegment(ex.getRequestURI().getPath()), "text/html; charset=UTF-8",
                url -> "<html><head><script>window.data = {\"video_url\":\"" + url.replace(".mp4", "_4.mp4") + "\"};</script></head><body></body></html>"));
        server.handle("/tiktokapi/api.php", ex -> {
            String query = ex.getRequestURI().getQuery();
            String name;
            try {
                name = lastSegment(URI.create(query != null && query.startsWith("url=") ? query.substring(4) : "").getPath());
            } catch (IllegalArgumentException e) {
                name = "";
            }
            answer(ex, name, "application/json",
                    url -> "{\"statusCode\":\"200\",\"data\":\"" + url + "\"}");
        });
        server.handle("/p/", ex -> answer(ex, lastSegment(ex.getRequestURI().getPath()), "application/json",
                url -> "{\"graphql\":{\"shortcode_media\":{\"video_url\":\"" + url + "\"}}}"));
        server.handle("/api/signed", ex -> answer(ex, LocalServer.readForm(ex).get("shortKey"), "application/json", DownloadSites::videoJson));
        server.handle("/api/media", ex -> answer(ex, LocalServer.readForm(ex).get("id"), "application/json", DownloadSites::videoJson));
    }

    private static String videoJson(String url) {
        return "{\"video_url\":\"" + url + "\"}";
    }

    /** Sends body(file URL) for the named video, or 404 when this folder has no NAME.mp4. */
    private static void answer(HttpExchange ex, String name, String contentType, Function<String, String> body) throws IOException {
        if (name == null || name.isEmpty() || !new File(DIR, name + ".mp4").isFile()) {
            notFound(ex);
            return;
        }
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/media/" + name + ".mp4";
        LocalServer.send(ex, 200, contentType, body.apply(url).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        LocalServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String lastSegment(String path) {
        if (path == null) {
            return "";
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
