/*
 * Maps a step reply whose result wraps a daylist of StepItem entries.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class QueryStepDayListResult extends BasicResult {

    public Data result;

    public static class Data {
        public List<StepItem> daylist;
    }
}
