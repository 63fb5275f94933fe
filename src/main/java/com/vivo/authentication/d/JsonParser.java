/*
 * Rebuilds a JSON object with its keys sorted at every level, giving a fixed form to check a
 * signature against. It recurses through normalizeValue into nested objects and arrays.
 */
package com.vivo.authentication.d;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 签名所基于的规范形式：各层的键按顺序排列
 */
public class JsonParser {

    public static JSONObject normalize(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        // Natural String order compares UTF-16 code units, so "Z" sorts before "a".
        Collections.sort(keys);
        JSONObject sorted = new JSONObject();
        for (String key : keys) {
            // Inserting keys in sorted order is what makes toString print them sorted:
            // {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}.
            sorted.put(key, normalizeValue(json.get(key)));
        }
        return sorted;
    }

    private static Object normalizeValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return normalize((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray sorted = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                // Array elements keep their positions; only objects inside them are reordered.
                sorted.put(normalizeValue(array.get(i)));
            }
            return sorted;
        }
        return value;
    }
}
