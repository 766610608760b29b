// Back-end replacement: the Rencai controller's calls (the user's interviews).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * interviewSchedule. Interviews are kept per user in "interviews" (uid, iid, jid of a "jobs" entry that
 * gives the job and company fields, interview address and contact, state 1 to confirm, 2 waiting,
 * 3 finished, 4 all finished). The seed gives an interview's time as
 * interviewday (days from the server's start) and interviewclock (HH:mm); on first use these become
 * interviewtime (unix seconds), so the demo always has interviews around today.
 */
class RencaiApi {

    static void register(BackendServer server) {
        server.on("Rencai", "interviewSchedule", RencaiApi::interviewSchedule);
    }

    /**
     * date (yyyy-MM-dd): days = the days of that month on which the user has interviews;
     * schedule = that date's interviews, one entry, or none when the date has none.
     */
    static JsonObject interviewSchedule(BackendServer.Call call) {
        String uid = call.str("uid");
        if (uid == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        }
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(call.str("date")));
        } catch (ParseException | NullPointerException e) {
            return BackendServer.fail(BackendServer.FAIL, "日期有误");
        }
        TreeSet<Integer> days = new TreeSet<>();
        JsonArray lists = new JsonArray();
        for (JsonObject iv : interviews(call.data, uid)) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(iv.get("interviewtime").getAsLong() * 1000);
            if (at.get(Calendar.YEAR) == date.get(Calendar.YEAR) && at.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                days.add(at.get(Calendar.DAY_OF_MONTH));
                if (at.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
                    lists.add(listItem(call.data, iv));
                }
            }
        }
        JsonArray dayArray = new JsonArray();
        for (int day : days) {
            dayArray.add(String.valueOf(day));
        }
        JsonArray schedule = new JsonArray();
        if (lists.size() > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("time", call.str("date"));
            entry.add("lists", lists);
            schedule.add(entry);
        }
        JsonObject info = new JsonObject();
        info.add("days", dayArray);
        info.add("schedule", schedule);
        return BackendServer.ok(info);
    }

    /** The user's interviews, earliest first. */
    static List<JsonObject> interviews(Data data, String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.root.getAsJsonArray("interviews")) {
            JsonObject iv = e.getAsJsonObject();
            if (iv.get("uid").getAsString().equals(uid)) {
                resolveTime(iv, "interviewday", "interviewclock", "interviewtime");
                mine.add(iv);
            }
        }
        mine.sort(Comparator.comparingLong(iv -> iv.get("interviewtime").getAsLong()));
        return mine;
    }

    /** An interview as the lists show it (InterviewResponse.Interview); type is its state. */
    static JsonObject listItem(Data data, JsonObject iv) {
        JsonObject item = new JsonObject();
        JsonObject job = job(data, iv.get("jid").getAsString());
        for (String key : new String[] {"jid", "cname", "scname", "logo", "jobname", "ssalary", "esalary",
                "degree_str", "experience_str", "area"}) {
            if (job.has(key)) {
                item.add(key, job.get(key));
            }
        }
        item.add("iid", iv.get("iid"));
        item.add("address", iv.get("address"));
        item.addProperty("interviewtime_str", format(iv.get("interviewtime").getAsLong(), "yyyy-MM-dd HH:mm"));
        item.addProperty("type", iv.has("type") ? iv.get("type").getAsInt() : 1); // 4 is a job fair
        return item;
    }

    /** The "jobs" entry with this jid. */
    static JsonObject job(Data data, String jid) {
        for (JsonElement e : data.root.getAsJsonArray("jobs")) {
            if (e.getAsJsonObject().get("jid").getAsString().equals(jid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Turns a seed time given as days from now and a clock time into unix seconds under timeKey. */
    static void resolveTime(JsonObject o, String dayKey, String clockKey, String timeKey) {
        if (!o.has(dayKey)) {
            return;
        }
        String[] clock = o.remove(clockKey).getAsString().split(":");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, o.remove(dayKey).getAsInt());
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(clock[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(clock[1]));
        at.set(Calendar.SECOND, 0);
        o.addProperty(timeKey, at.getTimeInMillis() / 1000);
    }

    static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(seconds * 1000);
    }
}
