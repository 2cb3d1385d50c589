/*
 * Maps a reply listing Data entries, each pairing an isowner int with a Phone.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class QueryWatcherListResult extends BasicResult {

    public List<Data> result;

    public static class Data {

        public int isowner;
        public Phone phone;

    }
}
