// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A watch's alarms, silence times and detach notices: query, save, update and delete, kept in
 * State.Watch.list("alarm" / "silence" / "detachnotice"). A record holds the fields the app sent
 * (time, week, isopen ...) and the id the server gave it; the terminallist icon counts follow.
 */
public final class AlarmCommands {

    private AlarmCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        records(commands, "alarm", "alarmid");
        records(commands, "silence", "silenceid");
        records(commands, "detachnotice", "detachId");
    }

    private static void records(Map<String, Command> commands, String feature, String idField) {
        commands.put("query" + feature, (request, state) -> watch(request, state).list(feature));
        commands.put("save" + feature, (request, state) -> {
            State.Watch watch = watch(request, state);
            JsonObject record = new JsonObject();
            record.addProperty(idField, state.hex(4));
            copyFields(request, record);
            watch.list(feature).add(record);
            count(watch, feature);
            return null;
        });
        commands.put("update" + feature, (request, state) -> {
            copyFields(request, find(watch(request, state).list(feature), idField, Command.string(request, idField)));
            return null;
        });
        commands.put("delete" + feature, (request, state) -> {
            State.Watch watch = watch(request, state);
            JsonArray list = watch.list(feature);
            list.remove(find(list, idField, Command.string(request, idField)));
            count(watch, feature);
            return null;
        });
    }

    /** The request's watch, which the requesting account must follow. */
    static State.Watch watch(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        State.Watch watch = state.watches.get(Command.string(request, "terminalid"));
        if (watch == null || watch.follower(account.userid) == null) {
            throw new CommandException(CommandException.BAD_REQUEST, "no such watch");
        }
        return watch;
    }

    private static void copyFields(JsonObject request, JsonObject record) {
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            String name = field.getKey();
            if (!name.equals("cmd") && !name.equals("userkey") && !name.equals("userid") && !name.equals("terminalid")) {
                record.add(name, field.getValue());
            }
        }
    }

    private static JsonObject find(JsonArray list, String idField, String id) throws CommandException {
        for (JsonElement element : list) {
            if (id.equals(Command.optString(element.getAsJsonObject(), idField))) {
                return element.getAsJsonObject();
            }
        }
        throw new CommandException(CommandException.BAD_REQUEST, "no such " + idField);
    }

    /** terminallist's icon flags count the watch's alarms and silence times. */
    private static void count(State.Watch watch, String feature) {
        if (watch.icon.has(feature)) {
            watch.icon.addProperty(feature, watch.list(feature).size());
        }
    }
}
