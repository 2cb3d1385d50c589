// Stand-in for the Baidu API store's weather service (apis.baidu.com/apistore/weatherservice), tests
// and local runs only. Point the app at it with the setting kids.weather.host set to url().
package weather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the three calls the app makes, on 127.0.0.1: cityinfo?cityname=, cityname?cityname= and
 * recentweathers?cityname=&cityid=. The weather is computed from the city's climate in weather.txt
 * (the season's temperatures between its January and July values, a day's own variation and type
 * drawn from the city and date) and today's date and hour. Texts go URL-encoded, as the app
 * decodes them. An unknown city gets errNum -1.
 */
public class WeatherApi implements AutoCloseable {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
	static final String[] WIND = {"北风", "南风", "东风", "西风", "东北风", "西南风", "无持续风向"};
	static final String[] FORCE = {"微风级", "3-4级", "4-5级"};

	static final class City {
		final String code, province, name, zip, area, types[];
		final int janLow, janHigh, julLow, julHigh, aqi;

		City(String[] f) {
			code = f[0];
			province = f[1];
			name = f[2];
			zip = f[3];
			area = f[4];
			janLow = Integer.parseInt(f[5]);
			janHigh = Integer.parseInt(f[6]);
			julLow = Integer.parseInt(f[7]);
			julHigh = Integer.parseInt(f[8]);
			aqi = Integer.parseInt(f[9]);
			types = f[10].split(",");
		}
	}

	/** One day's weather in a city. */
	static final class Day {
		final LocalDate date;
		final int low, high, draw;
		final String type;

		Day(City city, LocalDate date) {
			this.date = date;
			// The draw hashes the city code with the date, so a city gets the same weather each
			// time the same day is asked for. A real weather service reports observed weather
			// instead.
			draw = Math.floorMod((city.code + date).hashCode() * 31 + 7, 1000);
			// the season: coldest in mid January, warmest in mid July
			double summer = (1 - Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0)) / 2;
			int shift = draw % 7 - 3;
			low = (int) Math.round(city.janLow + (city.julLow - city.janLow) * summer) + shift;
			high = (int) Math.round(city.janHigh + (city.julHigh - city.janHigh) * summer) + shift;
			String t = city.types[draw % city.types.length];
			if (high > 5) {
				t = t.replace("雨夹雪", "小雨").replace("雪", "雨");
			} else if (high <= 0) {
				t = t.replace("雷阵雨", "阵雪").replace("雨", "雪");
			}
			type = t;
		}

