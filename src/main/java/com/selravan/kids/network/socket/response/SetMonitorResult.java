/*
 * Maps the reply to a set-monitor request, whose result carries only a state integer.
 */
package com.selravan.kids.network.socket.response;

public class SetMonitorResult extends BasicResult {

    /**
     * result : {"state":0}
     */

    public Result result;

    public static class Result {
        /**
         * state : 0
         */

        public int state;
    }
}
