/*
 * Turns request paths into Responses built from files under a root directory. get checks the
 * optional cache first, and otherwise calls load. load returns null for a path that normalizes
 * outside root or is not a regular file, and get turns that null into a 404. Found files get a
 * content type by suffix. With the 'c' flag they are kept in a ConcurrentHashMap shared by
 * concurrent requests; 404 responses are never stored.
 */
package com.melneto.servers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileResource {
  
  private File root;
  private boolean verbose;
  private boolean cached;
  /**
   * Null unless cached is true; each use below is guarded by that flag.
   */
  private Map<String,Response> cache;

  
  public FileResource(ServerSettings settings) {
    
    this.root = new File(settings.getRoot());
    this.verbose = settings.is('v');
    this.cached = settings.is('c');
    
    if(verbose) {
      if(cached) System.out.println(" serving from cache");
      else System.out.println(" serving from files");
    }
    
    if(cached) {
      this.cache = new ConcurrentHashMap<String,Response>();
    }
  }
  
  public byte[] load(String path) throws IOException {
    // A leading slash does not escape root: new File(root, "/a.html") resolves to root/a.html,
    // while "/../x" normalizes outside root and fails the check below.
    File f = new File(root, path);
    // reject paths that leave the root directory
    if(!f.toPath().toAbsolutePath().normalize().startsWith(root.toPath().toAbsolutePath().normalize())) return null;
    if(!f.isFile()) return null;

    return Files.readAllBytes(f.toPath());
  }

  public Response get(String path) throws IOException {
	  
    Response ret;
    
    if(cached && cache.containsKey(path)) { // from cache
      if(verbose) System.out.println(" cache " + path);
      ret = cache.get(path);
    }
    else{ // from files
      if(verbose) System.out.println(" file " + path);
      byte[] bytes =  this.load(path);
    
      if(bytes == null){
    	if(verbose) System.out.println(" unknown path "+path);
    	return new Response(404, "text/plain", (path+" not found.").getBytes());
      }
    
      String type = "text/plain"; // from path suffix
      if(path.endsWith(".html")) type = "text/html";
      else if(path.endsWith(".css")) type = "text/css";
      else if(path.endsWith(".png")) type = "image/png";
      else if(path.endsWith(".js") || path.endsWith(".js.download")) type = "text/javascript";

      ret = new Response(200, type, bytes);
      if(cached) cache.put(path, ret);
    }
    
    if(verbose) System.out.println(" response code="+ret.code()+"type="+ret.type());

    return ret;
  }
}
