// Back-end replacement: the server's data, read once from seed.json and kept in memory.
package com.melvonia.onejobs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The seed document (seed.json, with the top-level keys of each seed-*.json beside it); handlers read and change it
 * (under the server's lock). */
public class Data {
    public final JsonObject root;
    /** Files the app uploaded, by their path under /files/ (kept in memory for the server's life). */
    public final java.util.Map<String, byte[]> files = new java.util.HashMap<>();

    private Data(JsonObject root) {
        this.root = root;
    }

    static Data load(File dir) throws IOException {
        JsonObject root = read(new File(dir, "seed.json"));
        File[] parts = dir.listFiles((d, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        for (int i = 0; parts != null && i < parts.length; i++) {
            for (java.util.Map.Entry<String, JsonElement> e : read(parts[i]).entrySet()) {
                root.add(e.getKey(), e.getValue());
            }
        }
        return new Data(root);
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The user with this uid, or null. */
    public JsonObject user(String uid) {
        for (JsonElement e : root.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** True when uid names a user whose current token is token. */
    public synchronized boolean isValidLogin(String uid, String token) {
        JsonObject user = user(uid);
        return user != null && user.get("token").getAsString().equals(token);
    }
}
