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
 * Also who follows the watch: the watcher list, handing ownership over, unfollowing.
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
        commands.put("querywatcherlist", WatchCommands::querywatcherlist);
        commands.put("changeterminalowner", WatchCommands::changeterminalowner);
        commands.put("deleteterminal", WatchCommands::deleteterminal);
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

    /** {userkey, terminalid} -> each follower: isowner and phone.phonenumber (the account's username), phone.phonename (its relation to the watch). */
    static Object querywatcherlist(JsonObject request, State state) throws CommandException {
        JsonArray result = new JsonArray();
        for (State.Follower follower : AlarmCommands.watch(request, state).followers) {
            JsonObject phone = new JsonObject();
            phone.addProperty("phonenumber", username(state, follower.userid));
            phone.addProperty("phonename", follower.info.has("relation") ? follower.info.get("relation").getAsString() : "");
            JsonObject watcher = new JsonObject();
            watcher.addProperty("isowner", follower.isowner);
            watcher.add("phone", phone);
            result.add(watcher);
        }
        return result;
    }

    /** {userkey, userid, terminalid, imei, username} -> none; the owner hands the watch to username. */
    static Object changeterminalowner(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        State.Follower owner = watch.follower(Command.user(request, state).userid);
        State.Account heir = state.account(Command.string(request, "username"));
        State.Follower next = heir == null ? null : watch.follower(heir.userid);
        if (owner.isowner != 1 || next == null || !watch.imei.equals(Command.optString(request, "imei"))) {
            throw new CommandException(CommandException.BAD_REQUEST, "not the owner, a follower or the watch's imei");
        }
        owner.isowner = 0;
        next.isowner = 1;
        return null;
    }

    /**
     * {userkey, userid, terminalid} -> {ownerstatus}: the account stops following the watch
     * (ownerstatus its isowner), unless it owns it and others follow: then 2 and nothing changes.
     */
    static Object deleteterminal(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        State.Follower follower = watch.follower(Command.user(request, state).userid);
        if (follower.isowner == 1 && watch.followers.size() > 1) {
            return new StubServer.TopLevel("ownerstatus", 2);
        }
        watch.followers.remove(follower);
        return new StubServer.TopLevel("ownerstatus", follower.isowner);
    }

    private static String username(State state, String userid) {
        synchronized (state.accounts) {
            for (State.Account account : state.accounts.values()) {
                if (account.userid.equals(userid)) {
                    return account.username;
                }
            }
        }
        return null;
    }
}
