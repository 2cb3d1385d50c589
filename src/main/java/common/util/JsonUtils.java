package common.util;

import com.google.gson.Gson;

/**
 * Holds the one Gson that the app uses for all its JSON.
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static Gson getGson() {
		return GSON;
	}
}
