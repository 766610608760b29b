// Back-end replacement: the System controller's calls (config).
package com.melvonia.onejobs.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** config: app version and update fields, the splash skin, and the dictionaries AppInitLoader caches. */
class SystemApi {

    static void register(BackendServer server) {
        server.on("System", "config", SystemApi::config);
    }

    /**
     * Always sends version, download_url, remark, startup_image(+times) and updatetime. Of the
     * sections named in the request's flag (datalib, area, industry, site, jobtype, school), a dated
     * one is sent only when the client's &lt;section&gt;_time is older than the server's; area brings
     * province with it (both are area data).
     */
    static JsonObject config(BackendServer.Call call) {
        JsonObject data = call.data.root;
        JsonObject times = data.getAsJsonObject("updatetime");
        JsonObject info = data.getAsJsonObject("app").deepCopy();
        String flag = call.str("flag");
        List<String> sections = flag == null ? List.of() : Arrays.asList(flag.split(","));
        for (String section : sections) {
            String timeKey = section + "_time";
            if (times.has(timeKey) && !isOlder(call.str(timeKey), times.get(timeKey).getAsString())) {
                continue;
            }
            if (data.has(section)) {
                info.add(section, data.get(section).deepCopy());
            }
            if (section.equals("area")) {
                info.add("province", data.get("province").deepCopy());
            }
        }
        info.add("updatetime", times.deepCopy());
        return BackendServer.ok(info);
    }

    private static boolean isOlder(String clientTime, String serverTime) {
        long client = clientTime == null || clientTime.isEmpty() ? 0 : Long.parseLong(clientTime);
        return client < Long.parseLong(serverTime);
    }
}
