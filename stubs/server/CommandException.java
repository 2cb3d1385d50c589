// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

/** An error reply: {"code":code,"desc":message}, without a "result". */
public class CommandException extends Exception {

    // Codes the app tells apart.
    public static final int WRONG_PASSWORD = 1; // login; updateuser: "old password wrong"
    public static final int USERNAME_EXISTS = 2; // getvalidcode (the username check), register
    public static final int WRONG_VALIDCODE = 6; // register

    // Codes the app only sees as "not 0".
    public static final int NOT_LOGGED_IN = 3;
    public static final int NO_SUCH_USER = 4;
    public static final int SERVER_ERROR = 97;
    public static final int BAD_REQUEST = 98;
    public static final int UNKNOWN_COMMAND = 99;

    private static final long serialVersionUID = 1L;

    public final int code;

    public CommandException(int code, String desc) {
        super(desc);
        this.code = code;
    }
}
