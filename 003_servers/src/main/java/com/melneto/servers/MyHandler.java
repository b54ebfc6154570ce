/*
 * Jetty handler that answers every request target from FileResource, mapping the bare root "/" to
 * /index.html and copying the Response's status, content type and bytes onto the servlet response.
 */
package com.melneto.servers;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;

class MyHandler extends AbstractHandler {

  private FileResource resource;
  private boolean verbose;
  
  public MyHandler(ServerSettings settings, FileResource resource) {
    this.resource = resource;
    this.verbose = settings.is('v');
  }
  
  @Override
  public void handle(String target, Request jettyRequest,
          HttpServletRequest request, HttpServletResponse response) throws IOException {
      String path = target;
      if ("/".equals(path))
        path = "/index.html";
      if (verbose) System.out.println("GET "+path);
        Response res = resource.get(path);
        response.setContentType(res.type());
        response.setStatus(res.code());
        response.getOutputStream().write(res.data());
        // Marking the request handled stops Jetty from passing it to later handlers, 404 results
        // included.
        jettyRequest.setHandled(true);
  }
}
