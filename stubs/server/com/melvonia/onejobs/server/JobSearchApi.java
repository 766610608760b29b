// Back-end replacement: job search calls (hot jobs, search with filters, the job-type tree, type-ahead).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Site jobHotlist, jobSearch, jobtype and the GET look-up Job/matchResult, all computed from the seed
 * "jobs" and the job-type tree "jobtypes" (industry → category → type).
 */
class JobSearchApi {

    /** A search page holds this many jobs (the app sends no limit; a shorter page is the last one). */
    private static final int SEARCH_LIMIT = 10;

    /** Request field → job field, for the filters that pick one dictionary id ("0" = 不限). */
    private static final String[][] EQUAL_FILTERS = {
            {"jobtype", "jobtype"}, {"jobindustry", "indid"}, {"industry", "indid"}, {"degree", "degree"},
            {"nature", "nature"}, {"scale", "scale"}, {"workmode", "workmode"}, {"s_experience", "experience"}};

    /** s_updatetime ids (最近三天, 最近一周, 最近一月) as days. */
    private static final Map<String, Integer> UPDATE_DAYS = Map.of("1", 3, "2", 7, "3", 30);

    static void register(BackendServer server) {
        server.on("Site", "jobHotlist", JobSearchApi::jobHotlist);
        server.on("Site", "jobSearch", JobSearchApi::jobSearch);
        server.on("Site", "jobtype", JobSearchApi::jobtype);
        server.on("Job", "matchResult", JobSearchApi::matchResult);
    }

