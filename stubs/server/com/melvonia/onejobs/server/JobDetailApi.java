// Back-end replacement: the Site controller's job, company and fair pages (job details, company details,
// fair list, a company's positions at a fair).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * jobDetail, companyDetail, jobfairList, jobfairCompanyInfo. Companies are kept in "companies" (cid, cname,
 * logo, address, city, description, industry_str, nature_str, scale_str, website, lat, lng, isvip,
 * photo [{image, description}], fairs [{zphid, boothno}] the fairs it takes part in); their jobs are the
 * "jobs" entries with their cid. A company is "at a fair" (is_jobfair 1) while one of its fairs is to come.
 */
class JobDetailApi {

    static void register(BackendServer server) {
        server.on("Site", "jobDetail", JobDetailApi::jobDetail);
        server.on("Site", "companyDetail", JobDetailApi::companyDetail);
        server.on("Site", "jobfairList", JobDetailApi::jobfairList);
        server.on("Site", "jobfairCompanyInfo", JobDetailApi::jobfairCompanyInfo);
    }

    /**
     * The job with its company's fair flag and, for a logged-in user, favorite (the favourite's id, 0 when
     * none), interview (how many times the user applied or booked it), interview_type (the last one's
     * type, "4" a fair booking) and idcard (the one the user signed up with).
     */
    static JsonObject jobDetail(BackendServer.Call call) {
        JsonObject job = RencaiApi.job(call.data, String.valueOf(call.str("jid")));
        if (job == null) {
            return BackendServer.fail(BackendServer.FAIL, "职位不存在");
        }
        JsonObject info = job.deepCopy();
        String jid = job.get("jid").getAsString();
        info.addProperty("detailurl", "http://m.jobsite.example/Job/detail/jid/" + jid + "/from/android");
        info.addProperty("is_jobfair", nextFair(call.data, company(call.data, job.get("cid").getAsString()), null) == null ? 0 : 1);
        String uid = call.str("uid");
        if (uid != null) {
            info.addProperty("favorite", FavoriteApi.isFavorite(call.data, uid, jid) ? Integer.parseInt(jid) : 0);
            List<JsonObject> applies = ApplyApi.applies(call.data, uid, jid, null);
            info.addProperty("interview", applies.size());
            if (!applies.isEmpty()) {
                info.add("interview_type", applies.get(applies.size() - 1).get("type"));
            }
            JsonObject user = call.data.user(uid);
            if (user != null && user.has("idcard")) {
                info.add("idcard", user.get("idcard"));
            }
        }
        return BackendServer.ok(info);
    }

    /** The company with its photos, its jobs (joblist) and whether it is at a fair to come. */
    static JsonObject companyDetail(BackendServer.Call call) {
        JsonObject company = company(call.data, String.valueOf(call.str("cid")));
        if (company == null) {
            return BackendServer.fail(BackendServer.FAIL, "公司不存在");
        }
        JsonObject info = company.deepCopy();
        info.remove("fairs");
        info.addProperty("is_jobfair", nextFair(call.data, company, null) == null ? 0 : 1);
        info.add("joblist", jobsOf(call.data, company.get("cid").getAsString()));
        return BackendServer.ok(info);
    }

    /**
     * The fairs to come, soonest first: of the site areacode ("0" or none: every site), and only those
     * company cid takes part in when cid is sent.
     */
    static JsonObject jobfairList(BackendServer.Call call) {
        String area = call.str("areacode");
        JsonObject company = call.str("cid") == null ? null : company(call.data, call.str("cid"));
        JsonArray list = new JsonArray();
        for (JsonObject fair : comingFairs(call.data)) {
            if ((area == null || area.equals("0") || area.equals(SiteApi.siteOf(call.data.root, fair.get("areacode").getAsString())))
                    && (call.str("cid") == null || (company != null && boothOf(company, fair) != null))) {
                JsonObject item = fair.deepCopy();
                item.addProperty("opentime_str", RencaiApi.format(fair.get("opentime").getAsLong(), "yyyy-MM-dd HH:mm"));
                list.add(item);
            }
        }
        return BackendServer.ok(list);
    }

    /**
     * A company's booth and positions at a fair: zphid, or when none is sent the company's next fair.
     * Each job carries interview 1 and interview_type "4" when the user booked it at that fair.
     */
    static JsonObject jobfairCompanyInfo(BackendServer.Call call) {
        JsonObject company = company(call.data, String.valueOf(call.str("cid")));
        JsonObject fair = company == null ? null : nextFair(call.data, company, call.str("zphid"));
        if (fair == null) {
            return BackendServer.fail(BackendServer.FAIL, "该公司未参加招聘会");
        }
        String zphid = fair.get("zphid").getAsString();
        JsonObject info = new JsonObject();
        info.add("scname", company.get("cname"));
        info.add("logo", company.get("logo"));
        info.add("boothno", boothOf(company, fair).get("boothno"));
        JsonArray jobs = new JsonArray();
        String uid = call.str("uid");
        for (JsonElement e : jobsOf(call.data, company.get("cid").getAsString())) {
            JsonObject job = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[] {"jid", "jobname", "ssalary", "esalary", "cuid"}) {
                item.add(key, job.get(key));
            }
            boolean booked = uid != null && !ApplyApi.applies(call.data, uid, job.get("jid").getAsString(), zphid).isEmpty();
            item.addProperty("interview", booked ? 1 : 0);
            item.addProperty("interview_type", booked ? "4" : "");
            jobs.add(item);
        }
        info.add("job", jobs);
        return BackendServer.ok(info);
    }

    /** The "companies" entry with this cid, or null. */
    static JsonObject company(Data data, String cid) {
        for (JsonElement e : data.root.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The company's fair zphid when it takes part in it and it is to come; with zphid null its soonest such fair. */
    static JsonObject nextFair(Data data, JsonObject company, String zphid) {
        if (company == null) {
            return null;
        }
        for (JsonObject fair : comingFairs(data)) {
            if ((zphid == null || zphid.isEmpty() || zphid.equals(fair.get("zphid").getAsString())) && boothOf(company, fair) != null) {
                return fair;
            }
        }
        return null;
    }

    /** The fairs whose opentime is still to come, soonest first. */
    static List<JsonObject> comingFairs(Data data) {
        List<JsonObject> fairs = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.root.getAsJsonArray("fairs")) {
            JsonObject fair = e.getAsJsonObject();
            RencaiApi.resolveTime(fair, "openday", "openclock", "opentime");
            if (fair.get("opentime").getAsLong() >= now) {
                fairs.add(fair);
            }
        }
        fairs.sort((a, b) -> Long.compare(a.get("opentime").getAsLong(), b.get("opentime").getAsLong()));
        return fairs;
    }

    /** The company's entry {zphid, boothno} for the fair, or null when it does not take part. */
    private static JsonObject boothOf(JsonObject company, JsonObject fair) {
        for (JsonElement e : company.getAsJsonArray("fairs")) {
            if (e.getAsJsonObject().get("zphid").getAsString().equals(fair.get("zphid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray jobsOf(Data data, String cid) {
        JsonArray jobs = new JsonArray();
        for (JsonElement e : data.root.getAsJsonArray("jobs")) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                jobs.add(e.deepCopy());
            }
        }
        return jobs;
    }
}
