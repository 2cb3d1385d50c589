// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Everything the stand-in server knows, in memory. One instance is shared by all listeners; the
 * server runs each command holding this object's lock, and the maps are synchronized so a test
 * can read them while the server runs.
 */
public class State {

    public static class Account {
        public final String username;
        public String password;
        public final String country;
        public final String userid;
        /** 32 characters: the avatar exchange on port 11647 sends it as 32 bytes. */
        public final String userkey;
        /** Login's "products": "1", "2" or "3" picks the add-watch screen; "3" is the plain one. */
        public String products = "3";

        Account(String username, String password, String country, String userid, String userkey) {
            this.username = username;
            this.password = password;
            this.country = country;
            this.userid = userid;
            this.userkey = userkey;
        }
    }

    /** Accounts by username (the phone number the user registered with). */
    public final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Verification codes issued by getvalidcode, by phone: what the SMS would have said. */
    public final Map<String, String> validCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** New passwords issued by forgetpass, by phone: what the SMS would have said. */
    public final Map<String, String> sentPasswords = Collections.synchronizedMap(new LinkedHashMap<>());
    /** DES keys handed out by getkey, by appid. */
    public final Map<String, byte[]> keys = Collections.synchronizedMap(new LinkedHashMap<>());

    final SecureRandom random = new SecureRandom();
    private int nextUserid = 10001;

    public synchronized Account addAccount(String username, String password, String country) {
        Account account = new Account(username, password, country, String.valueOf(nextUserid++), hex(16));
        accounts.put(username, account);
        return account;
    }

    public Account account(String username) {
        return accounts.get(username);
    }

    public synchronized Account accountByUserkey(String userkey) {
        for (Account account : accounts.values()) {
            if (account.userkey.equals(userkey)) {
                return account;
            }
        }
        return null;
    }

    /** A string of n random decimal digits, as SMS codes and reset passwords are. */
    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** 2 * bytes random lowercase hex characters. */
    public String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
