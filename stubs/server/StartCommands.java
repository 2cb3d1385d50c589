// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import static server.Command.string;

/**
 * What the app asks at its start: the update check, then, after login, the watches the account
 * follows, what the account calls each of them, and each watch's settings; on port 11647 the
 * avatar each follower gave a watch.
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

    public static void registerRaw(Map<Integer, RawCommand> commands) {
        commands.put(1, StartCommands::avatarDown);
        commands.put(2, StartCommands::avatarUp);
    }

    /**
     * [0]=2, [1-32] userkey, [33-48] userterminalid, [49-304] file name, png from 305 -> [2], or
     * [0] when the key or the id is not the sender's. Kept in the watch's list "avatars".
     */
    static byte[] avatarUp(byte[] body, State state) {
        State.Watch watch = avatarWatch(body, state);
        if (watch == null || body.length <= 305) {
            return new byte[] {0};
        }
        JsonObject avatar = avatar(watch, userterminalid(body), true);
        avatar.addProperty("name", new String(body, 49, 256, StandardCharsets.UTF_8));
        avatar.addProperty("png", Base64.getEncoder().encodeToString(Arrays.copyOfRange(body, 305, body.length)));
        return new byte[] {2};
    }

    /**
     * [0]=1, [1-32] userkey, [33-48] userterminalid -> [1], 256 bytes of file name, the png; just
     * [1] when none was uploaded; [0] when the key or the id is not the sender's.
     */
    static byte[] avatarDown(byte[] body, State state) {
        State.Watch watch = avatarWatch(body, state);
        if (watch == null) {
            return new byte[] {0};
        }
        JsonObject avatar = avatar(watch, userterminalid(body), false);
        if (avatar == null) {
            return new byte[] {1};
        }
        byte[] png = Base64.getDecoder().decode(avatar.get("png").getAsString());
        byte[] reply = new byte[257 + png.length];
        reply[0] = 1;
        byte[] name = avatar.get("name").getAsString().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, reply, 1, Math.min(name.length, 256));
        System.arraycopy(png, 0, reply, 257, png.length);
        return reply;
    }

    private static String userterminalid(byte[] body) {
        return new String(body, 33, 16, StandardCharsets.US_ASCII);
    }

    /** The watch the frame's userterminalid belongs to, when its userkey is that follower's. */
    private static State.Watch avatarWatch(byte[] body, State state) {
        if (body.length < 49) {
            return null;
        }
        State.Account account = state.accountByUserkey(new String(body, 1, 32, StandardCharsets.US_ASCII));
        State.Follower follower = state.follower(userterminalid(body));
        if (account == null || follower == null || !follower.userid.equals(account.userid)) {
            return null;
        }
        for (State.Watch watch : state.watches.values()) {
            if (watch.followers.contains(follower)) {
                return watch;
            }
        }
        return null;
    }

    /** The follower's avatar record in the watch's list, made when create is set, else null. */
    private static JsonObject avatar(State.Watch watch, String userterminalid, boolean create) {
        JsonArray avatars = watch.list("avatars");
        for (int i = 0; i < avatars.size(); i++) {
            if (avatars.get(i).getAsJsonObject().get("userterminalid").getAsString().equals(userterminalid)) {
                return avatars.get(i).getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject avatar = new JsonObject();
        avatar.addProperty("userterminalid", userterminalid);
        avatars.add(avatar);
        return avatar;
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
