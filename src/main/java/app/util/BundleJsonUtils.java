/*
 * Converts between Bundles, Maps and JSON. Bundle values are copied into a HashMap as they are,
 * and a JSON object's top-level entries are copied into a map with org.json value types.
 */
package app.util;

import android.os.Bundle;

import app.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleJsonUtils {

    /**
     * Null for a null bundle; values that JSON cannot hold are left out.
     */
    public static JSONObject bundleToJson(Bundle bundle) {
        return bundle == null ? null : new JSONObject(bundleToMap(bundle));
    }

    public static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Values are copied unconverted, so a nested Bundle stays a Bundle in the map.
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }

    /**
     * Null when the text is not a JSON object.
     */
    public static Map<String, Object> jsonStringToMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            // Values keep their org.json types: nested objects stay JSONObject, arrays stay
            // JSONArray, and JSON null becomes JSONObject.NULL.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            Logger.errorWithThrowable(e, "Not a JSON object: %s", json);
            return null;
        }
    }
}
