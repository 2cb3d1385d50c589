// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Safe zones (fences). One fence may guard several watches: it is kept under the same fencingid in
 * each watch's State.Watch.list("fencing"), with a relationId of its own for that watch; "terminalid"
 * of a save or update lists the watches, comma separated. A delete names one watch's link, its
 * relationId. The terminallist icon flag "fencing" counts a watch's fences.
 */
public final class FenceCommands {

    private FenceCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("getfencinglist", (request, state) -> AlarmCommands.watch(request, state).list("fencing"));
        commands.put("savefencing", (request, state) -> {
            store(request, state, state.hex(4));
            return null;
        });
        commands.put("updatefencing", (request, state) -> {
            String id = Command.string(request, "fencingid");
            for (State.Watch watch : followed(request, state)) {
                remove(watch, "fencingid", id);
            }
            store(request, state, id);
            return null;
        });
        commands.put("deletefencing", (request, state) -> {
            // the app names the watch's link to the fence, its relationId
            String id = Command.string(request, "fencingid");
            for (State.Watch watch : followed(request, state)) {
                remove(watch, "relationId", id);
            }
            return null;
        });
        commands.put("queryfencingrelation", (request, state) -> {
            String id = Command.string(request, "fencingid");
            JsonArray relations = new JsonArray();
            for (State.Watch watch : followed(request, state)) {
                if (find(watch, "fencingid", id) != null) {
                    JsonObject relation = new JsonObject();
                    relation.addProperty("fencingid", id);
                    relation.addProperty("terminalId", watch.terminalid);
                    relations.add(relation);
                }
            }
            return relations;
        });
    }

    /** Adds the request's fence under the id to every listed watch, which the account must follow. */
    private static void store(JsonObject request, State state, String id) throws CommandException {
        State.Account account = Command.user(request, state);
        for (String terminalid : Command.string(request, "terminalid").split(",")) {
            State.Watch watch = state.watches.get(terminalid);
            if (watch == null || watch.follower(account.userid) == null) {
                throw new CommandException(CommandException.BAD_REQUEST, "no such watch");
            }
            JsonObject fence = new JsonObject();
            fence.addProperty("fencingid", id);
            fence.addProperty("relationId", state.hex(4));
            for (String field : Arrays.asList("fencingname", "fencingdesc", "fencingtype", "notice", "maptype")) {
                if (request.has(field)) {
                    fence.add(field, request.get(field));
                }
            }
            watch.list("fencing").add(fence);
            watch.icon.addProperty("fencing", watch.list("fencing").size());
        }
    }

    private static List<State.Watch> followed(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        List<State.Watch> watches = new ArrayList<>();
        for (State.Watch watch : state.watches.values()) {
            if (watch.follower(account.userid) != null) {
                watches.add(watch);
            }
        }
        return watches;
    }

    private static JsonObject find(State.Watch watch, String field, String id) {
        for (JsonElement fence : watch.list("fencing")) {
            if (id.equals(Command.optString(fence.getAsJsonObject(), field))) {
                return fence.getAsJsonObject();
            }
        }
        return null;
    }

    private static void remove(State.Watch watch, String field, String id) {
        JsonObject fence = find(watch, field, id);
        if (fence != null) {
            watch.list("fencing").remove(fence);
            watch.icon.addProperty("fencing", watch.list("fencing").size());
        }
    }
}
