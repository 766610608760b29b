// Back-end replacement: the Rencai controller's favourite switch (job details, my favourites).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * favorite: favourites are kept per user in "favorites" ({uid: [jid, ...]}, oldest first); a favourite's
 * id is its jid. With id "0" (not yet a favourite) the job jid is added and info is its new id; any other
 * id is a comma-separated list of favourite ids to remove, and info is "0".
 */
class FavoriteApi {

    static void register(BackendServer server) {
        server.on("Rencai", "favorite", FavoriteApi::favorite);
    }

    static JsonObject favorite(BackendServer.Call call) {
        String uid = call.str("uid");
        if (uid == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        }
        JsonObject favorites = favorites(call.data);
        if (!favorites.has(uid)) {
            favorites.add(uid, new JsonArray());
        }
        JsonArray mine = favorites.getAsJsonArray(uid);
        String id = call.str("id");
        if (id == null || id.isEmpty() || id.equals("0")) {
            String jid = call.str("jid");
            if (jid == null || RencaiApi.job(call.data, jid) == null) {
                return BackendServer.fail(BackendServer.FAIL, "职位不存在");
            }
            if (!mine.contains(new JsonPrimitive(jid))) {
                mine.add(jid);
            }
            return BackendServer.ok(new JsonPrimitive(jid));
        }
        for (String one : id.split(",")) {
            mine.remove(new JsonPrimitive(one.trim()));
        }
        return BackendServer.ok(new JsonPrimitive("0"));
    }

    /** The "favorites" map of the data, made when absent. */
    static JsonObject favorites(Data data) {
        if (!data.root.has("favorites")) {
            data.root.add("favorites", new JsonObject());
        }
        return data.root.getAsJsonObject("favorites");
    }

    /** True when jid is one of the user's favourites. */
    static boolean isFavorite(Data data, String uid, String jid) {
        JsonElement mine = favorites(data).get(uid);
        return mine != null && mine.getAsJsonArray().contains(new JsonPrimitive(jid));
    }
}
