// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A watch's positions, as the watch reported them, kept in State.Watch.list("position"): each
 * record has datetime (yyyyMMddHHmmss), googleLat/googleLng and origilat/origilng (degrees times
 * 1,000,000), positiontype (1 GPS, 2 base station, 3 Wi-Fi), battery, batteryBar and movetype.
 * "location" answers the latest one, "locus" those between starttime and endtime in time order
 * (filter 1 leaves out the base-station ones).
 */
public final class MapCommands {

    private MapCommands() {
    }

    public static void registerAll(java.util.Map<String, Command> commands) {
        commands.put("location", (request, state) -> {
            State.Watch watch = AlarmCommands.watch(request, state);
            List<JsonObject> positions = sorted(watch.list("position"));
            JsonArray result = new JsonArray();
            if (!positions.isEmpty()) {
                JsonObject last = positions.get(positions.size() - 1).deepCopy();
                last.addProperty("terminalid", watch.terminalid);
                last.addProperty("curdatetime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
                result.add(last);
            }
            return result;
        });
        commands.put("locus", (request, state) -> {
            State.Watch watch = AlarmCommands.watch(request, state);
            String start = Command.string(request, "starttime");
            String end = Command.string(request, "endtime");
            boolean filter = "1".equals(Command.optString(request, "filter"));
            JsonArray result = new JsonArray();
            for (JsonObject position : sorted(watch.list("position"))) {
                String time = position.get("datetime").getAsString();
                int type = position.has("positiontype") ? position.get("positiontype").getAsInt() : 0;
                if (time.compareTo(start) >= 0 && time.compareTo(end) <= 0 && !(filter && type == 2)) {
                    JsonObject point = position.deepCopy();
                    point.remove("datetime");
                    point.addProperty("dateTime", time);
                    result.add(point);
                }
            }
            return result;
        });
    }

    private static List<JsonObject> sorted(JsonArray positions) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : positions) {
            list.add(element.getAsJsonObject());
        }
        list.sort(Comparator.comparing(p -> p.get("datetime").getAsString()));
        return list;
    }
}
