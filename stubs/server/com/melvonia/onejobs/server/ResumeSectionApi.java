// Back-end replacement: the Resume controller's section calls (education, work, projects, self-introductions,
// skills, works) and the school type-ahead (GET ?r=School/Search).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Each user's resume is data root "resumes": {"&lt;uid&gt;": {...}} in the shape resumeInfo replies with; the
 * *Edit calls add an entry (no id) or change the entry with that id in one of its arrays, the *Delete calls
 * remove one.
 */
class ResumeSectionApi {

    static void register(BackendServer server) {
        section(server, "education", "education", "id", "stime", "etime", "school", "schid", "degree", "major", "description");
        section(server, "experience", "experience", "id", "stime", "etime", "cname", "jobname", "salary", "description");
        section(server, "project", "project", "id", "stime", "etime", "cname", "projectname", "actor", "description");
        section(server, "skill", "skill", "id", "skillname");
        section(server, "description", "description", "id", "type", "content");
        section(server, "product", "product", "proid", "productname", "description", "website");
        server.on("School", "Search", ResumeSectionApi::schoolSearch);
    }

    /** Registers &lt;api&gt;Edit and &lt;api&gt;Delete on the array key of the resume, whose entries are told by idKey. */
    private static void section(BackendServer server, String api, String key, String idKey, String... fields) {
        server.on("Resume", api + "Edit", call -> edit(call, key, idKey, fields));
        server.on("Resume", api + "Delete", call -> delete(call, key, idKey));
    }

    /** The user's resume, made (ResumeApi's new simple resume) when the user has none yet. */
    static JsonObject resume(Data data, String uid) {
        JsonObject resumes = data.root.getAsJsonObject("resumes");
        return resumes != null && resumes.has(uid) ? resumes.getAsJsonObject(uid) : ResumeApi.create(data, data.user(uid));
    }

    static JsonObject edit(BackendServer.Call call, String key, String idKey, String[] fields) {
        String uid = call.str("uid");
        if (uid == null || call.data.user(uid) == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        }
        JsonArray list = resume(call.data, uid).getAsJsonArray(key);
        String id = call.str(idKey);
        JsonObject entry;
        if (id == null || id.isEmpty()) {
            id = String.valueOf(nextId(call.data, key, idKey));
            entry = new JsonObject();
            entry.addProperty(idKey, id);
            list.add(entry);
        } else {
            entry = find(list, idKey, id);
            if (entry == null) {
                return BackendServer.fail(BackendServer.FAIL, "记录不存在");
            }
        }
        for (String field : fields) {
            entry.addProperty(field, call.str(field));
        }
        if (key.equals("education")) {
            entry.addProperty("degree_str", ResumeApi.dictionaryName(call.data, "degree", call.str("degree")));
        } else if (key.equals("skill")) {
            entry.addProperty("skilllevel", Integer.parseInt(call.str("level")));
        } else if (key.equals("product")) {
            entry.add("imgUrls", images(call.data, entry.getAsJsonArray("imgUrls"), call.str("image")));
        }
        JsonObject info = new JsonObject();
        info.addProperty(idKey, id);
        return BackendServer.ok(info);
    }

    static JsonObject delete(BackendServer.Call call, String key, String idKey) {
        String uid = call.str("uid");
        if (uid == null || call.data.user(uid) == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        }
        JsonArray list = resume(call.data, uid).getAsJsonArray(key);
        JsonObject entry = find(list, idKey, call.str(idKey));
        if (entry == null) {
            return BackendServer.fail(BackendServer.FAIL, "记录不存在");
        }
        list.remove(entry);
        return BackendServer.ok(null);
    }

    /**
     * The works' images from image "id,file||id,file": id 0 is a new upload (a new image of that file), any
     * other id keeps that image of old; old images left out are dropped.
     */
    private static JsonArray images(Data data, JsonArray old, String image) {
        JsonArray images = new JsonArray();
        if (image == null || image.isEmpty()) {
            return images;
        }
        int next = nextImageId(data);
        for (String pair : image.split("\\|\\|")) {
            String[] idFile = pair.split(",", 2);
            JsonObject kept = old == null ? null : find(old, "id", idFile[0]);
            if (kept != null) {
                images.add(kept);
            } else if (idFile[0].equals("0")) {
                JsonObject img = new JsonObject();
                img.addProperty("id", String.valueOf(next++));
                img.addProperty("file", idFile[1]);
                img.addProperty("imgurl", UploadApi.url(idFile[1]));
                images.add(img);
            }
        }
        return images;
    }

    private static JsonObject find(JsonArray list, String idKey, String id) {
        for (JsonElement e : list) {
            JsonElement value = e.getAsJsonObject().get(idKey);
            if (value != null && value.getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest id of that array over every user's resume, so ids stay unique. */
    private static int nextId(Data data, String key, String idKey) {
        int max = 0;
        for (Map.Entry<String, JsonElement> resume : data.root.getAsJsonObject("resumes").entrySet()) {
            JsonElement list = resume.getValue().getAsJsonObject().get(key);
            for (int i = 0; list != null && i < list.getAsJsonArray().size(); i++) {
                max = Math.max(max, Integer.parseInt(list.getAsJsonArray().get(i).getAsJsonObject().get(idKey).getAsString()));
            }
        }
        return max + 1;
    }

    private static int nextImageId(Data data) {
        int max = 0;
        for (Map.Entry<String, JsonElement> resume : data.root.getAsJsonObject("resumes").entrySet()) {
            JsonElement works = resume.getValue().getAsJsonObject().get("product");
            for (int i = 0; works != null && i < works.getAsJsonArray().size(); i++) {
                JsonElement imgs = works.getAsJsonArray().get(i).getAsJsonObject().get("imgUrls");
                for (int j = 0; imgs != null && j < imgs.getAsJsonArray().size(); j++) {
                    max = Math.max(max, imgs.getAsJsonArray().get(j).getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return max + 1;
    }


    /** The schools (config "school") whose name holds keywords, at most limit, as SortModel reads them: {id, name}. */
    static JsonObject schoolSearch(BackendServer.Call call) {
        String keywords = call.str("keywords") == null ? "" : call.str("keywords");
        int limit = Integer.parseInt(call.str("limit") == null ? "100" : call.str("limit"));
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.root.getAsJsonArray("school")) {
            JsonObject school = e.getAsJsonObject();
            if (found.size() < limit && school.get("name").getAsString().contains(keywords)) {
                JsonObject model = new JsonObject();
                model.addProperty("id", school.get("schid").getAsInt());
                model.add("name", school.get("name"));
                found.add(model);
            }
        }
        return BackendServer.ok(found);
    }
}
