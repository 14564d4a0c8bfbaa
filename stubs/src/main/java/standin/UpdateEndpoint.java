// Stand-in of the plugin update endpoint (GET /legacy/update.php?resource=ID, plain text), served over HTTPS
// on 127.0.0.1:443 with the JVM's default key store (stubs/jvm.args). An unknown resource gets an empty body.
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.SSLContext;

public class UpdateEndpoint {

    /** Serves the latest version of each resource, given as RESOURCE=VERSION. */
    public static HttpsServer start(String... latest) throws Exception {
        Map<String, String> versions = new HashMap<>();
        for (String pair : latest) {
            String[] resourceAndVersion = pair.split("=");
            versions.put("resource=" + resourceAndVersion[0], resourceAndVersion[1]);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/legacy/update.php", exchange -> {
            byte[] body = versions.getOrDefault(exchange.getRequestURI().getQuery(), "").getBytes();
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
