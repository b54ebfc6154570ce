/*
 * Answers HTTP requests by reading a file under a configured root directory and returning its
 * bytes. handle takes the request path, maps a bare slash to /index.html, and calls load, which a
 * subclass may override. A null result becomes a 404 text reply; otherwise the reply is a 200
 * whose content type is picked from the file extension. Both send overloads set the headers, write
 * the whole body and close the stream.
 */
package com.melneto.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;

class FileHandler implements HttpHandler {

    private File root;

    private boolean verbose;

    public FileHandler(ServerSettings settings) {
        root = new File(settings.getRoot());
        verbose = settings.is('v');
    }

    // The decoded path, without the query.
    private String getFullPath(HttpExchange exchange) {
        URI uri = exchange.getRequestURI();
        return uri.getPath();
    }

    private void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Server", "MinimalStaticServer");
        // The length given is the exact body size, and the headers must be sent before the body is
        // written.
        exchange.sendResponseHeaders(code, bytes.length);

        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type, text.getBytes());
    }

    protected byte[] load(String path) throws IOException {
        File file = new File(root, path);
        // Refuse anything that resolves outside the root directory.
        String rootPath = root.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator))
            return null;
        // Directories and nonexistent paths yield null, which handle reports as 404.
        if (!file.isFile())
            return null;

        return Files.readAllBytes(file.toPath());

    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {

        String path = getFullPath(exchange);

        if (verbose)
            System.out.println("GET " + path);

        // Only the bare root maps to index.html.
        if ("/".equals(path)) {
            path = "/index.html";
        }

        byte[] bytes = load(path);
        if (bytes == null) {
            send(exchange, 404, "text/plain", path + " not found.");
        } else {
            // Extensions not listed below, such as .txt or .json, fall back to text/plain.
            String type = "text/plain";
            if (path.endsWith(".html")) {
                type = "text/html";
            } else if (path.endsWith(".css")) {
                type = "text/css";
            } else if (path.endsWith(".png")) {
                type = "image/png";
            } else if (path.endsWith(".js") || path.endsWith(".js.download")) {
                type = "text/javascript";
            }

            send(exchange, 200, type, bytes);
        }
    }

}
