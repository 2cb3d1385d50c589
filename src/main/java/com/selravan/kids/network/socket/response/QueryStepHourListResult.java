/*
 * Maps a step reply whose result wraps an hourlist of StepItem entries.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class QueryStepHourListResult extends BasicResult {

    public Data result;

    public static class Data {
        public List<StepItem> hourlist;
    }
}