		boolean wet() {
			return type.contains("雨") || type.contains("雪");
		}
	}

	private final Map<String, City> cities = new LinkedHashMap<>();
	private final HttpServer server;

	public WeatherApi(int port) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				WeatherApi.class.getResourceAsStream("weather.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					City city = new City(line.split("\t"));
					cities.put(city.name, city);
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
		server.createContext("/apistore/weatherservice/", this::serve);
	}

	public WeatherApi start() {
		server.start();
		return this;
	}

	/** What the setting kids.weather.host should say. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = new LinkedHashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			Object reply = answer(path.substring(path.lastIndexOf('/') + 1), query, LocalDate.now(), LocalTime.now().getHour());
			byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
		}
	}

	/** The reply to one call on the given day and hour; null for an unknown call. */
	Map<String, Object> answer(String call, Map<String, String> query, LocalDate today, int hour) {
		Map<String, Object> reply = new LinkedHashMap<>();
		if (!call.equals("cityinfo") && !call.equals("cityname") && !call.equals("recentweathers")) {
			return null;
		}
		City city = cities.get(query.get("cityname"));
		if (city == null) {
			reply.put("errNum", -1);
			reply.put("errMsg", "city not found");
			reply.put("retData", new LinkedHashMap<>());
			return reply;
		}
		Map<String, Object> data = new LinkedHashMap<>();
		Day day = new Day(city, today);
		// The current temperature follows the clock rather than an observation. The sine starts at
		// the low at 05:00, reaches the high at 14:00, where sin(π·9/18) = 1, and is back at the
		// low by 23:00. From 23:00 to 05:00 the sine is negative, so max(0, …) holds it at the
		// low: at 03:00, sin(−π/9) is below 0, which gives the low.
		String now = String.valueOf(Math.round(day.low + (day.high - day.low) * Math.max(0, Math.sin(Math.PI * (hour - 5) / 18))));
		if (call.equals("cityinfo")) {
			reply.put("retMsg", "success");
			data.put("provinceName", enc(city.province));
			data.put("cityCode", city.code);
			data.put("cityName", enc(city.name));
			data.put("zipCode", city.zip);
			data.put("telAreaCode", city.area);
		} else if (call.equals("cityname")) {
			reply.put("errMsg", "success");
			data.put("city", enc(city.name));
			data.put("citycode", city.code);
			data.put("postCode", city.zip);
			data.put("date", today.toString());
			data.put("time", String.format("%02d:00", hour));
			data.put("weather", enc(day.type));
			data.put("temp", now);
			data.put("l_tmp", String.valueOf(day.low));
			data.put("h_tmp", String.valueOf(day.high));
			data.put("WD", enc(WIND[day.draw % WIND.length]));
			data.put("WS", enc(FORCE[day.draw % FORCE.length]));
		} else {
			reply.put("errMsg", "success");
			data.put("city", enc(city.name));
			data.put("cityid", city.code);
			Map<String, Object> todayData = forecast(day);
			todayData.put("curTemp", enc(now + "℃"));
			// The air quality index is also derived, not measured. A wet day halves the city's
			// value from weather.txt, and a dry day scales it by (500 + draw)/1000. For example,
			// an aqi of 80 with a draw of 250 gives 80·750/1000 = 60.
			todayData.put("aqi", day.wet() ? city.aqi / 2 : city.aqi * (500 + day.draw) / 1000);
			todayData.put("index", indexes(day));
			data.put("today", todayData);
			List<Object> next = new ArrayList<>();
			for (int i = 1; i <= 4; i++) {
				next.add(forecast(new Day(city, today.plusDays(i))));
			}
			data.put("forecast", next);
		}
		reply.put("errNum", 0);
		reply.put("retData", data);
		return reply;
	}

	private static Map<String, Object> forecast(Day day) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("date", day.date.toString());
		data.put("week", enc(WEEK[day.date.getDayOfWeek().getValue() - 1]));
		data.put("fengxiang", enc(WIND[day.draw % WIND.length]));
		data.put("fengli", enc(FORCE[day.draw % FORCE.length]));
		data.put("hightemp", enc(day.high + "℃"));
		data.put("lowtemp", enc(day.low + "℃"));
		data.put("type", enc(day.type));
		return data;
	}

	/** The four advices the app shows, from the day's temperatures and type. */
	private static List<Object> indexes(Day day) {
		int mean = (day.low + day.high) / 2;
		List<Object> list = new ArrayList<>();
		list.add(index("gm", "感冒指数", day.high - day.low >= 10 || day.high < 5 ? "较易发" : "少发",
				day.high - day.low >= 10 || day.high < 5 ? "昼夜温差较大或天气寒冷，较易发生感冒，请适当增减衣服。"
						: "无明显降温过程，发生感冒机率较低。"));
		list.add(index("fs", "防晒指数", day.type.equals("晴") && day.high >= 20 ? "强" : "弱",
				day.type.equals("晴") && day.high >= 20 ? "紫外线较强，外出请涂抹防晒霜。" : "紫外线较弱，一般不需要特别防护。"));
		list.add(index("yd", "运动指数", day.wet() ? "较不宜" : "适宜",
				day.wet() ? "有降水，推荐您在室内进行运动。" : "天气较好，适宜户外运动。"));
		list.add(index("ct", "穿衣指数", mean < 5 ? "寒冷" : mean < 15 ? "较冷" : mean < 25 ? "舒适" : "炎热",
				mean < 5 ? "建议着棉衣、羽绒服等冬季服装。" : mean < 15 ? "建议着厚外套加毛衣等服装。"
						: mean < 25 ? "建议着长袖衬衫、薄外套等服装。" : "建议着短袖、短裙等夏季服装。"));
		return list;
	}

	private static Map<String, Object> index(String code, String name, String level, String details) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("code", code);
		data.put("name", enc(name));
		data.put("index", enc(level));
		data.put("details", enc(details));
		data.put("otherName", "");
		return data;
	}

	private static String enc(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/** Starts the stand-in on the given port, 11649 by default. */
	public static void main(String[] args) throws IOException, InterruptedException {
		WeatherApi api = new WeatherApi(args.length > 0 ? Integer.parseInt(args[0]) : 11649).start();
		System.out.println("weather stand-in at " + api.url() + " (setting kids.weather.host)");
		Thread.currentThread().join();
	}
}
