// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.Command.optString;
import static server.Command.string;

import java.util.Map;

/**
 * App settings commands: download link and the watch's bill check
 * (the SMS ways the watch asks its operator with, the queries sent and the replies it forwards).
 */
public final class AppSettingsCommands {

    private AppSettingsCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("getdownloadurl", AppSettingsCommands::getdownloadurl);
        commands.put("getquerysiminfoway", AppSettingsCommands::getquerysiminfoway);
        commands.put("updatequerysiminfoway", AppSettingsCommands::updatequerysiminfoway);
        commands.put("sendcheckbill", AppSettingsCommands::sendcheckbill);
        commands.put("getcheckbill", AppSettingsCommands::getcheckbill);
    }

    /** {channel} -> {url} from the "download" offer, or no url while there is none. */
    static Object getdownloadurl(JsonObject request, State state) {
        JsonObject offer = state.offers.get("download");
        return offer == null ? new JsonObject() : offer;
    }

    /** {userkey, userid, terminalid} -> {phone, number, cxye, cxll}: the watch's number (as the follower calls it) and its SMS ways. */
    static Object getquerysiminfoway(JsonObject request, State state) throws CommandException {
        State.Watch watch = watch(request, state);
        JsonObject result = new JsonObject();
        result.addProperty("phone", optString(watch.follower(Command.user(request, state).userid).info, "mobile"));
        for (String key : new String[] {"number", "cxye", "cxll"}) {
            result.addProperty(key, optString(watch.config, key));
        }
        return result;
    }

    /** {userkey, userid, terminalid, cxll, cxye, number} -> no result; kept in the watch's config. */
    static Object updatequerysiminfoway(JsonObject request, State state) throws CommandException {
        State.Watch watch = watch(request, state);
        for (String key : new String[] {"number", "cxye", "cxll"}) {
            watch.config.addProperty(key, string(request, key));
        }
        return null;
    }

    /**
     * {userkey, userid, terminalid, content, type} -> no result. The watch texts its operator (type
     * 0 the balance way cxye, 1 the data way cxll); what it forwards back waits for getcheckbill.
     */
    static Object sendcheckbill(JsonObject request, State state) throws CommandException {
        State.Watch watch = watch(request, state);
        String sms = optString(watch.config, "0".equals(string(request, "type")) ? "cxye" : "cxll");
        String number = optString(watch.config, "number");
        if (sms == null || number == null) {
            throw new CommandException(CommandException.BAD_REQUEST, "no query way set");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("smsbody", number + ": " + sms);
        watch.list("billsms").add(reply);
        return null;
    }

    /** {userkey, userid, terminalid} -> {sms: [{smsbody}]}: at most two forwarded replies, each handed out once. */
    static Object getcheckbill(JsonObject request, State state) throws CommandException {
        JsonArray pending = watch(request, state).list("billsms");
        JsonArray sms = new JsonArray();
        while (pending.size() > 0 && sms.size() < 2) {
            sms.add(pending.remove(0));
        }
        JsonObject result = new JsonObject();
        result.add("sms", sms);
        return result;
    }

    /** The request's watch, which the requesting account must follow. */
    private static State.Watch watch(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        State.Watch watch = state.watches.get(string(request, "terminalid"));
        if (watch == null || watch.follower(account.userid) == null) {
            throw new CommandException(CommandException.NOT_LOGGED_IN, "not a follower of this watch");
        }
        return watch;
    }

}
