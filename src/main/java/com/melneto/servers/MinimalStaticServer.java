/*
 * Entry point: parses the command-line settings and builds one FileResource for the handler. It
 * then starts the JDK HttpServer on the chosen port, with every path routed to Handler.
 */
package com.melneto.servers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class MinimalStaticServer {
  public static void main(String[] args) throws Exception {
    ServerSettings settings = new ServerSettings(args);
    FileResource resource = new FileResource(settings);
        	
    System.out.println("* Serving files from " + settings.getRoot());
    System.out.println("Listening to " + settings.getPort());
    // A backlog of 0 lets the system choose its default.
    HttpServer server = HttpServer.create(new InetSocketAddress(settings.getPort()), 0);

    server.createContext("/", new Handler(settings, resource));
    server.setExecutor(null); // creates a default executor
    server.start();
  }
}
