// Stand-in for the app's HTTP "serviceapi" backend (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP serviceapi on 127.0.0.1, answering from the shared State. A request is a POST to
 * /serviceapi with a "cmd" header and a multipart form: part "j" the JSON, part "f" an optional
 * PNG. The reply body is int32 code; and when the code is 0, int32 length + JSON and int64 length
 * + file bytes (the app's EntityDecoder). GET /serviceapi/source?cmd=getfile&j=ID serves a stored
 * picture (UriHelper.remoteUri). Point the app at it with the settings kids.serviceapi and
 * kids.serviceapi.source set to {@link #url()}.
 */
public class ServiceApi implements AutoCloseable {

    /** One serviceapi command: the reply's JSON result (null for none); CommandException for a code. */
    public interface Handler {
        Object handle(JsonObject request, byte[] file, State state) throws CommandException;
    }

    public final State state;
    private final Map<String, Handler> commands = new HashMap<>();
    private final HttpServer server;

    public ServiceApi(int port, State state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        server.createContext("/serviceapi", this::serve);
        commands.put("getuserinfo", ServiceApi::getuserinfo);
        commands.put("updateuserinfo", ServiceApi::updateuserinfo);
    }

    public ServiceApi register(String cmd, Handler handler) {
        commands.put(cmd, handler);
        return this;
    }

    public ServiceApi start() {
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/serviceapi";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** {userid, userkey} -> {name, pictureid, area, sex, age} as the account last saved them. */
    static Object getuserinfo(JsonObject request, byte[] file, State state) throws CommandException {
        JsonObject data = Command.user(request, state).data;
        JsonObject result = new JsonObject();
        for (String name : new String[] {"name", "pictureid", "area", "sex", "age"}) {
            if (data.has(name)) {
                result.add(name, data.get(name));
            }
        }
        return result;
    }

    /** {userid, userkey, name, address, area, description, sex, age} and part "f" the new avatar. */
    static Object updateuserinfo(JsonObject request, byte[] file, State state) throws CommandException {
        JsonObject data = Command.user(request, state).data;
        for (String name : new String[] {"name", "address", "area", "description", "sex", "age"}) {
            if (request.has(name) && !request.get(name).isJsonNull()) {
                data.add(name, request.get(name));
            }
        }
        if (file != null) {
            data.addProperty("pictureid", state.hex(8));
            data.addProperty("picture", Base64.getEncoder().encodeToString(file));
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] reply;
            if (exchange.getRequestURI().getPath().endsWith("/source")) {
                reply = source(exchange.getRequestURI().getQuery());
                exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            } else {
                reply = answer(exchange.getRequestHeaders().getFirst("cmd"),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body);
                exchange.sendResponseHeaders(200, reply.length);
            }
            if (reply != null) {
                exchange.getResponseBody().write(reply);
            }
        }
    }

    /** The picture whose pictureid is the query's j, or null. */
    private byte[] source(String query) {
        String id = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("j=")) {
                id = pair.substring(2);
            }
        }
        synchronized (state) {
            for (State.Account account : state.accounts.values()) {
                if (account.data.has("pictureid") && account.data.get("pictureid").getAsString().equals(id)) {
                    return Base64.getDecoder().decode(account.data.get("picture").getAsString());
                }
            }
        }
        return null;
    }

    private byte[] answer(String cmd, String contentType, byte[] body) throws IOException {
        int code;
        Object result = null;
        try {
            Handler handler = commands.get(cmd);
            if (handler == null) {
                throw new CommandException(CommandException.UNKNOWN_COMMAND, "unknown cmd " + cmd);
            }
            Map<String, byte[]> parts = parts(contentType, body);
            if (!parts.containsKey("j")) {
                throw new CommandException(CommandException.BAD_REQUEST, "no part j");
            }
            JsonObject request = JsonParser.parseString(new String(parts.get("j"), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (state) {
                result = handler.handle(request, parts.get("f"), state);
            }
            code = 0;
        } catch (CommandException e) {
            code = e.code;
        } catch (JsonParseException | IllegalStateException e) {
            code = CommandException.BAD_REQUEST;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(4).putInt(code).array());
        if (code == 0) {
            byte[] json = result == null ? new byte[0] : StubServer.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            out.write(ByteBuffer.allocate(12).putInt(json.length).array(), 0, 4);
            out.write(json);
            // The file length is always written as 0, so replies from this stub never carry the
            // file bytes that the reply format allows after the JSON.
            out.write(ByteBuffer.allocate(8).putLong(0).array());
        }
        return out.toByteArray();
    }

    /** The multipart/form-data parts by name. */
    static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(data, delimiter, start + delimiter.length);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(data, start + delimiter.length + 2, next);
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0);
            if (split >= 0) {
                String headers = new String(part, 0, split, StandardCharsets.UTF_8);
                int name = headers.indexOf("name=\"");
                if (name >= 0) {
                    parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)),
                            Arrays.copyOfRange(part, split + 4, part.length));
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            if (Arrays.equals(data, i, i + pattern.length, pattern, 0, pattern.length)) {
                return i;
            }
        }
        return -1;
    }
}
