// Stand-in for the app's ad server, an ad service that can't be had here. It answers the two paths
// that the app asks with the JSON kept beside this file, and serves the promoted apps' icon.
// From the project's root: java stubs/adserver/AdServer.java 8089
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class AdServer {

    public static void main(String[] args) throws Exception {
        Path dir = Path.of("stubs", "adserver");
        Map<String, String> files = Map.of(
                "/localadservice/getalladsnew.php", "ads.json",
                "/adservice/get_config.php", "config.json",
                "/icon.png", "icon.png");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String file = files.get(exchange.getRequestURI().getPath());
            byte[] body = file == null ? new byte[0] : Files.readAllBytes(dir.resolve(file));
            exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Ad server stand-in on http://127.0.0.1:" + args[0]);
    }
}
