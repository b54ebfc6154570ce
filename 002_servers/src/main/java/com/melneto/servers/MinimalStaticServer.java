package com.melneto.servers;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

/* WITH CACHE
 *  java -cp . com.melneto.servers.MinimalStaticServer -c <root>
 * WITHOUT CACHE
 *  java -cp . com.melneto.servers.MinimalStaticServer <root>
 *  .    means the current directory
 */


public class MinimalStaticServer {
   static final int port = 8000;

   public static void main(String[] args) throws Exception {
      String root = "static";
      String opt = "r";

      // accept options
      for(String arg : args) {
         // The last "-" argument sets the option and any other argument sets root, so "-c web" and
         // "web -c" are the same.
         if(arg.startsWith("-"))
            opt = arg.substring(1);
         else
            root = arg;
      }

      // verbose
      System.out.println("* Serving files from " + root);

      // set caching version

      HttpHandler handler;

      // Only "c" or "C" enables caching, and the default "r" or any other option gives the plain
      // handler.
      if(opt.equalsIgnoreCase("c")) {
         handler = new CacheFileHandler(root);
         System.out.println("* Using Cached Server");
      } else {
         handler = new FileHandler(root);
         System.out.println("* Using File Server");
      }

      HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);

      System.out.println("Listening to " + port);
      server.createContext("/", handler);
      server.setExecutor(null); //creates a default executor
      // start returns at once, and the server's threads keep the process running after main ends.
      server.start();
      //run in background
   }
}
