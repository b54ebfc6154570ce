package com.melneto.servers;

import java.io.IOException;
import java.util.HashMap;

class CacheFileHandler extends FileHandler {
   //keep all pages loaded and returns the content when fetch
   private HashMap<String, byte[]> cache = new HashMap<String, byte[]>();  //the byte is used for images

   public CacheFileHandler(String root) {
      super(root);
   }

   @Override
   protected byte[] load(String path) throws IOException {
      // Entries are never refreshed, so a file changed on disk keeps the bytes from its first
      // load.
      if(cache.containsKey(path)) {
         System.out.println("cache hit for " + path);
         return cache.get(path);
      }
      System.out.println("loading " + path + " from file");
      byte[] bytes = super.load(path);  //read the file
      // Missing files are not stored, so a file created later can still be found.
      if(bytes != null) {
         cache.put(path, bytes);
      }
      return bytes;
   }
}
