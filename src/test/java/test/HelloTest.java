/*
 * Runs each server end to end. Two files are written into a JUnit temporary directory, the server
 * is started with port and root options pointing there, and real HTTP requests go out through the
 * JDK client. Each answer is checked for status, Content-Type and exact body bytes against the
 * files on disk.
 */
package test;

import com.melneto.servers.JettyStaticServer;
import com.melneto.servers.MinimalStaticServer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts each server on a free port over a temporary root and requests files from it.
 */
class HelloTest {

  @TempDir
  Path root;

  /**
   * Binding port 0 lets the OS pick an unused port, and the socket closes on return so the server
   * can bind it.
   */
  private int freePort() throws Exception {
      try(ServerSocket socket = new ServerSocket(0)) {
          return socket.getLocalPort();
      }
  }

  /**
   * The fixture files are written before the arguments are built, so the root already holds them
   * when the server starts.
   */
  private String[] args(int port) throws Exception {
      Files.writeString(root.resolve("index.html"), "<h1>hello</h1>");
      Files.writeString(root.resolve("style.css"), "h1 { color: red; }");
      return new String[]{ "-p", Integer.toString(port), "-r", root.toString() };
  }

  /**
   * The body is kept as raw bytes so it can be compared exactly with the file contents.
   */
  private HttpResponse<byte[]> get(int port, String path) throws Exception {
      HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path)).build();
      return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofByteArray());
  }

  private void assertServed(HttpResponse<byte[]> response, String type, String file) throws Exception {
      assertEquals(200, response.statusCode());
      assertEquals(type, response.headers().firstValue("Content-Type").get());
      assertArrayEquals(Files.readAllBytes(root.resolve(file)), response.body());
  }

  @Test
  void testMinimalStaticServer() throws Exception {
      int port = freePort();
      MinimalStaticServer.main(args(port));

      // A request for "/" expects index.html sent as text/html, the type FileResource picks from
      // the .html suffix.
      assertServed(get(port, "/"), "text/html", "index.html");

      assertServed(get(port, "/style.css"), "text/css", "style.css");
      // The query is not part of the file name.
      assertServed(get(port, "/style.css?v=1"), "text/css", "style.css");

      HttpResponse<byte[]> missing = get(port, "/missing.html");
      assertEquals(404, missing.statusCode());
      // The expected text is the requested path followed by " not found.", which is how
      // FileResource.get builds its 404 body.
      assertEquals("/missing.html not found.", new String(missing.body()));
  }

  @Test
  void testJettyStaticServer() throws Exception {
      int port = freePort();
      JettyStaticServer.main(args(port));

      assertServed(get(port, "/"), "text/html", "index.html");

      // Jetty's target holds only the path, so the query does not reach FileResource.
      assertServed(get(port, "/style.css?v=1"), "text/css", "style.css");

      assertEquals(404, get(port, "/missing.html").statusCode());
  }

}
