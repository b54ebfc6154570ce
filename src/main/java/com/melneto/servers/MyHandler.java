/*
 * Jetty handler with the same flow as Handler. The target path, with "/" mapped to "/index.html",
 * is looked up in FileResource. The Response's type, status and bytes are then written to the
 * servlet response.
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

	  public MyHandler(ServerSettings settings, FileResource resource){
	    this.resource = resource;
	    this.verbose = settings.is('v');
	  }

	  @Override
	  public void handle(String target, Request jettyRequest,
	    HttpServletRequest request, HttpServletResponse response) throws IOException {

	    // get request path
	    String path = target;
	    if("/".equals(path)) path = "/index.html"; // default index.html
	    if(verbose) System.out.println("GET "+path);

	    Response res = resource.get(path);
	    response.setContentType(res.type());
	    response.setStatus(res.code());
	    response.getOutputStream().write(res.data());
	    // Marks the request as handled so Jetty passes it to no further handler.
	    jettyRequest.setHandled(true);
	  }
}
