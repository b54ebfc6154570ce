package com.melneto.servers;

/**
 * Cached instances are shared across requests, and data length is sent as Content-Length.
 */
public record Response(int code, String type, byte[] data){} // http code, content type, byte data
