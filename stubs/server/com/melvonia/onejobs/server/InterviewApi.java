// Back-end replacement: the Rencai controller's interview calls (the status lists, details, confirm, cancel,
// delete and comment).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The user's interviews are the "interviews" entries (see RencaiApi), whose state moves on each call:
 * confirming takes one to be confirmed (1) to waiting (2); cancelling takes one to be confirmed or waiting
 * to all finished (4); a comment on a finished one (3) is stored on it and takes it to all finished; only an
 * all-finished one can be deleted. A company's short name (scname) comes from "scnames" (cid to name).
 */
class InterviewApi {

    static void register(BackendServer server) {
        server.on("Rencai", "interviewList", InterviewApi::interviewList);
        server.on("Rencai", "interviewDetail", InterviewApi::interviewDetail);
        server.on("Rencai", "interviewConfirm", call -> move(call, 1, 1, 2, "该面试无需确认"));
        server.on("Rencai", "interviewCancl", call -> move(call, 1, 2, 4, "该面试不能取消"));
        server.on("Rencai", "interviewDel", InterviewApi::interviewDel);
        server.on("Rencai", "interviewComment", InterviewApi::interviewComment);
    }

    /** type 1-4: one info entry whose msgtype is the type and whose interviewList holds the interviews in that state. */
    static JsonObject interviewList(BackendServer.Call call) {
        if (call.str("uid") == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        }
        int type = Integer.parseInt(call.str("type"));
        JsonArray list = new JsonArray();
        for (JsonObject iv : RencaiApi.interviews(call.data, call.str("uid"))) {
            if (iv.get("state").getAsInt() == type) {
                JsonObject item = RencaiApi.listItem(call.data, iv);
                item.addProperty("scname", scname(call.data, iv));
                list.add(item);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("msgtype", type);
        entry.add("interviewList", list);
        JsonArray info = new JsonArray();
        info.add(entry);
        return BackendServer.ok(info);
    }

    /** The interview, its job and company, and its state as msgtype. */
    static JsonObject interviewDetail(BackendServer.Call call) {
        JsonObject iv = find(call);
        if (iv == null) {
            return BackendServer.fail(BackendServer.FAIL, "面试不存在");
        }
        JsonObject job = RencaiApi.job(call.data, iv.get("jid").getAsString());
        JsonObject info = new JsonObject();
        for (String key : new String[] {"jid", "cuid", "cname", "logo", "jobname", "ssalary", "esalary", "degree_str",
                "experience_str", "nature_str", "scale_str", "lat", "lng"}) {
            info.add(key, job.get(key));
        }
        info.add("industry_str", job.get("industry"));
        info.addProperty("area", job.get("area_str").getAsString().replace(' ', '|'));
        info.addProperty("scname", scname(call.data, iv));
        for (String key : new String[] {"iid", "address", "contact", "contact_mobile", "remark"}) {
            info.add(key, iv.get(key));
        }
        info.addProperty("interviewtime_str", RencaiApi.format(iv.get("interviewtime").getAsLong(), "yyyy-MM-dd HH:mm"));
        info.add("msgtype", iv.get("state"));
        return BackendServer.ok(info);
    }

    static JsonObject interviewDel(BackendServer.Call call) {
        JsonObject iv = find(call);
        if (iv == null) {
            return BackendServer.fail(BackendServer.FAIL, "面试不存在");
        }
        if (iv.get("state").getAsInt() != 4) {
            return BackendServer.fail(BackendServer.FAIL, "只能删除已结束的面试");
        }
        call.data.root.getAsJsonArray("interviews").remove(iv);
        return BackendServer.ok(null);
    }

    /** content and the three levels are kept on the interview as "comment". */
    static JsonObject interviewComment(BackendServer.Call call) {
        JsonObject iv = find(call);
        if (iv == null) {
            return BackendServer.fail(BackendServer.FAIL, "面试不存在");
        }
        if (iv.get("state").getAsInt() != 3) {
            return BackendServer.fail(BackendServer.FAIL, "该面试不能评价");
        }
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            return BackendServer.fail(BackendServer.FAIL, "请填写评价内容");
        }
        JsonObject comment = new JsonObject();
        for (String key : new String[] {"content", "description_level", "interviewer_level", "environment_level"}) {
            comment.addProperty(key, call.str(key));
        }
        iv.add("comment", comment);
        iv.addProperty("state", 4);
        return BackendServer.ok(null);
    }

    /** Moves the interview from state from..to (inclusive) to state next; otherwise fails with refusal. */
    private static JsonObject move(BackendServer.Call call, int from, int to, int next, String refusal) {
        JsonObject iv = find(call);
        if (iv == null) {
            return BackendServer.fail(BackendServer.FAIL, "面试不存在");
        }
        int state = iv.get("state").getAsInt();
        if (state < from || state > to) {
            return BackendServer.fail(BackendServer.FAIL, refusal);
        }
        iv.addProperty("state", next);
        return BackendServer.ok(null);
    }

    /** The calling user's interview named by iid, or null. */
    private static JsonObject find(BackendServer.Call call) {
        String uid = call.str("uid");
        if (uid == null) {
            return null;
        }
        for (JsonObject iv : RencaiApi.interviews(call.data, uid)) {
            if (iv.get("iid").getAsString().equals(call.str("iid"))) {
                return iv;
            }
        }
        return null;
    }

    private static String scname(Data data, JsonObject iv) {
        String cid = RencaiApi.job(data, iv.get("jid").getAsString()).get("cid").getAsString();
        JsonElement name = data.root.getAsJsonObject("scnames").get(cid);
        return name == null ? null : name.getAsString();
    }
}
