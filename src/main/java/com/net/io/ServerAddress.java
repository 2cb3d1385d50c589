/*
 * A mutable host and port pair naming one server.
 */
package com.net.io;

public class ServerAddress {
    public String host;
    public int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
