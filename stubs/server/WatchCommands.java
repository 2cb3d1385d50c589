// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The watch settings screen's commands. Settings go into State.Watch.config (what terminalconfig
 * reads back); orders for the watch itself (set time, power off, ring to be found, reset, call
 * back) are kept in order in State.Watch.list("commands"), as the server would pass them on.
 */
public final class WatchCommands {

    private WatchCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("setlocmode", (request, state) -> configure(request, state, "workmode"));
        commands.put("setwatchvolume", (request, state) -> configure(request, state, "ring_vol", "call_vol"));
        commands.put("setwatchtime", WatchCommands::order);
        commands.put("shutdown", WatchCommands::order);
        commands.put("searchterminal", WatchCommands::order);
        commands.put("resetterminal", WatchCommands::resetterminal);
        commands.put("setmonitor", WatchCommands::setmonitor);
    }

    private static Object configure(JsonObject request, State state, String... fields) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        for (String field : fields) {
            JsonElement value = request.get(field);
            if (value == null) {
                throw new CommandException(CommandException.BAD_REQUEST, "missing " + field);
            }
            watch.config.add(field, value);
        }
        return null;
    }

    /** Passes the order on to the watch: it is appended to the watch's "commands". */
    static Object order(JsonObject request, State state) throws CommandException {
        JsonObject order = request.deepCopy();
        order.remove("userkey");
        order.remove("userid");
        AlarmCommands.watch(request, state).list("commands").add(order);
        return null;
    }

    /** Factory state: the watch forgets its records (alarms, silence times ...), owner only. */
    static Object resetterminal(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        if (watch.follower(Command.user(request, state).userid).isowner != 1) {
            throw new CommandException(CommandException.BAD_REQUEST, "owner only");
        }
        for (Map.Entry<String, JsonArray> records : watch.lists.entrySet()) {
            if (!records.getKey().equals("commands")) {
                records.setValue(new JsonArray());
                if (watch.icon.has(records.getKey())) {
                    watch.icon.addProperty(records.getKey(), 0);
                }
            }
        }
        return order(request, state);
    }

    /**
     * {userkey, userid, terminalid, phone} -> {state}: 0 when the watch will call the phone back,
     * 1 when it was powered off (an immediate shutdown was sent).
     */
    static Object setmonitor(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        int off = 0;
        for (JsonElement order : watch.list("commands")) {
            JsonObject o = order.getAsJsonObject();
            if ("shutdown".equals(Command.optString(o, "cmd")) && Command.optString(o, "time") == null) {
                off = 1;
            }
        }
        order(request, state);
        return Map.of("state", off);
    }
}
