/*
 * Turns paths under a root directory into Response objects: get first checks an optional in-memory
 * map keyed by path, otherwise load reads the file and get picks a content type from its suffix.
 * With caching on, only 200 responses are stored, so missing files are looked up again on each
 * request.
 */
package com.melneto.servers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;

public class FileResource {

  private File root;
  private boolean verbose, cached;
  private ConcurrentHashMap<String,Response> cache;

  public FileResource(ServerSettings settings) {
    root = new File(settings.getRoot());
    verbose = settings.is('v');
    cached = settings.is('c');

    if (verbose) {
      if (cached) System.out.println(" serving from cache");
      else System.out.println(" serving from files");
    }

    // The map exists only when caching is on; get tests cached before touching it, so it stays
    // null otherwise.
    if (cached)
      cache = new ConcurrentHashMap<String,Response>();
  }

  public byte[] load(String path) throws IOException {
    File f = new File(root,path);
    // refuse paths that resolve outside the root directory
    if (!f.toPath().toAbsolutePath().normalize().startsWith(root.toPath().toAbsolutePath().normalize()))
      return null;
    // Directories and missing files both yield null, which get turns into a 404.
    if (!f.isFile())
      return null;
    return Files.readAllBytes(f.toPath());
  }

  public Response get(String path) throws IOException {
    // The key is the request path, so different paths naming the same file are cached
    // separately.
    if (cached && cache.containsKey(path)) {
      if (verbose) System.out.println(" cache "+path);
      return cache.get(path);
    }
    
    
    if (verbose) System.out.println(" file "+path);
    byte[] bytes = load(path);
    if (bytes == null)
      return new Response(404,"text/plain",(path+" not found.").getBytes());
    
    String type = "text/plain";
    // Suffixes are tested in order with text/plain as fallback, so /app.js.download gets
    // text/javascript while /data.json stays text/plain.
    if (path.endsWith(".html")) type = "text/html";
    else if (path.endsWith(".css")) type = "text/css";
    else if (path.endsWith(".png")) type = "image/png";
    else if (path.endsWith(".js")||path.endsWith(".js.download")) type = "text/javascript";
    
    Response ret = new Response(200,type,bytes);
    if (cached)
      cache.put(path,ret);
    return ret;
  }
}
