// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

/**
 * A watch's pedometer: what the watch reported, kept in State.Watch.list("steps") as records
 * {time "yyyy-MM-dd HH:mm:ss", stepcount} where stepcount is the day's count so far, in time
 * order. The app asks for today's count, and for the count at the end of each hour or day of a
 * span (hours as "yyyy-MM-dd HH", days as "yyyy-MM-dd").
 */
public final class StepCommands {

    private StepCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("querystepcount", StepCommands::querystepcount);
        commands.put("querystephourlist", (request, state) -> list(request, state, "hourlist", 13));
        commands.put("querystepdaylist", (request, state) -> list(request, state, "daylist", 10));
    }

    /** What the watch uploads: its count of the day so far, at the given time. */
    public static void report(State.Watch watch, String time, int stepcount) {
        JsonObject record = new JsonObject();
        record.addProperty("time", time);
        record.addProperty("stepcount", stepcount);
        watch.list("steps").add(record);
    }

    /** {userkey, terminalid} -> {stepcount}: the last count reported today, 0 before any. */
    static Object querystepcount(JsonObject request, State state) throws CommandException {
        String today = LocalDate.now().toString();
        int count = 0;
        for (JsonElement element : AlarmCommands.watch(request, state).list("steps")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("time").getAsString().startsWith(today)) {
                count = record.get("stepcount").getAsInt();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("stepcount", count);
        return result;
    }

    /**
     * {userkey, terminalid, begintime, endtime} -> {name: [{time, stepcount}]}: per hour or day
     * (the time's first 13 or 10 characters) within the span, the last count reported in it.
     */
    static Object list(JsonObject request, State state, String name, int length) throws CommandException {
        String begin = Command.string(request, "begintime"), end = Command.string(request, "endtime");
        JsonArray items = new JsonArray();
        for (JsonElement element : AlarmCommands.watch(request, state).list("steps")) {
            String time = element.getAsJsonObject().get("time").getAsString();
            if (time.compareTo(begin) < 0 || time.compareTo(end) > 0) {
                continue;
            }
            JsonObject last = items.isEmpty() ? null : items.get(items.size() - 1).getAsJsonObject();
            if (last == null || !last.get("time").getAsString().equals(time.substring(0, length))) {
                last = new JsonObject();
                last.addProperty("time", time.substring(0, length));
                items.add(last);
            }
            last.add("stepcount", element.getAsJsonObject().get("stepcount"));
        }
        JsonObject result = new JsonObject();
        result.add(name, items);
        return result;
    }
}
