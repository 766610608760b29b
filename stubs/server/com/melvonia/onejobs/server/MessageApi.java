// Back-end replacement: the Site controller's message overview (messageInfo).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * messageInfo: one row per message type. Types 1-3 are the user's interviews to confirm, waiting
 * and finished (state 1-3): the count and the newest one's text and time. Type 4 is the fairs still
 * to come ("fairs": zphid, zphname, address, description, thumbimage; the seed gives openday days
 * from the server's start and openclock HH:mm, turned into opentime unix seconds). Without a uid
 * only the fair row is sent.
 */
class MessageApi {

    static void register(BackendServer server) {
        server.on("Site", "messageInfo", MessageApi::messageInfo);
    }

    static JsonObject messageInfo(BackendServer.Call call) {
        JsonArray rows = new JsonArray();
        String uid = call.str("uid");
        if (uid != null) {
            List<JsonObject> interviews = RencaiApi.interviews(call.data, uid);
            for (int type = 1; type <= 3; type++) {
                JsonObject newest = null;
                int num = 0;
                for (JsonObject iv : interviews) {
                    if (iv.get("state").getAsInt() == type) {
                        num++;
                        newest = iv;
                    }
                }
                String msg = newest == null ? "" : interviewText(call.data, type, newest);
                rows.add(row(type, msg, num, newest == null ? 0 : newest.get("interviewtime").getAsLong()));
            }
        }
        List<JsonObject> fairs = JobDetailApi.comingFairs(call.data);
        JsonObject next = fairs.isEmpty() ? null : fairs.get(0);
        rows.add(row(4, next == null ? "" : next.get("zphname").getAsString() + "将于"
                + RencaiApi.format(next.get("opentime").getAsLong(), "M月d日") + "在"
                + next.get("address").getAsString() + "举行", fairs.size(),
                next == null ? 0 : next.get("opentime").getAsLong()));
        return BackendServer.ok(rows);
    }

    private static String interviewText(Data data, int type, JsonObject iv) {
        JsonObject record = RencaiApi.job(data, iv.get("jid").getAsString());
        String job = record.get("cname").getAsString() + "的" + record.get("jobname").getAsString();
        if (type == 1) {
            return job + "职位邀请您面试，请确认";
        } else if (type == 2) {
            return job + "面试将于" + RencaiApi.format(iv.get("interviewtime").getAsLong(), "M月d日 HH:mm") + "进行";
        }
        return "您已参加" + job + "职位的面试";
    }

    private static JsonObject row(int type, String msg, int num, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("msg", msg);
        row.addProperty("num", num);
        row.addProperty("updatetime_str", time == 0 ? "" : RencaiApi.format(time, "MM-dd HH:mm"));
        return row;
    }
}
