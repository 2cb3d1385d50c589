// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A listener of the stand-in server, on 127.0.0.1 only. Frames are a 4-byte big-endian length and
 * the payload, any number per connection until the client closes. A payload is either plain, or
 * "SECRET" + int32 length + appid + DES/CBC body (Base64 when the listener's base64 flag is set,
 * as the app does on port 11645) under the key getkey issued for that appid. The body is JSON
 * dispatched on "cmd", or a binary frame dispatched on its first byte; the reply goes back in the
 * same mode.
 *
 * In a test: {@code StubServer server = new StubServer(0, false, new State()).start();} then
 * {@code server.getPort()}, and {@code server.close()} at the end.
 */
public class StubServer implements AutoCloseable {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final byte[] SECRET = "SECRET".getBytes(StandardCharsets.US_ASCII);
    private static final int MAX_FRAME = 5 * 1024 * 1024;
    /** Shorter than 6 bytes: the app then drops its key and fetches a new one next time. */
    private static final byte[] UNKNOWN_KEY = "{}".getBytes(StandardCharsets.US_ASCII);

    public final State state;
    private final int requestedPort;
    private final boolean base64;
    private final Map<String, Command> commands = defaultCommands();
    private final Map<Integer, RawCommand> rawCommands = defaultRawCommands();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private ServerSocket serverSocket;
    private volatile boolean closed;
    /** Prints one line per request when set (main sets it). */
    public volatile boolean log;

    /**
     * @param port   0 for an ephemeral port
     * @param base64 whether encrypted bodies are Base64, as the app does only for remote port 11645
     * @param state  shared by every listener of one server
     */
    public StubServer(int port, boolean base64, State state) {
        this.requestedPort = port;
        this.base64 = base64;
        this.state = state;
    }

    /** Every JSON command the server knows. Later command classes register here. */
    public static Map<String, Command> defaultCommands() {
        Map<String, Command> commands = new HashMap<>();
        commands.put("getkey", KeyExchange::getkey);
        commands.put("getserviceip", (request, state) -> Map.of("ip", state.serviceHost, "port", state.servicePort));
        AccountCommands.registerAll(commands);

        // area 3 start
        StartCommands.registerAll(commands);

        // area 4 main and map
        MapCommands.registerAll(commands);

        // area 5 add watch
        AddWatchCommands.registerAll(commands);

        // area 6 watch settings
        WatchCommands.registerAll(commands);

        // area 7 family and user
        FamilyCommands.registerAll(commands);

        // area 8 app settings
        AppSettingsCommands.registerAll(commands);

        // area 9 weather and steps
        StepCommands.registerAll(commands);

        // area 10 alarms silence detach
        AlarmCommands.registerAll(commands);

        // area 11 fences
        FenceCommands.registerAll(commands);

        // area 12 chat and push
        ChatCommands.registerAll(commands);

        return commands;
    }

    /** Every binary frame the server knows (port 11647's file exchange), by first byte. */
    public static Map<Integer, RawCommand> defaultRawCommands() {
        Map<Integer, RawCommand> commands = new HashMap<>();
        // area 3 start
        StartCommands.registerRaw(commands);

        // area 12 chat and push
        ChatCommands.registerRaw(commands);

        return commands;
    }

    /** A command's answer whose fields go beside "code" rather than under "result" (deleteterminal's ownerstatus). */
    public static final class TopLevel {
        final JsonObject fields = new JsonObject();

        public TopLevel(String name, Number value) {
            fields.addProperty(name, value);
        }
    }

    public StubServer register(String cmd, Command command) {
        commands.put(cmd, command);
        return this;
    }

    public StubServer registerRaw(int firstByte, RawCommand command) {
        rawCommands.put(firstByte, command);
        return this;
    }

