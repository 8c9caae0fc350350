// Stand-in for the ad config server (an ad service): answers the init-config POST with a config file.
// Run: java stubs/AdConfigServer.java PORT CONFIG_FILE (PORT 0 takes a free one); prints the port it listens on.

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdConfigServer {
    public static void main(String[] args) throws Exception {
        Path configFile = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/config/union/v1/initconfig", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("AdConfigServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
            byte[] body = Files.readAllBytes(configFile);
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }
}
