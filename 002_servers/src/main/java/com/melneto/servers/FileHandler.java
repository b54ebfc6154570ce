package com.melneto.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

class FileHandler implements HttpHandler {
   private File root;

   public FileHandler(String root) {
      this.root = new File(root);
   }

   //http://localhost:8000/index.html
   //get the full path
   private String getFullPath(HttpExchange t) {
      URI uri = t.getRequestURI();
      return uri.getPath();
   }

   /**
    *
    * @param t the exchange contains the request from
    * the client and is used to send the response
    * @param code - HTTP status code
    * @param bytes - response body
    * @throws IOException
    */
   private void send(HttpExchange t, int code,byte[] bytes) throws IOException {
      // The declared length must match the bytes written below.
      t.sendResponseHeaders(code, bytes.length); //CODE, RESPONSE LENGTH
      OutputStream os = t.getResponseBody(); //where the actual data goes into
      os.write(bytes);
      os.close();
   }

   private void send(HttpExchange t, int code, String text) throws IOException {
      // getBytes uses the platform default charset.
      send(t, code, text.getBytes());
   }

   /**
    *
    * @param path /index.html or /clock/style.css
    *             used for cache
    * @return the file content, or null if the file does not exist
    * @throws IOException
    */
   protected byte[] load(String path) throws IOException {
      File f = new File(root, path);
      // Paths resolving outside root, like "/../x", get null and so a 404 without being read.
      if(!isInsideRoot(f) || !f.isFile()) {
         return null;
      }
      else {
         return Files.readAllBytes(f.toPath());
      }
   }

   private boolean isInsideRoot(File f) {
      try {
         // Normalizing resolves ".." before comparing, and Path.startsWith compares whole name
         // elements, so "static2" is not inside "static".
         Path base = new File(root, "").toPath().toAbsolutePath().normalize();
         return f.toPath().toAbsolutePath().normalize().startsWith(base);
      } catch(InvalidPathException e) {
         return false;
      }
   }

   @Override
   public void handle(HttpExchange t) throws IOException {
      //full path can be /hello/index.html
      String path = getFullPath(t);
      // Only the bare root maps to index.html.
      if("/".equals(path)) {
         path = "/index.html";
      }
      byte[] bytes = load(path);
      if(bytes == null) {
         send(t, 404, path + " not found.");
         return;
      }
      send(t, 200, bytes);
   }

}
