/*
 * Serves files like FileHandler, but keeps each successfully loaded file's bytes in memory, keyed
 * by request path, so repeat requests for that path skip the disk.
 */
package com.melneto.servers;

import java.io.IOException;
import java.util.HashMap;

class CacheFileHandler extends FileHandler {

    private HashMap<String, byte[]> cache = new HashMap<>();

    private boolean verbose;

    public CacheFileHandler(ServerSettings settings) {
        super(settings);
        verbose = settings.is('v');
    }

    @Override
    protected byte[] load(String path) throws IOException {
        if (cache.containsKey(path)) {
            if (verbose)
                System.out.println("cache hit for " + path);
            return cache.get(path);
        }

        if (verbose)
            System.out.println("cache miss: loading " + path + " from file");

        byte[] bytes = super.load(path);
        // Null results for refused or missing files are not stored, so a file created later is
        // still found.
        if (bytes != null) {
            cache.put(path, bytes);
        }

        return bytes;
    }
}
