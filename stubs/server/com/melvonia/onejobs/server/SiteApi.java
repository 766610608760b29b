// Back-end replacement: the Site controller's calls (home page: sites, banners, hot jobs).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** rencaiMtIndex: the site cities, the banners ("ad") and one page of the newest jobs of the chosen site. */
class SiteApi {

    static void register(BackendServer server) {
        server.on("Site", "rencaiMtIndex", SiteApi::rencaiMtIndex);
    }

    /**
     * area is the chosen site's areacode ("0": every site); a job belongs to the site
     * when its areacode is the site's or a district of it. Jobs are newest first, page/limit paged.
     */
    static JsonObject rencaiMtIndex(BackendServer.Call call) {
        JsonObject data = call.data.root;
        String area = call.str("area");
        int page = Integer.parseInt(call.str("page"));
        int limit = Integer.parseInt(call.str("limit"));
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            if (area.equals("0") || area.equals(siteOf(data, job.get("areacode").getAsString()))) {
                jobs.add(job);
            }
        }
        jobs.sort(Comparator.comparingLong((JsonObject j) -> j.get("updatetime").getAsLong()).reversed());
        JsonArray pageJobs = new JsonArray();
        for (int i = (page - 1) * limit; i < jobs.size() && i < page * limit; i++) {
            pageJobs.add(jobs.get(i).deepCopy());
        }
        JsonObject info = new JsonObject();
        info.add("site", data.getAsJsonArray("site").deepCopy());
        info.add("ad", data.getAsJsonArray("banners").deepCopy());
        info.add("job", pageJobs);
        return BackendServer.ok(info);
    }

    /** The site areacode of an area code: a district's parent, or the code itself. */
    static String siteOf(JsonObject data, String areacode) {
        for (JsonElement e : data.getAsJsonArray("area")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("areaid").getAsString().equals(areacode)) {
                return a.get("pid").getAsString();
            }
        }
        return areacode;
    }
}