    /** The job names with the most openings (count summed over their jobs), one job each, page/limit paged. */
    static JsonObject jobHotlist(BackendServer.Call call) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonElement e : call.data.root.getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            JsonObject hot = byName.get(job.get("jobname").getAsString());
            if (hot == null) {
                byName.put(job.get("jobname").getAsString(), job.deepCopy());
            } else {
                hot.addProperty("count", String.valueOf(count(hot) + count(job)));
            }
        }
        List<JsonObject> hot = new ArrayList<>(byName.values());
        hot.sort(Comparator.comparingInt(JobSearchApi::count).reversed());
        return BackendServer.ok(page(hot, Integer.parseInt(call.str("page")), Integer.parseInt(call.str("limit"))));
    }

    /**
     * The jobs that match every given filter (absent or empty = none), newest first, 10 a page, as info.data.
     * keywords: in the job name, company, industry or type name; area: a province, city or district code,
     * matched as the prefix of the job's areacode; s_salary: the job's range meets the chosen s_salary range.
     */
    static JsonObject jobSearch(BackendServer.Call call) {
        JsonObject data = call.data.root;
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            if (matchesKeywords(data, job, call.str("keywords")) && matchesArea(job, call.str("area"))
                    && matchesSalary(data, job, call.str("s_salary")) && isRecent(job, call.str("s_updatetime"))
                    && matchesIds(call, job)) {
                jobs.add(job);
            }
        }
        jobs.sort(Comparator.comparingLong((JsonObject j) -> j.get("updatetime").getAsLong()).reversed());
        String page = call.str("page");
        JsonObject info = new JsonObject();
        info.add("data", page(jobs, isEmpty(page) ? 1 : Integer.parseInt(page), SEARCH_LIMIT));
        return BackendServer.ok(info);
    }

    /** The job-type tree: [{indid, name, child: [{jobid, name, child: [{jobid, name}]}]}]. */
    static JsonObject jobtype(BackendServer.Call call) {
        return BackendServer.ok(call.data.root.getAsJsonArray("jobtypes").deepCopy());
    }

    /**
     * Type-ahead: the job types whose name holds keywords, each with the number of jobs of that type in
     * areacode ("0": everywhere) as count, as {jobname (the type's name), industry, indid, jobtype, count};
     * types without jobs are left out; at most limit. No keywords: msgcode 0.
     */
    static JsonObject matchResult(BackendServer.Call call) {
        String keywords = call.str("keywords");
        if (isEmpty(keywords)) {
            return BackendServer.fail(BackendServer.FAIL, "请输入关键字");
        }
        JsonObject data = call.data.root;
        JsonArray matches = new JsonArray();
        int limit = Integer.parseInt(call.str("limit"));
        for (JsonElement ind : data.getAsJsonArray("jobtypes")) {
            JsonObject industry = ind.getAsJsonObject();
            for (JsonElement cat : industry.getAsJsonArray("child")) {
                for (JsonElement t : cat.getAsJsonObject().getAsJsonArray("child")) {
                    JsonObject type = t.getAsJsonObject();
                    String name = type.get("name").getAsString();
                    if (!name.contains(keywords) || matches.size() >= limit) {
                        continue;
                    }
                    int count = 0;
                    for (JsonElement e : data.getAsJsonArray("jobs")) {
                        JsonObject job = e.getAsJsonObject();
                        if (job.get("jobtype").getAsString().equals(type.get("jobid").getAsString())
                                && matchesArea(job, call.str("areacode"))) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        JsonObject match = new JsonObject();
                        match.addProperty("jobname", name);
                        match.addProperty("industry", industry.get("name").getAsString());
                        match.addProperty("indid", industry.get("indid").getAsString());
                        match.addProperty("jobtype", type.get("jobid").getAsString());
                        match.addProperty("count", String.valueOf(count));
                        matches.add(match);
                    }
                }
            }
        }
        return BackendServer.ok(matches);
    }

    private static boolean matchesKeywords(JsonObject data, JsonObject job, String keywords) {
        if (isEmpty(keywords)) {
            return true;
        }
        String text = job.get("jobname").getAsString() + " " + job.get("cname").getAsString() + " "
                + job.get("industry").getAsString() + " " + typeName(data, job.get("jobtype").getAsString());
        return text.toLowerCase().contains(keywords.trim().toLowerCase());
    }

    private static boolean matchesArea(JsonObject job, String area) {
        return isEmpty(area) || area.equals("0") || job.get("areacode").getAsString().startsWith(area);
    }

    /** "2000-3000": the ranges overlap; "5000以上": the job pays up to 5000 or more; no number (面议): no salary given. */
    private static boolean matchesSalary(JsonObject data, JsonObject job, String salaryId) {
        if (isEmpty(salaryId)) {
            return true;
        }
        String range = null;
        for (JsonElement e : data.getAsJsonObject("datalib").getAsJsonObject("rencai").getAsJsonArray("s_salary")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(salaryId)) {
                range = e.getAsJsonObject().get("value").getAsString();
            }
        }
        if (range == null) {
            return true;
        }
        List<Long> bounds = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(range);
        while (m.find()) {
            bounds.add(Long.parseLong(m.group()));
        }
        long low = number(job, "ssalary");
        long high = number(job, "esalary");
        if (bounds.isEmpty()) {
            return low == 0 && high == 0;
        }
        long max = bounds.size() > 1 ? bounds.get(1) : Long.MAX_VALUE;
        return high >= bounds.get(0) && low <= max;
    }

    private static boolean isRecent(JsonObject job, String updateId) {
        Integer days = isEmpty(updateId) ? null : UPDATE_DAYS.get(updateId);
        return days == null
                || job.get("updatetime").getAsLong() >= System.currentTimeMillis() / 1000 - days * 86400L;
    }

    private static boolean matchesIds(BackendServer.Call call, JsonObject job) {
        for (String[] filter : EQUAL_FILTERS) {
            String value = call.str(filter[0]);
            if (!isEmpty(value) && !value.equals("0") && !value.equals(job.get(filter[1]).getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static String typeName(JsonObject data, String jobid) {
        for (JsonElement ind : data.getAsJsonArray("jobtypes")) {
            for (JsonElement cat : ind.getAsJsonObject().getAsJsonArray("child")) {
                for (JsonElement t : cat.getAsJsonObject().getAsJsonArray("child")) {
                    if (t.getAsJsonObject().get("jobid").getAsString().equals(jobid)) {
                        return t.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return "";
    }

    private static JsonArray page(List<JsonObject> jobs, int page, int limit) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < jobs.size() && i < page * limit; i++) {
            result.add(jobs.get(i).deepCopy());
        }
        return result;
    }

    private static int count(JsonObject job) {
        return (int) number(job, "count");
    }

    private static long number(JsonObject job, String key) {
        String value = job.has(key) ? job.get(key).getAsString() : "";
        return isEmpty(value) ? 0 : Long.parseLong(value);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
