package com.melneto.servers;

import org.eclipse.jetty.server.Server;

/**
 * Entry point for Jetty: parses arguments, then serves every path through MyHandler.
 */
public class JettyStaticServer {
  public static void main(String[] args) throws Exception {
    ServerSettings settings = new ServerSettings(args);
    FileResource resource = new FileResource(settings);

    System.out.println("* Serving files from " + settings.getRoot());
    System.out.println("Listening to " + settings.getPort());
    Server server = new Server(settings.getPort());

    server.setHandler(new MyHandler(settings, resource));
    server.start(); // the server's threads keep the process running
  }
}
