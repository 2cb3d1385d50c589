// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One JSON command of the socket protocol, registered under its "cmd" name (see
 * StubServer.defaultCommands). The server runs handlers one at a time, holding the state's lock.
 */
public interface Command {

    /**
     * Returns the reply's "result" (a String, JsonObject, Map, list or plain object for Gson), or
     * null for a reply without one. Throws CommandException for an error reply.
     */
    Object handle(JsonObject request, State state) throws CommandException;

    /** The field as a string, or null when it is missing or JSON null. */
    static String optString(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The field as a non-empty string; otherwise the request is refused as bad. */
    static String string(JsonObject request, String name) throws CommandException {
        String value = optString(request, name);
        if (value == null || value.isEmpty()) {
            throw new CommandException(CommandException.BAD_REQUEST, "missing " + name);
        }
        return value;
    }

    /**
     * The account the request's "userkey" belongs to; a "userid", when sent, must match it too.
     * Refused with NOT_LOGGED_IN otherwise.
     */
    static State.Account user(JsonObject request, State state) throws CommandException {
        State.Account account = state.accountByUserkey(string(request, "userkey"));
        String userid = optString(request, "userid");
        if (account == null || (userid != null && !userid.equals(account.userid))) {
            throw new CommandException(CommandException.NOT_LOGGED_IN, "unknown userid/userkey");
        }
        return account;
    }
}