    public StubServer start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), requestedPort));
        Thread thread = new Thread(this::acceptLoop, "stub-server-" + getPort());
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        closed = true;
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket client = serverSocket.accept();
                clients.add(client);
                Thread thread = new Thread(() -> serve(client), "stub-client-" + client.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException e) {
                    return; // the client closed between frames
                }
                if (length <= 0 || length >= MAX_FRAME) {
                    throw new IOException("bad frame length " + length);
                }
                byte[] frame = new byte[length];
                in.readFully(frame);
                byte[] reply = answer(frame);
                if (reply != null) {
                    out.writeInt(reply.length);
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            if (!closed) {
                System.err.println("stub server, port " + getPort() + ": " + e);
            }
        } finally {
            clients.remove(client);
        }
    }

    /** The reply payload to one frame, or null for none. */
    byte[] answer(byte[] frame) throws IOException {
        if (!startsWith(frame, SECRET)) {
            return handle(frame);
        }
        ByteBuffer buffer = ByteBuffer.wrap(frame, SECRET.length, frame.length - SECRET.length);
        if (buffer.remaining() < 4) {
            return UNKNOWN_KEY;
        }
        int idLength = buffer.getInt();
        if (idLength < 0 || idLength > buffer.remaining()) {
            return UNKNOWN_KEY;
        }
        byte[] id = new byte[idLength];
        buffer.get(id);
        byte[] key = state.keys.get(new String(id, StandardCharsets.UTF_8));
        if (key == null) {
            return UNKNOWN_KEY;
        }
        byte[] body = Arrays.copyOfRange(frame, buffer.position(), frame.length);
        try {
            body = KeyExchange.decryptRequest(key, base64 ? Base64.getMimeDecoder().decode(body) : body);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return UNKNOWN_KEY;
        }
        byte[] reply = handle(body);
        if (reply == null) {
            return null;
        }
        byte[] encrypted = KeyExchange.encryptReply(key, reply);
        if (base64) {
            encrypted = Base64.getEncoder().encode(encrypted);
        }
        byte[] result = Arrays.copyOf(SECRET, SECRET.length + encrypted.length);
        System.arraycopy(encrypted, 0, result, SECRET.length, encrypted.length);
        return result;
    }

    /** Dispatches a plain body: binary on its first byte when registered, else JSON on "cmd". */
    private byte[] handle(byte[] body) throws IOException {
        RawCommand raw = rawCommands.get(body.length == 0 ? -1 : body[0] & 0xff);
        if (raw != null) {
            synchronized (state) {
                if (log) {
                    System.out.println(getPort() + " binary frame type " + body[0]);
                }
                return raw.handle(body, state);
            }
        }
        String cmd = null;
        JsonObject reply = new JsonObject();
        try {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            cmd = Command.string(request, "cmd");
            Command command = commands.get(cmd);
            if (command == null) {
                throw new CommandException(CommandException.UNKNOWN_COMMAND, "unknown cmd " + cmd);
            }
            Object result;
            synchronized (state) {
                result = command.handle(request, state);
            }
            reply.addProperty("code", 0);
            reply.addProperty("desc", "");
            if (result instanceof TopLevel) {
                for (Map.Entry<String, JsonElement> field : ((TopLevel) result).fields.entrySet()) {
                    reply.add(field.getKey(), field.getValue());
                }
            } else if (result != null) {
                reply.add("result", GSON.toJsonTree(result));
            }
        } catch (CommandException e) {
            // No "result" on errors: the app parses replies into typed results.
            reply.addProperty("code", e.code);
            reply.addProperty("desc", e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply.addProperty("code", CommandException.BAD_REQUEST);
            reply.addProperty("desc", "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", CommandException.SERVER_ERROR);
            reply.addProperty("desc", "server error: " + e);
        }
        if (log) {
            System.out.println(getPort() + " " + cmd + " -> " + reply.get("code"));
        }
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static boolean startsWith(byte[] data, byte[] prefix) {
        return data.length >= prefix.length && Arrays.equals(data, 0, prefix.length, prefix, 0, prefix.length);
    }

    /**
     * Starts listeners on the given ports (default 11645 and 11647) and the HTTP serviceapi on
     * 11648, sharing one state; and the weather stand-in on 11649.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        String[] ports = args.length > 0 ? args : new String[] {"11645", "11647"};
        State state = new State();
        for (String text : ports) {
            int port = Integer.parseInt(text);
            StubServer server = new StubServer(port, port == 11645, state);
            server.log = true;
            server.start();
            System.out.println("stub server listening on 127.0.0.1:" + server.getPort());
        }
        ServiceApi serviceApi = new ServiceApi(11648, state).start();
        System.out.println("stub serviceapi at " + serviceApi.url() + " (settings kids.serviceapi, kids.serviceapi.source)");
        weather.WeatherApi weatherApi = new weather.WeatherApi(11649).start();
        System.out.println("weather stand-in at " + weatherApi.url() + " (setting kids.weather.host)");
        Thread.currentThread().join(); // the listener threads are daemons: keep the JVM alive
    }
}
