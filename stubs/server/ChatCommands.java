// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static server.Command.optString;
import static server.Command.string;

/**
 * Chat and push: what the watches (and other phones) have for each follower, handed out once to
 * the push worker, and the voice and image files of the chat on port 11647.
 *
 * Per watch: list "events" holds undelivered events {userid, group ("user" or "terminal"), kind,
 * fields...}; list "chat" holds chat messages {msgid, kind ("voice"/"img"), category, time, from,
 * to, file (Base64), listed, acked}; list "authrequest" the open follow requests {logid, phone};
 * list "received" what the app confirmed with messagereceived; list "capture" the picture orders.
 * A test puts in what a watch sends with {@link #watchSends} and {@link #watchEvent}.
 */
public final class ChatCommands {

    private ChatCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("getpushnotification", ChatCommands::getpushnotification);
        commands.put("userread", (request, state) -> read(request, state, "user"));
        commands.put("terminalread", (request, state) -> read(request, state, "terminal"));
        commands.put("querychatmsg", ChatCommands::querychatmsg);
        commands.put("getchatimagemsg", ChatCommands::getchatimagemsg);
        commands.put("messagereceived", ChatCommands::messagereceived);
        commands.put("updatepushnotificationforgetui", ChatCommands::updatepushnotification);
        commands.put("authphone", ChatCommands::authphone);
    }

    public static void registerRaw(Map<Integer, RawCommand> commands) {
        commands.put(4, ChatCommands::upload);
        commands.put(3, ChatCommands::download);
        commands.put(6, ChatCommands::download);
        commands.put(5, ChatCommands::ack);
        commands.put(7, ChatCommands::ack);
    }

    /** The watch sends a voice (category 0 plain, else another kind) or "img" to every follower; returns the msgids. */
    public static List<String> watchSends(State state, String terminalid, String kind, int category, byte[] file) {
        synchronized (state) {
            State.Watch watch = state.watches.get(terminalid);
            List<String> ids = new ArrayList<>();
            for (State.Follower follower : watch.followers) {
                JsonObject message = new JsonObject();
                message.addProperty("msgid", state.hex(8));
                message.addProperty("kind", kind);
                message.addProperty("category", category);
                message.addProperty("time", System.currentTimeMillis());
                message.addProperty("from", terminalid);
                message.addProperty("to", follower.userid);
                message.addProperty("file", Base64.getEncoder().encodeToString(file));
                message.addProperty("listed", false);
                message.addProperty("acked", false);
                watch.list("chat").add(message);
                ids.add(message.get("msgid").getAsString());
            }
            return ids;
        }
    }

    /**
     * The watch reports an event to every follower: kind ischager or islowbat {bool}, pushfencing
     * {fencingid, fencingname, notice, gaodelat, gaodelng, pushdesc}, sosmsg {gaodelat, gaodelng,
     * pushdesc} or isdetached {isdetached, gaodelat, gaodelng}. The time is now.
     */
    public static void watchEvent(State state, String terminalid, String kind, JsonObject fields) {
        synchronized (state) {
            State.Watch watch = state.watches.get(terminalid);
            for (State.Follower follower : watch.followers) {
                addEvent(watch, follower.userid, "terminal", kind, fields);
            }
        }
    }

    /** Another phone asks to follow the watch: its owner gets an authphone event; returns the logid. */
    public static String requestFollow(State state, String terminalid, String phone) {
        synchronized (state) {
            State.Watch watch = state.watches.get(terminalid);
            JsonObject request = new JsonObject();
            request.addProperty("logid", state.hex(8));
            request.addProperty("phone", phone);
            watch.list("authrequest").add(request);
            JsonObject fields = request.deepCopy();
            fields.addProperty("version", true);
            for (State.Follower follower : watch.followers) {
                if (follower.isowner == 1) {
                    addEvent(watch, follower.userid, "user", "authphone", fields);
                }
            }
            return request.get("logid").getAsString();
        }
    }

    private static void addEvent(State.Watch watch, String userid, String group, String kind, JsonObject fields) {
        JsonObject event = fields.deepCopy();
        event.addProperty("userid", userid);
        event.addProperty("group", group);
        event.addProperty("kind", kind);
        event.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        event.addProperty("imei", watch.imei);
        watch.list("events").add(event);
    }

    /** {userkey, userid} -> {terminallist: [{terminalid, usercount, terminalcount, chatcount, imgcount}], totalcount}. */
    static Object getpushnotification(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        JsonArray list = new JsonArray();
        int total = 0;
        for (State.Watch watch : state.watchesOf(account.userid)) {
            int[] counts = new int[4];
            for (JsonElement element : watch.list("events")) {
                JsonObject event = element.getAsJsonObject();
                if (event.get("userid").getAsString().equals(account.userid)) {
                    counts["user".equals(event.get("group").getAsString()) ? 0 : 1]++;
                }
            }
            for (JsonElement element : watch.list("chat")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("to").getAsString().equals(account.userid) && !message.get("listed").getAsBoolean()) {
                    counts["voice".equals(message.get("kind").getAsString()) ? 2 : 3]++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("terminalid", watch.terminalid);
            item.addProperty("usercount", counts[0]);
            item.addProperty("terminalcount", counts[1]);
            item.addProperty("chatcount", counts[2]);
            item.addProperty("imgcount", counts[3]);
            list.add(item);
            total += counts[0] + counts[1] + counts[2] + counts[3];
        }
        JsonObject result = new JsonObject();
        result.add("terminallist", list);
        result.addProperty("totalcount", total);
        return result;
    }

    /** The watch the request names, which the account must follow. */
    private static State.Watch watch(JsonObject request, State state, State.Account account) throws CommandException {
        State.Watch watch = state.watches.get(string(request, "terminalid"));
        if (watch == null || watch.follower(account.userid) == null) {
            throw new CommandException(CommandException.BAD_REQUEST, "not a followed watch");
        }
        return watch;
    }

    /**
     * userread {userkey, userid, terminalid} -> {terminalid, authpass, authphone, ownerchange,
     * kickuser}; terminalread -> {terminalid, userterminalname, ischager, islowbat, pushfencing,
     * sosmsg, isdetached}. Every list is present; the events handed out are gone afterwards.
     */
    static Object read(JsonObject request, State state, String group) throws CommandException {
        State.Account account = Command.user(request, state);
        State.Watch watch = watch(request, state, account);
        JsonObject result = new JsonObject();
        result.addProperty("terminalid", watch.terminalid);
        String[] kinds = "user".equals(group) ? new String[] {"authpass", "authphone", "ownerchange", "kickuser"}
                : new String[] {"ischager", "islowbat", "pushfencing", "sosmsg", "isdetached"};
        for (String kind : kinds) {
            result.add(kind, new JsonArray());
        }
        if ("terminal".equals(group)) {
            String name = optString(watch.follower(account.userid).info, "name");
            result.addProperty("userterminalname", name);
        }
        for (Iterator<JsonElement> it = watch.list("events").iterator(); it.hasNext(); ) {
            JsonObject event = it.next().getAsJsonObject().deepCopy();
            if (event.get("userid").getAsString().equals(account.userid) && group.equals(event.get("group").getAsString())) {
                it.remove();
                String kind = event.remove("kind").getAsString();
                event.remove("userid");
                event.remove("group");
                result.getAsJsonArray(kind).add(event);
            }
        }
        return result;
    }

    /** {userid, userkey, terminalid} -> {terminalid, voice: [{time, msgid, category}], img: [...]}: each message once. */
    static Object querychatmsg(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        State.Watch watch = watch(request, state, account);
        JsonObject result = new JsonObject();
        result.addProperty("terminalid", watch.terminalid);
        result.add("voice", new JsonArray());
        result.add("img", new JsonArray());
        for (JsonElement element : watch.list("chat")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("to").getAsString().equals(account.userid) && !message.get("listed").getAsBoolean()) {
                message.addProperty("listed", true);
                JsonObject item = new JsonObject();
                item.add("time", message.get("time"));
                item.add("msgid", message.get("msgid"));
                item.add("category", message.get("category"));
                result.getAsJsonArray(message.get("kind").getAsString()).add(item);
            }
        }
        return result;
    }

    /** {userkey, userid, terminalid, username} -> no result: the order for a picture goes to the watch. */
    static Object getchatimagemsg(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        JsonObject order = new JsonObject();
        order.addProperty("userid", account.userid);
        watch(request, state, account).list("capture").add(order);
        return null;
    }

    /** {userkey, userid, terminalid, type} -> no result; kept in the watch's "received" list. */
    static Object messagereceived(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        JsonObject received = new JsonObject();
        received.addProperty("userid", account.userid);
        received.add("type", request.get("type"));
        watch(request, state, account).list("received").add(received);
        return null;
    }

    /** {userkey, userid, user_id (the push client id), status} -> no result; kept as the account's "pushcid" and "pushstatus" (2: logged out). */
    static Object updatepushnotification(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        account.data.addProperty("pushcid", optString(request, "user_id"));
        account.data.addProperty("pushstatus", optString(request, "status"));
        return null;
    }

    /**
     * {userkey, userid (the owner), phone, imei, ispass (1 agree, 0 refuse), logid} -> no result.
     * Agreeing makes the phone's account a follower; either way it gets an authpass event.
     */
    static Object authphone(JsonObject request, State state) throws CommandException {
        State.Account owner = Command.user(request, state);
        String logid = string(request, "logid");
        for (State.Watch watch : state.watchesOf(owner.userid)) {
            for (Iterator<JsonElement> it = watch.list("authrequest").iterator(); it.hasNext(); ) {
                JsonObject follow = it.next().getAsJsonObject();
                if (!follow.get("logid").getAsString().equals(logid)) {
                    continue;
                }
                if (watch.follower(owner.userid).isowner != 1) {
                    throw new CommandException(CommandException.BAD_REQUEST, "not the owner");
                }
                it.remove();
                boolean pass = "1".equals(optString(request, "ispass"));
                State.Account account = state.account(follow.get("phone").getAsString());
                if (account != null) {
                    if (pass && watch.follower(account.userid) == null) {
                        state.follow(watch, account);
                    }
                    JsonObject fields = new JsonObject();
                    fields.addProperty("ispass", pass);
                    addEvent(watch, account.userid, "user", "authpass", fields);
                }
                return null;
            }
        }
        throw new CommandException(CommandException.BAD_REQUEST, "no such request");
    }

    /** The account whose userkey the frame's JSON carries, or null. */
    private static State.Account user(JsonObject json, State state) {
        State.Account account = state.accountByUserkey(optString(json, "userkey"));
        return account != null && account.userid.equals(optString(json, "userid")) ? account : null;
    }

    /** [4][int32 json length][json {userkey, userid, terminalid, time}][voice] -> [4], or [0] when refused. */
    static byte[] upload(byte[] body, State state) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(body, 1, body.length - 1);
            byte[] json = new byte[buffer.getInt()];
            buffer.get(json);
            JsonObject request = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            State.Account account = user(request, state);
            State.Watch watch = state.watches.get(optString(request, "terminalid"));
            if (account == null || watch == null || watch.follower(account.userid) == null || !buffer.hasRemaining()) {
                return new byte[] {0};
            }
            byte[] file = new byte[buffer.remaining()];
            buffer.get(file);
            JsonObject message = new JsonObject();
            message.addProperty("msgid", state.hex(8));
            message.addProperty("kind", "voice");
            message.addProperty("category", 0);
            message.add("time", request.get("time"));
            message.addProperty("from", account.userid);
            message.addProperty("to", watch.terminalid);
            message.addProperty("file", Base64.getEncoder().encodeToString(file));
            watch.list("chat").add(message);
            return new byte[] {4};
        } catch (RuntimeException e) {
            return new byte[] {0};
        }
    }

    /** The chat message the frame's JSON {userkey, userid, msgid} names, addressed to that user, or null. */
    private static JsonObject message(byte[] body, State state) {
        try {
            JsonObject request = JsonParser.parseString(new String(body, 1, body.length - 1, StandardCharsets.UTF_8)).getAsJsonObject();
            State.Account account = user(request, state);
            String msgid = optString(request, "msgid");
            for (State.Watch watch : state.watches.values()) {
                for (JsonElement element : watch.list("chat")) {
                    JsonObject message = element.getAsJsonObject();
                    if (account != null && message.get("msgid").getAsString().equals(msgid)
                            && message.get("to").getAsString().equals(account.userid)) {
                        return message;
                    }
                }
            }
        } catch (RuntimeException e) {
            // refused below
        }
        return null;
    }

    /** [3 voice or 6 image][json] -> [same type][file], or [0] when there is no such message. */
    static byte[] download(byte[] body, State state) {
        JsonObject message = message(body, state);
        boolean image = body[0] == 6;
        if (message == null || image != "img".equals(message.get("kind").getAsString())) {
            return new byte[] {0};
        }
        byte[] file = Base64.getDecoder().decode(message.get("file").getAsString());
        byte[] reply = new byte[file.length + 1];
        reply[0] = body[0];
        System.arraycopy(file, 0, reply, 1, file.length);
        return reply;
    }

    /** [5 or 7][json]: the app has the file; no reply. */
    static byte[] ack(byte[] body, State state) {
        JsonObject message = message(body, state);
        if (message != null) {
            message.addProperty("acked", true);
        }
        return null;
    }
}
