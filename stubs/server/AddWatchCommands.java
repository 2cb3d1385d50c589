// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

import static server.Command.optString;
import static server.Command.string;

/**
 * Adding a watch and what a follower calls it: addterminal links the account to the watch whose
 * code (WID in "imei" or CID in "cid") it names, the first follower becoming the owner;
 * updateuserterminainfo writes the follower's info (StartCommands reads it, and keeps the avatars
 * of binary frames 1 and 2 on port 11647).
 */
public final class AddWatchCommands {
    /** addterminal: the account already follows the watch. */
    public static final int ALREADY_ADDED = 5;
    /** addterminal: no watch has this code. */
    public static final int UNKNOWN_CODE = 300;

    static final String[] INFO_TEXT = {"name", "mobile", "relation", "birthday", "grade"};
    private static final String[] INFO_NUMBER = {"gender", "height", "weight"};

    private AddWatchCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("addterminal", AddWatchCommands::addterminal);
        commands.put("updateuserterminainfo", AddWatchCommands::updateuserterminainfo);
    }

    /**
     * -> {terminalid, userterminalid, isOwner, confirmstate, ownerphone}. A member joins only while
     * the watch's confirmstate switch (its config, on unless set to 0) is on; otherwise confirmstate
     * 0 and the owner's phone come back and nothing changes.
     */
    static Object addterminal(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        String code = optString(request, "imei");
        if (code == null || code.isEmpty()) {
            code = string(request, "cid");
        }
        State.Watch watch = null;
        for (State.Watch candidate : state.watches.values()) {
            if (candidate.imei.equals(code)) {
                watch = candidate;
            }
        }
        if (watch == null) {
            throw new CommandException(UNKNOWN_CODE, "no watch with code " + code);
        }
        if (watch.follower(account.userid) != null) {
            throw new CommandException(ALREADY_ADDED, "already added");
        }
        JsonObject result = new JsonObject();
        result.addProperty("terminalid", watch.terminalid);
        boolean open = !watch.config.has("confirmstate") || watch.config.get("confirmstate").getAsInt() != 0;
        if (!watch.followers.isEmpty() && !open) {
            result.addProperty("confirmstate", 0);
            result.addProperty("isOwner", 0);
            result.addProperty("ownerphone", ownerPhone(watch, state));
            return result;
        }
        State.Follower follower = state.follow(watch, account);
        copyInfo(request, follower.info);
        if (request.has("terminalname")) {
            follower.info.addProperty("name", optString(request, "terminalname"));
        }
        result.addProperty("userterminalid", follower.userterminalid);
        result.addProperty("isOwner", follower.isowner);
        result.addProperty("confirmstate", 1);
        result.addProperty("ownerphone", ownerPhone(watch, state));
        return result;
    }

    /** {userkey, userterminalid, name, mobile, relation, birthday, grade, gender, height, weight} -> no result */
    static Object updateuserterminainfo(JsonObject request, State state) throws CommandException {
        copyInfo(request, follower(request, state).info);
        return null;
    }

    /** The requesting account's own follower record named by "userterminalid". */
    private static State.Follower follower(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        State.Follower follower = state.follower(string(request, "userterminalid"));
        if (follower == null || !follower.userid.equals(account.userid)) {
            throw new CommandException(CommandException.BAD_REQUEST, "no such userterminalid");
        }
        return follower;
    }

    private static void copyInfo(JsonObject request, JsonObject info) {
        for (String name : INFO_TEXT) {
            if (request.has(name) && !request.get(name).isJsonNull()) {
                info.addProperty(name, request.get(name).getAsString());
            }
        }
        for (String name : INFO_NUMBER) {
            if (request.has(name)) {
                info.addProperty(name, request.get(name).getAsInt());
            }
        }
    }

    private static String ownerPhone(State.Watch watch, State state) {
        for (State.Follower follower : watch.followers) {
            if (follower.isowner == 1) {
                for (State.Account account : state.accounts.values()) {
                    if (account.userid.equals(follower.userid)) {
                        return account.username;
                    }
                }
            }
        }
        return "";
    }
}
