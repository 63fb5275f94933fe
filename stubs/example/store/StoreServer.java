// Replacement, on this machine, for the config server and the log server that ConfigFetchTask and
// TraceUploadTask name: an HTTPS server on 127.0.0.1:443. GET /clientRequest/config/entry serves
// the JSON file named by -Dstore.config; each POST to /clientRequest/userOperationLog is recorded
// with its query. The JVM reaches it through -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore;
// its key is -Dstore.keystore (made by keytool at build time).
package example.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {

    private static HttpsServer sServer;
    private static final List<String> sLogs = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws Exception {
        if (sServer != null) {
            return;
        }
        char[] password = System.getProperty("store.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("store.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/clientRequest/config/entry", exchange -> {
            if (!"GET".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, new byte[0]);
                return;
            }
            answer(exchange, 200, Files.readAllBytes(Paths.get(System.getProperty("store.config"))));
        });
        server.createContext("/clientRequest/userOperationLog", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, new byte[0]);
                return;
            }
            sLogs.add(exchange.getRequestURI().getRawQuery());
            answer(exchange, 200, "{\"code\":0}".getBytes("UTF-8"));
        });
        server.start();
        sServer = server;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** The queries of the log reports received so far, oldest first. */
    public static List<String> logs() {
        return sLogs;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
