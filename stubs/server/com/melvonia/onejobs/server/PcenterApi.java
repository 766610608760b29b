// Back-end replacement: the person centre's calls (favourite jobs, the counselor, feedback).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * favoriteJob: the user's favourites, kept per user in "favorites" ({uid: [jid, ...]}, shared with the
 * favorite call), newest first, each the "jobs" entry with id = its jid (the favourite's id, which the
 * app sends back to remove it). rpoBind: the counselor bound to the user ("rpoBind": {uid: counselor id},
 * "counselors"). feedback: kept in "feedbacks" with the names of the pictures uploaded for it.
 */
class PcenterApi {

    static void register(BackendServer server) {
        server.on("Rencai", "favoriteJob", PcenterApi::favoriteJob);
        server.on("Rencai", "rpoBind", PcenterApi::rpoBind);
        server.on("Site", "feedback", PcenterApi::feedback);
    }

    static JsonObject favoriteJob(BackendServer.Call call) {
        String uid = call.str("uid");
        if (uid == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        }
        JsonArray jobs = new JsonArray();
        JsonArray ids = FavoriteApi.favorites(call.data).getAsJsonArray(uid);
        for (int i = ids == null ? -1 : ids.size() - 1; i >= 0; i--) {
            JsonObject job = RencaiApi.job(call.data, ids.get(i).getAsString());
            if (job != null) {
                JsonObject item = job.deepCopy();
                item.add("id", job.get("jid"));
                jobs.add(item);
            }
        }
        return BackendServer.ok(jobs);
    }

    /** The user's counselor as Counselor reads it: {runame, mobile, qq, photo}. */
    static JsonObject rpoBind(BackendServer.Call call) {
        String uid = call.str("uid");
        JsonObject binds = call.data.root.getAsJsonObject("rpoBind");
        if (uid == null || !binds.has(uid)) {
            return BackendServer.fail(BackendServer.FAIL, "暂无职业顾问");
        }
        for (com.google.gson.JsonElement e : call.data.root.getAsJsonArray("counselors")) {
            JsonObject counselor = e.getAsJsonObject();
            if (counselor.get("id").getAsString().equals(binds.get(uid).getAsString())) {
                JsonObject info = new JsonObject();
                for (String key : new String[] {"runame", "mobile", "qq", "photo"}) {
                    info.add(key, counselor.get(key));
                }
                return BackendServer.ok(info);
            }
        }
        return BackendServer.fail(BackendServer.FAIL, "暂无职业顾问");
    }

    /** Keeps the feedback (anyone may send it, uid "0" when logged out); its content must not be empty. */
    static JsonObject feedback(BackendServer.Call call) {
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            return BackendServer.fail(BackendServer.FAIL, "反馈内容不能为空");
        }
        JsonObject feedback = new JsonObject();
        for (String key : new String[] {"uid", "uname", "mobile", "content", "dateline"}) {
            feedback.addProperty(key, call.str(key));
        }
        JsonArray pictures = new JsonArray();
        String picture = call.str("picture");
        for (String file : picture == null || picture.isEmpty() ? new String[0] : picture.split("\\|\\|")) {
            if (UploadApi.stored(call.data, file) == null) {
                return BackendServer.fail(BackendServer.FAIL, "图片不存在");
            }
            pictures.add(file);
        }
        feedback.add("picture", pictures);
        if (!call.data.root.has("feedbacks")) {
            call.data.root.add("feedbacks", new JsonArray());
        }
        call.data.root.getAsJsonArray("feedbacks").add(feedback);
        return BackendServer.ok(null);
    }
}
