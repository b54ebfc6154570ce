/*
 * Serves each exchange received by the JDK HttpServer. It takes the decoded request path and maps
 * "/" to "/index.html". It then asks the shared FileResource for a Response and writes the status,
 * content type and bytes back. An IOException from FileResource propagates to the server.
 */
package com.melneto.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

class Handler implements HttpHandler {
  private FileResource resource;
  private boolean verbose;

  public Handler(ServerSettings settings, FileResource resource){
    this.resource = resource;
    this.verbose = settings.is('v');
  }

  /**
   * Decoded path without the query, e.g. "/a b.html" for "/a%20b.html?x=1".
   */
  private String getFullPath(HttpExchange t){
    URI uri = t.getRequestURI();
    return uri.getPath();
  }

  private void send(HttpExchange t, Response response) throws IOException {
    t.getResponseHeaders().set("Server", "MinimalStaticServer");
    t.getResponseHeaders().set("Content-Type", response.type());
    // The exact byte count is sent as Content-Length; for an empty body the value 0 makes
    // HttpServer switch to chunked encoding instead.
    t.sendResponseHeaders(response.code(), response.data().length);

    OutputStream os = t.getResponseBody();
    os.write(response.data());
    os.close();
  }

  @Override
  public void handle(HttpExchange t) throws IOException {
    // get file path from request
    String path = getFullPath(t);
    if("/".equals(path)) path = "/index.html"; // default index.html

    if(verbose) System.out.println("GET "+path);
    Response response = resource.get(path);
    send(t, response);
  }
}
