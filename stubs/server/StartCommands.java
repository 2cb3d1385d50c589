// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Command.string;

/**
 * What the app asks at its start: the update check, then, after login, the watches the account
 * follows, what the account calls each of them, and each watch's settings.
 */
public final class StartCommands {

    private StartCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("getnewapp", StartCommands::getnewapp);
        commands.put("terminallist", StartCommands::terminallist);
        commands.put("queryuserterminalinfo", StartCommands::queryuserterminalinfo);
        commands.put("terminalconfig", StartCommands::terminalconfig);
    }

    /**
     * {type, version, channel} -> the offer State.offers "newapp" (ver, time, size in bytes,
     * content, url, primary and "version", the number it is compared by) when its version is
     * above the one the app sent; else an empty result: no url, no update.
     */
    static Object getnewapp(JsonObject request, State state) throws CommandException {
        long version = Long.parseLong(string(request, "version"));
        JsonObject offer = state.offers.get("newapp");
        if (offer != null && offer.get("version").getAsLong() > version) {
            return offer;
        }
        return new JsonObject();
    }

    /** {userkey, userid} -> the account's watches: isowner, terminalid, userterminalid, icon. */
    static Object terminallist(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        JsonArray result = new JsonArray();
        for (State.Watch watch : state.watchesOf(account.userid)) {
            State.Follower follower = watch.follower(account.userid);
            JsonObject terminal = new JsonObject();
            terminal.addProperty("isowner", follower.isowner);
            terminal.addProperty("terminalid", watch.terminalid);
            terminal.addProperty("userterminalid", follower.userterminalid);
            terminal.add("icon", watch.icon);
            result.add(terminal);
        }
        return result;
    }

    /** {userkey, userterminalid: ids joined by ","} -> each one's info, in the order asked. */
    static Object queryuserterminalinfo(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        JsonArray result = new JsonArray();
        for (String id : string(request, "userterminalid").split(",")) {
            State.Follower follower = state.follower(id);
            if (follower == null || !follower.userid.equals(account.userid)) {
                throw new CommandException(CommandException.BAD_REQUEST, "not your userterminalid " + id);
            }
            result.add(follower.info);
        }
        return result;
    }

    /** {userkey, terminalid} -> the watch's settings, for an account that follows it. */
    static Object terminalconfig(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        State.Watch watch = state.watches.get(string(request, "terminalid"));
        if (watch == null || watch.follower(account.userid) == null) {
            throw new CommandException(CommandException.BAD_REQUEST, "not your terminalid");
        }
        return watch.config;
    }
}
