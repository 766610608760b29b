// Back-end replacement: applying for a job (the SMS code of a guest's sign-up, the guest's and the user's
// sign-up, applying and booking a job at a fair).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * codeJobSignup, jobSignup (Site: a guest, Rencai: a logged-in user), interviewAdd. Applications are kept in
 * "applies" ({uid, jid, cid, cuid, type, zphid, time}; type "1" apply or sign up, "4" a booking at fair
 * zphid). An SMS code is a random six-digit number per phone, kept in "smscodes" ({api: {mobile: code}})
 * and printed as "[sms] &lt;mobile&gt; &lt;code&gt;" where a real server would send it; the sign-up uses it up.
 */
class ApplyApi {


    static void register(BackendServer server) {
        server.on("User", "codeJobSignup", ApplyApi::codeJobSignup);
        server.on("Site", "jobSignup", ApplyApi::guestSignup);
        server.on("Rencai", "jobSignup", ApplyApi::userSignup);
        server.on("Rencai", "interviewAdd", ApplyApi::interviewAdd);
    }

    static JsonObject codeJobSignup(BackendServer.Call call) {
        String mobile = call.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return BackendServer.fail(BackendServer.FAIL, "手机号格式不正确");
        }
        UserApi.sendCode(call.data, "codeJobSignup", mobile);
        return BackendServer.ok(null);
    }

    /**
     * A guest signs up with mobile, name, idcard and the code sent to the mobile: the user of that mobile,
     * or a new one, is logged in ({uid, token, rid, name, job} as UserParser reads it) and the job applied for.
     */
    static JsonObject guestSignup(BackendServer.Call call) {
        String mobile = call.str("mobile");
        JsonObject job = RencaiApi.job(call.data, String.valueOf(call.str("jid")));
        if (job == null) {
            return BackendServer.fail(BackendServer.FAIL, "职位不存在");
        }
        if (!UserApi.useCode(call.data, "codeJobSignup", mobile, call.str("code"))) {
            return BackendServer.fail(BackendServer.FAIL, "验证码错误");
        }
        JsonObject user = UserApi.byMobile(call.data, mobile);
        if (user == null) {
            user = UserApi.newUser(call.data, mobile, "", call.str("name"));
        }
        user.addProperty("idcard", call.str("idcard"));
        String uid = user.get("uid").getAsString();
        if (!applied(call.data, uid, job.get("jid").getAsString())) {
            record(call, uid, job, "1", null);
        }
        return BackendServer.ok(UserApi.userInfo(user));
    }

    /** A logged-in user signs up for the job; the idcard (and name) sent are kept with the user. */
    static JsonObject userSignup(BackendServer.Call call) {
        JsonObject user = call.data.user(call.str("uid"));
        JsonObject job = RencaiApi.job(call.data, String.valueOf(call.str("jid")));
        if (user == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        } else if (job == null) {
            return BackendServer.fail(BackendServer.FAIL, "职位不存在");
        } else if (applied(call.data, call.str("uid"), job.get("jid").getAsString())) {
            return BackendServer.fail(BackendServer.FAIL, "您已报名过该职位");
        }
        user.addProperty("idcard", call.str("idcard"));
        if (call.str("name") != null) {
            user.addProperty("name", call.str("name"));
        }
        record(call, call.str("uid"), job, "1", null);
        return BackendServer.ok(null);
    }

    /** type "1": applies for the job; "4": books it at fair zphid (none: the company's next fair). Once each. */
    static JsonObject interviewAdd(BackendServer.Call call) {
        String uid = call.str("uid");
        JsonObject job = RencaiApi.job(call.data, String.valueOf(call.str("jid")));
        if (call.data.user(uid) == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        } else if (job == null) {
            return BackendServer.fail(BackendServer.FAIL, "职位不存在");
        }
        String jid = job.get("jid").getAsString();
        if ("4".equals(call.str("type"))) {
            JsonObject fair = JobDetailApi.nextFair(call.data, JobDetailApi.company(call.data, job.get("cid").getAsString()), call.str("zphid"));
            if (fair == null) {
                return BackendServer.fail(BackendServer.FAIL, "该公司未参加招聘会");
            }
            String zphid = fair.get("zphid").getAsString();
            if (!applies(call.data, uid, jid, zphid).isEmpty()) {
                return BackendServer.fail(BackendServer.FAIL, "您已预约过该职位");
            }
            record(call, uid, job, "4", zphid);
            return BackendServer.ok(null);
        }
        if (applied(call.data, uid, jid)) {
            return BackendServer.fail(BackendServer.FAIL, "您已申请过该职位");
        }
        record(call, uid, job, "1", null);
        return BackendServer.ok(null);
    }

    /** True when the user applied for (type "1") the job. */
    static boolean applied(Data data, String uid, String jid) {
        for (JsonObject a : applies(data, uid, jid, null)) {
            if (a.get("type").getAsString().equals("1")) {
                return true;
            }
        }
        return false;
    }

    /** The user's applications and bookings for the job, oldest first; with a zphid only the bookings at that fair. */
    static List<JsonObject> applies(Data data, String uid, String jid, String zphid) {
        List<JsonObject> mine = new ArrayList<>();
        if (!data.root.has("applies")) {
            return mine;
        }
        for (JsonElement e : data.root.getAsJsonArray("applies")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("uid").getAsString().equals(uid) && a.get("jid").getAsString().equals(jid)
                    && (zphid == null || zphid.equals(a.has("zphid") ? a.get("zphid").getAsString() : null))) {
                mine.add(a);
            }
        }
        return mine;
    }

    private static void record(BackendServer.Call call, String uid, JsonObject job, String type, String zphid) {
        if (!call.data.root.has("applies")) {
            call.data.root.add("applies", new JsonArray());
        }
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.add("jid", job.get("jid"));
        a.add("cid", job.get("cid"));
        a.add("cuid", job.get("cuid"));
        a.addProperty("type", type);
        if (zphid != null) {
            a.addProperty("zphid", zphid);
        }
        a.addProperty("time", System.currentTimeMillis() / 1000);
        call.data.root.getAsJsonArray("applies").add(a);
    }
}
