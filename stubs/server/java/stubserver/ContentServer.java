// Stands in for the app's content server (catalog and premium files), serving a local folder.
// Run from the project root: java stubs/server/java/stubserver/ContentServer.java [port] [folder]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

public class ContentServer {

    /**
     * Binds only the loopback address, and port 0 lets the system pick one, which main reads back
     * from getAddress. The root is made absolute and normalized so the startsWith check in resolve
     * compares paths of the same form. The "/" context catches every request path, and the finally
     * block closes each exchange even when serve throws, for example on an unreadable file.
     */
    public static HttpServer start(int port, File folder) throws IOException {
        Path root = folder.toPath().toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, root);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        // Re-parsing the raw path through URI decodes percent escapes once, so "/a%20b.jpg" looks
        // up "a b.jpg".
        String path = URI.create(exchange.getRequestURI().getRawPath()).getPath();
        // Any path ending in .json, whatever its folder or name, gets the folder's catalog file,
        // so "/x/list.json" and "/catalog.json" give the same body.
        Path file = path.endsWith(".json") ? catalog(root) : resolve(root, path);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        // A length of -1 sends no body, so for HEAD the Content-Length header is set by hand from
        // the file size.
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The folder's one top-level .json file, or null. */
    private static Path catalog(Path root) {
        // listFiles gives null when root is not a readable directory, which becomes a 404. With
        // several .json files, listFiles has no fixed order, so which one is served is not
        // defined.
        File[] found = root.toFile().listFiles((dir, name) -> name.endsWith(".json"));
        return found == null || found.length == 0 ? null : found[0].toPath();
    }

    /** The regular file at root + path, or null when missing or outside root. */
    private static Path resolve(Path root, String path) {
        // Leading slashes are stripped because resolving an absolute path would discard root.
        // After normalizing, "/../x" lands outside root, fails startsWith and gives a 404.
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
    }

    private static String contentType(String name) {
        // With no dot, lastIndexOf gives -1, so the whole name is taken as the extension and falls
        // to octet-stream.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "mp4": return "video/mp4";
            case "zip": return "application/zip";
            default: return "application/octet-stream";
        }
    }

    public static void main(String[] args) throws IOException {
        // A non-numeric port makes parseInt throw. The default folder is relative to the working
        // directory, hence running from the project root.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/content");
        HttpServer server = start(port, folder);
        System.out.println("Serving " + folder.getAbsolutePath() + " at http://localhost:"
                + server.getAddress().getPort() + "/");
    }
}
