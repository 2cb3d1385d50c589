/*
 * Maps a step-count reply whose result object carries a single stepcount integer.
 */
package com.selravan.kids.network.socket.response;

public class QueryStepCountResult extends BasicResult {

    /**
     * result : {"stepcount":11}
     */

    public Data result;

    public static class Data {
        /**
         * stepcount : 11
         */

        public int stepcount;
    }
}
