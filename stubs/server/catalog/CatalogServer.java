// Stand-in for the publisher's catalog server, which can't be had here: an HTTP server on 127.0.0.1:80
// that answers GET /admin/Api with stubs/catalog/catalog.json and serves the icons under stubs/catalog/icons.
// stubs/hosts points the catalog's host name at this machine. Run it from the project folder:
// java stubs/server/catalog/CatalogServer.java
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CatalogServer
{
    private static final Path DATA = Paths.get("stubs", "catalog");

    public static HttpServer start() throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/admin/Api", exchange -> send(exchange, DATA.resolve("catalog.json"), "application/json"));
        server.createContext("/icons/", exchange ->
                send(exchange, DATA.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName()), "image/png"));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, Path file, String type) throws IOException
    {
        byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            if (body != null)
                out.write(body);
        }
    }

    public static void main(String[] args) throws IOException
    {
        start();
        System.out.println("Catalog server on http://127.0.0.1:80/admin/Api");
    }
}
