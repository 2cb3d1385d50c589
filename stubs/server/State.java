// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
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
        /** What the account saved of itself (user info and the like), by field. */
        public final JsonObject data = new JsonObject();

        Account(String username, String password, String country, String userid, String userkey) {
            this.username = username;
            this.password = password;
            this.country = country;
            this.userid = userid;
            this.userkey = userkey;
        }
    }

    /** A watch, its settings and the accounts that follow it. */
    public static class Watch {
        public final String terminalid;
        public final String imei;
        /** The watch's settings, as the terminalconfig reply's fields: what a screen saves is read back. */
        public final JsonObject config = new JsonObject();
        /** The terminallist "icon" flags: alarm, fencing, silence. */
        public final JsonObject icon = new JsonObject();
        /** Followers in the order they were added; the first is the owner unless ownership moved. */
        public final List<Follower> followers = new ArrayList<>();
        /** Each feature's records (alarms, silence times, fences, white list, positions ...), by feature name. */
        public final Map<String, JsonArray> lists = new LinkedHashMap<>();

        Watch(String terminalid, String imei) {
            this.terminalid = terminalid;
            this.imei = imei;
            config.addProperty("imei", imei);
            icon.addProperty("alarm", 0);
            icon.addProperty("fencing", 0);
            icon.addProperty("silence", 0);
        }

        public JsonArray list(String feature) {
            return lists.computeIfAbsent(feature, name -> new JsonArray());
        }

        public Follower follower(String userid) {
            for (Follower follower : followers) {
                if (follower.userid.equals(userid)) {
                    return follower;
                }
            }
            return null;
        }
    }

    /** One account's link to a watch: its own userterminalid and what it calls the watch (info). */
    public static class Follower {
        public final String userid;
        public final String userterminalid;
        public int isowner;
        /** The queryuserterminalinfo reply's fields: name, gender, mobile, relation, height ... */
        public final JsonObject info = new JsonObject();

        Follower(String userid, String userterminalid, int isowner) {
            this.userid = userid;
            this.userterminalid = userterminalid;
            this.isowner = isowner;
        }
    }

    /** Watches by terminalid. */
    public final Map<String, Watch> watches = Collections.synchronizedMap(new LinkedHashMap<>());
    /** What else the server offers, by name (e.g. "newapp": the getnewapp result); tests set these. */
    public final Map<String, JsonObject> offers = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Accounts by username (the phone number the user registered with). */
    public final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Verification codes issued by getvalidcode, by phone: what the SMS would have said. */
    public final Map<String, String> validCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** New passwords issued by forgetpass, by phone: what the SMS would have said. */
    public final Map<String, String> sentPasswords = Collections.synchronizedMap(new LinkedHashMap<>());
    /** How long a key from getkey lasts, in ms; the app fetches a new one when less than 5 minutes remain. */
    public volatile long keyLifetime = 24 * 3600 * 1000L;
    /** What getserviceip answers: where the app should reach the server. */
    public volatile String serviceHost = "127.0.0.1";
    public volatile int servicePort = 11645;
    /** DES keys handed out by getkey, by appid. */
    public final Map<String, byte[]> keys = Collections.synchronizedMap(new LinkedHashMap<>());

    final SecureRandom random = new SecureRandom();
    private int nextUserid = 10001;

    public synchronized Account addAccount(String username, String password, String country) {
        Account account = new Account(username, password, country, String.valueOf(nextUserid++), hex(16));
        accounts.put(username, account);
        return account;
    }

    /** Forgets everything but the handed-out keys, which the app keeps across runs. */
    public synchronized void reset() {
        accounts.clear();
        validCodes.clear();
        sentPasswords.clear();
        watches.clear();
        offers.clear();
    }

    /** A watch known to the server (as the factory registered it); no one follows it yet. */
    public synchronized Watch addWatch(String terminalid, String imei) {
        Watch watch = new Watch(terminalid, imei);
        watches.put(terminalid, watch);
        return watch;
    }

    /** Links the account to the watch with blank info text fields; the first follower becomes its owner. */
    public synchronized Follower follow(Watch watch, Account account) {
        Follower follower = new Follower(account.userid, hex(8), watch.followers.isEmpty() ? 1 : 0);
        for (String name : AddWatchCommands.INFO_TEXT) {
            follower.info.addProperty(name, "");
        }
        watch.followers.add(follower);
        return follower;
    }

    /** The watches the account follows, in the order they were added. */
    public synchronized List<Watch> watchesOf(String userid) {
        List<Watch> result = new ArrayList<>();
        for (Watch watch : watches.values()) {
            if (watch.follower(userid) != null) {
                result.add(watch);
            }
        }
        return result;
    }

    /** The follower record with this userterminalid, or null. */
    public synchronized Follower follower(String userterminalid) {
        for (Watch watch : watches.values()) {
            for (Follower follower : watch.followers) {
                if (follower.userterminalid.equals(userterminalid)) {
                    return follower;
                }
            }
        }
        return null;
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
