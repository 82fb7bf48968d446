package stubs.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's config server and its custom-ad (house ad) server, on the LocalServer.
 * - POST com_Prireno_VideoPlayerNew.php with Token_videonew=Prireno_video_player_New answers
 *   {"NewVideoPlayer_Data":{...}} from stubs/config/settings.json, or from the file that the
 *   system property videoplayer.settings names; another token is refused: the connection closes
 *   with no answer.
 * - POST &lt;Customphpfile of the settings&gt; with custom_key=Custom_List answers
 *   {"CustomApps":[...]} from stubs/config/custom_apps.json.
 * - GET files/&lt;name&gt; serves stubs/config/files (the house ads' images, the privacy page).
 * "${server}" in these files stands for this server's URL.
 */
public class ConfigSite {
    static final File DIR = new File("stubs/config");

    public static void register(LocalServer server) throws IOException {
        server.handle("/com_Prireno_VideoPlayerNew.php", exchange ->
                answer(server, exchange, "Token_videonew", "Prireno_video_player_New", "{\"NewVideoPlayer_Data\":" + read(server, settings()) + "}"));
        String customFile = JsonParser.parseString(read(server, settings())).getAsJsonObject().get("Customphpfile").getAsString();
        server.handle("/" + customFile, exchange ->
                answer(server, exchange, "custom_key", "Custom_List", read(server, new File(DIR, "custom_apps.json"))));
        server.handle("/files/", exchange -> {
            File file = new File(DIR, exchange.getRequestURI().getPath().substring(1));
            if (!file.isFile()) {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                String name = file.getName();
                LocalServer.send(exchange, 200, name.endsWith(".png") ? "image/png" : "text/html", Files.readAllBytes(file.toPath()));
            }
        });
    }

    static File settings() {
        return new File(System.getProperty("videoplayer.settings", new File(DIR, "settings.json").getPath()));
    }

    static String read(LocalServer server, File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${server}", server.url());
    }

    static void answer(LocalServer server, HttpExchange exchange, String field, String value, String body) throws IOException {
        if (value.equals(LocalServer.readForm(exchange).get(field))) {
            LocalServer.send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.close();
        }
    }
}
