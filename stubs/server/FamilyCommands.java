// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Command.string;

/**
 * A watch's people: its followers (the owner first among equals), the white list (numbers that
 * follow no account, list "whitelist": {phoneid, phone}) and its friends (other watches, list
 * "friend": {friendid, phonenumber, relation}); the followers' relations, the owner's confirm
 * switch and kicking a follower (the watcher list, owner change and leaving are WatchCommands').
 * A follower's phone is its account's username and its name its relation to the watch
 * (Follower.info "relation").
 */
public final class FamilyCommands {

    /** Followers and white-list numbers together. */
    static final int MAX_PEOPLE = 16;

    private FamilyCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("querywhitelist", (request, state) -> AlarmCommands.watch(request, state).list("whitelist"));
        commands.put("savewhitelist", FamilyCommands::savewhitelist);
        commands.put("updatewhitelist", FamilyCommands::updatewhitelist);
        commands.put("deletewhitelist", (request, state) -> remove(AlarmCommands.watch(request, state).list("whitelist"), "phoneid", string(request, "phoneid")));
        commands.put("queryfriend", (request, state) -> Map.of("friends", AlarmCommands.watch(request, state).list("friend")));
        commands.put("updatefriend", FamilyCommands::updatefriend);
        commands.put("deletefriend", (request, state) -> remove(AlarmCommands.watch(request, state).list("friend"), "friendid", string(request, "friendid")));
        commands.put("updateuserterminalinfo2", FamilyCommands::updateuserterminalinfo2);
        commands.put("updateconfirmstate", FamilyCommands::updateconfirmstate);
        commands.put("kickterminaluser", FamilyCommands::kickterminaluser);
    }

    /** {userkey, userid, terminalid, phone} -> no result; refused for a number already there or a full watch. */
    static Object savewhitelist(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        JsonObject phone = request.getAsJsonObject("phone");
        String number = string(phone, "phonenumber");
        JsonArray whitelist = watch.list("whitelist");
        for (State.Follower follower : watch.followers) {
            if (number.equals(username(state, follower))) {
                throw new CommandException(CommandException.BAD_REQUEST, "number follows the watch");
            }
        }
        if (find(whitelist, "phone", number) != null) {
            throw new CommandException(CommandException.BAD_REQUEST, "number on the white list");
        }
        if (watch.followers.size() + whitelist.size() >= MAX_PEOPLE) {
            throw new CommandException(CommandException.BAD_REQUEST, "no room");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("phoneid", state.hex(8));
        entry.add("phone", phone(string(phone, "phonename"), number));
        whitelist.add(entry);
        return null;
    }

    /** {userkey, userid, terminalid, phoneid, phone} -> no result. */
    static Object updatewhitelist(JsonObject request, State state) throws CommandException {
        JsonObject entry = found(AlarmCommands.watch(request, state).list("whitelist"), "phoneid", string(request, "phoneid"));
        JsonObject phone = request.getAsJsonObject("phone");
        entry.add("phone", phone(string(phone, "phonename"), string(phone, "phonenumber")));
        return null;
    }

    /** {userid, userkey, terminalid, imei, friendid, relation} -> no result. */
    static Object updatefriend(JsonObject request, State state) throws CommandException {
        found(AlarmCommands.watch(request, state).list("friend"), "friendid", string(request, "friendid"))
                .addProperty("relation", string(request, "relation"));
        return null;
    }

    /** {userkey, terminalid, username, relation} -> no result: the follower's relation (its own or, for the owner, anyone's). */
    static Object updateuserterminalinfo2(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        State.Account account = Command.user(request, state);
        State.Follower follower = byUsername(state, watch, string(request, "username"));
        if (!follower.userid.equals(account.userid)) {
            owner(watch, account);
        }
        follower.info.addProperty("relation", string(request, "relation"));
        return null;
    }

    /** {userkey, userid, terminalid, confirmstate} -> no result, owner only. */
    static Object updateconfirmstate(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        owner(watch, Command.user(request, state));
        watch.config.addProperty("confirmstate", request.get("confirmstate").getAsInt());
        return null;
    }

    /** {username, userkey, userid, terminalid} -> no result: the owner removes that follower. */
    static Object kickterminaluser(JsonObject request, State state) throws CommandException {
        State.Watch watch = AlarmCommands.watch(request, state);
        State.Follower owner = owner(watch, Command.user(request, state));
        State.Follower follower = byUsername(state, watch, string(request, "username"));
        if (follower == owner) {
            throw new CommandException(CommandException.BAD_REQUEST, "the owner can't kick itself");
        }
        watch.followers.remove(follower);
        return null;
    }

    private static State.Follower owner(State.Watch watch, State.Account account) throws CommandException {
        State.Follower follower = watch.follower(account.userid);
        if (follower.isowner != 1) {
            throw new CommandException(CommandException.BAD_REQUEST, "owner only");
        }
        return follower;
    }

    private static State.Follower byUsername(State state, State.Watch watch, String username) throws CommandException {
        for (State.Follower follower : watch.followers) {
            if (username.equals(username(state, follower))) {
                return follower;
            }
        }
        throw new CommandException(CommandException.NO_SUCH_USER, "not a follower: " + username);
    }

    private static String username(State state, State.Follower follower) {
        synchronized (state.accounts) {
            for (State.Account account : state.accounts.values()) {
                if (account.userid.equals(follower.userid)) {
                    return account.username;
                }
            }
        }
        return null;
    }

    private static JsonObject phone(String name, String number) {
        JsonObject phone = new JsonObject();
        phone.addProperty("phonename", name);
        phone.addProperty("phonenumber", number);
        return phone;
    }

    /** The entry whose field (or, for "phone", whose phone number) has the value, or null. */
    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            String actual = field.equals("phone") ? entry.getAsJsonObject("phone").get("phonenumber").getAsString()
                    : entry.get(field).getAsString();
            if (actual.equals(value)) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject found(JsonArray list, String field, String value) throws CommandException {
        JsonObject entry = find(list, field, value);
        if (entry == null) {
            throw new CommandException(CommandException.BAD_REQUEST, "no such " + field + " " + value);
        }
        return entry;
    }

    private static Object remove(JsonArray list, String field, String value) throws CommandException {
        list.remove(found(list, field, value));
        return null;
    }
}
