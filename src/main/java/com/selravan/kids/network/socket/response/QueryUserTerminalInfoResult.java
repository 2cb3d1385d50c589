/*
 * Maps a reply whose result is a list of profile records. gender, height and weight are ints, and
 * the other fields are strings.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class QueryUserTerminalInfoResult extends BasicResult {

    public List<Data> result;

    public static class Data {

        public String name;
        public int gender;
        public String mobile;
        public String grade;
        public String relation;
        public String birthday;
        public int height;
        public int weight;
        public String expire;
    }
}
