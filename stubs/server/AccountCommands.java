// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

import static server.Command.optString;
import static server.Command.string;

/**
 * Account commands: registration, login, heartbeat and passwords. The username is the phone
 * number the user registered with.
 */
public final class AccountCommands {

    private AccountCommands() {
    }

    public static void registerAll(Map<String, Command> commands) {
        commands.put("heartbeat", AccountCommands::heartbeat);
        commands.put("getvalidcode", AccountCommands::getvalidcode);
        commands.put("register", AccountCommands::register);
        commands.put("login", AccountCommands::login);
        commands.put("forgetpass", AccountCommands::forgetpass);
        commands.put("updateuser", AccountCommands::updateuser);
    }

    /** {userid, userkey} -> "OK" (HeartbeatTask wants exactly {"code":0,"desc":"","result":"OK"}). */
    static Object heartbeat(JsonObject request, State state) throws CommandException {
        Command.user(request, state);
        return "OK";
    }

    /**
     * {phone, country?} -> no result. Sends (keeps) a 6-digit code for a phone that has no
     * account yet. Registration's first page uses this as its username check: code 2 means the
     * name is taken.
     */
    static Object getvalidcode(JsonObject request, State state) throws CommandException {
        String phone = string(request, "phone");
        if (state.account(phone) != null) {
            throw new CommandException(CommandException.USERNAME_EXISTS, "username exists");
        }
        state.validCodes.put(phone, state.digits(6));
        return null;
    }

    /** {username, userpwd, validcode, country?, channel} -> no result; 2 name taken, 6 wrong code. */
    static Object register(JsonObject request, State state) throws CommandException {
        String username = string(request, "username");
        String password = string(request, "userpwd");
        if (state.account(username) != null) {
            throw new CommandException(CommandException.USERNAME_EXISTS, "username exists");
        }
        String code = state.validCodes.get(username);
        if (code == null || !code.equals(optString(request, "validcode"))) {
            throw new CommandException(CommandException.WRONG_VALIDCODE, "wrong validcode");
        }
        state.validCodes.remove(username);
        state.addAccount(username, password, optString(request, "country"));
        return null;
    }

    /** {username, userpwd, ...} -> {userkey, userid, products}; 4 no such user, 1 wrong password. */
    static Object login(JsonObject request, State state) throws CommandException {
        State.Account account = state.account(string(request, "username"));
        if (account == null) {
            throw new CommandException(CommandException.NO_SUCH_USER, "no such user");
        }
        if (!account.password.equals(optString(request, "userpwd"))) {
            throw new CommandException(CommandException.WRONG_PASSWORD, "wrong password");
        }
        JsonObject result = new JsonObject();
        result.addProperty("userkey", account.userkey);
        result.addProperty("userid", account.userid);
        result.addProperty("products", account.products);
        return result;
    }

    /**
     * {phone, country?} -> no result; 4 when the phone has no account. Sets a new 6-digit
     * password, which the SMS would carry; a test reads it from State.sentPasswords.
     */
    static Object forgetpass(JsonObject request, State state) throws CommandException {
        String phone = string(request, "phone");
        State.Account account = state.account(phone);
        if (account == null) {
            throw new CommandException(CommandException.NO_SUCH_USER, "phone number not registered");
        }
        account.password = state.digits(6);
        state.sentPasswords.put(phone, account.password);
        return null;
    }

    /** {userkey, userid, username, userpwd (old), newpwd} -> no result; 1 wrong old password. */
    static Object updateuser(JsonObject request, State state) throws CommandException {
        State.Account account = Command.user(request, state);
        String newPassword = string(request, "newpwd");
        if (!account.password.equals(optString(request, "userpwd"))) {
            throw new CommandException(CommandException.WRONG_PASSWORD, "old password wrong");
        }
        account.password = newPassword;
        return null;
    }
}
