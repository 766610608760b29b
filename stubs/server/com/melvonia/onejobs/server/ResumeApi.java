// Back-end replacement: the Resume controller's resume, base info and job intention calls, and the
// GET ?r=Job/Jobtype position look-up.
//
// Each user has one resume, kept under data root "resumes": {"<uid>": {...}} in the very shape
// resumeInfo sends as its info (bean/resume/ResumeInfo reads it):
//   rid, type ("1" simple, "2" standard, "3" master), refreshtime (seconds, set by resumeRefresh),
//   base:  {name, sex, sex_str, degree, degree_str, experience, experience_str, birthyear, birthmonth,
//           birthdate, height (ints), marriage, marriage_str, political, political_str, nation,
//           nation_str, idcard, hkarea, hkareacode, jzdarea, jzdareacode, phone, QQnum, email, description}
//   wanna: {jobstatus, jobstatus_str, job, workmode, workmode_str, hopearea, hopeareacode, salary,
//           hopessalary, hopeesalary, jobtype}
//   section arrays (always present, maybe empty):
//   education:   [{id, school, schid, degree, degree_str, major, stime, etime, description}]
//   experience:  [{id, cname, jobname, salary, stime, etime, description}]
//   project:     [{id, projectname, cname, actor, stime, etime, description}]
//   skill:       [{id, skillname, skilllevel (int)}]
//   product:     [{proid, productname, description, website, imgUrls: [{id, file, imgurl}]}]
//   description: [{id, type, content}]   (self-introductions)
// resumeInfo adds "percent" (completion, computed by percent() from what is filled; not stored).
package com.melvonia.onejobs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** resumeInfo, resumeType, resumeRefresh, baseEdit, wannaEdit; Job/Jobtype. */
class ResumeApi {

    static final String[] SECTIONS = {"education", "experience", "project", "skill", "product", "description"};

    private static final String[] BASE_TEXT = {"name", "idcard", "hkarea", "hkareacode", "jzdarea", "jzdareacode",
            "phone", "QQnum", "email", "description"};
    private static final String[] BASE_INT = {"birthyear", "birthmonth", "birthdate", "height"};
    /** Base keys whose "_str" is the name of the chosen id in the config dictionary (datalib.rencai). */
    private static final String[] BASE_CHOSEN = {"sex", "degree", "experience", "marriage", "political", "nation"};
    private static final String[] WANNA_TEXT = {"job", "jobtype", "hopessalary", "hopeesalary", "hopearea", "hopeareacode"};

    static void register(BackendServer server) {
        server.on("Resume", "resumeInfo", ResumeApi::resumeInfo);
        server.on("Resume", "resumeType", ResumeApi::resumeType);
        server.on("Resume", "resumeRefresh", ResumeApi::resumeRefresh);
        server.on("Resume", "baseEdit", ResumeApi::baseEdit);
        server.on("Resume", "wannaEdit", ResumeApi::wannaEdit);
        server.on("Job", "Jobtype", ResumeApi::jobtype);
    }

    /** The caller's resume, or null when the user (uid) has none. */
    static JsonObject resume(BackendServer.Call call) {
        String uid = call.str("uid");
        JsonObject all = call.data.root.getAsJsonObject("resumes");
        return uid == null || all == null || !all.has(uid) ? null : all.getAsJsonObject(uid);
    }

    private static JsonObject noResume() {
        return BackendServer.fail(BackendServer.FAIL, "您还没有简历,请先填写基本信息");
    }

    /** The whole resume with its completion; the type asked for (the home being written) becomes the resume's type. */
    static JsonObject resumeInfo(BackendServer.Call call) {
        JsonObject resume = resume(call);
        if (resume == null) {
            return noResume();
        }
        String type = call.str("type");
        if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
            resume.addProperty("type", type);
        }
        JsonObject info = resume.deepCopy();
        info.addProperty("percent", percent(resume));
        return BackendServer.ok(info);
    }

    /** {type (int), percent}. */
    static JsonObject resumeType(BackendServer.Call call) {
        JsonObject resume = resume(call);
        if (resume == null) {
            return noResume();
        }
        JsonObject info = new JsonObject();
        info.addProperty("type", Integer.parseInt(resume.get("type").getAsString()));
        info.addProperty("percent", percent(resume));
        return BackendServer.ok(info);
    }

    /** Puts the resume's refresh time to now (employers see the freshest resumes first). */
    static JsonObject resumeRefresh(BackendServer.Call call) {
        JsonObject resume = resume(call);
        if (resume == null) {
            return noResume();
        }
        resume.addProperty("refreshtime", System.currentTimeMillis() / 1000);
        return BackendServer.ok(resume.get("refreshtime"));
    }

    /**
     * Stores the base fields sent (an absent field keeps its value; the form always sends phone "",
     * which keeps the bound phone). A user without a resume gets one here, simple, with the user's
     * mobile as its phone. Replies as login does, {uid, token, rid, name, job}.
     */
    static JsonObject baseEdit(BackendServer.Call call) {
        JsonObject user = call.data.user(call.str("uid"));
        if (user == null) {
            return BackendServer.fail(BackendServer.FAIL, "请先登录");
        }
        JsonObject resume = resume(call);
        if (resume == null) {
            resume = create(call.data, user);
        }
        JsonObject base = resume.getAsJsonObject("base");
        for (String key : BASE_TEXT) {
            String value = call.str(key);
            if (value != null && !(key.equals("phone") && value.isEmpty())) {
                base.addProperty(key, value);
            }
        }
        for (String key : BASE_INT) {
            String value = call.str(key);
            if (value != null) {
                base.addProperty(key, value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim()));
            }
        }
        for (String key : BASE_CHOSEN) {
            String value = call.str(key);
            if (value != null) {
                base.addProperty(key, value);
                base.addProperty(key + "_str", dictionaryName(call.data, key, value));
            }
        }
        if (call.str("name") != null) {
            user.addProperty("name", call.str("name"));
        }
        JsonObject info = new JsonObject();
        for (String key : new String[] {"uid", "token", "rid", "name", "job"}) {
            info.add(key, user.get(key));
        }
        return BackendServer.ok(info);
    }

    /** Stores the job intention sent; worknode is the work nature (workmode) id. */
    static JsonObject wannaEdit(BackendServer.Call call) {
        JsonObject resume = resume(call);
        if (resume == null) {
            return noResume();
        }
        JsonObject wanna = resume.getAsJsonObject("wanna");
        for (String key : WANNA_TEXT) {
            if (call.str(key) != null) {
                wanna.addProperty(key, call.str(key));
            }
        }
        if (call.str("jobstatus") != null) {
            wanna.addProperty("jobstatus", call.str("jobstatus"));
            wanna.addProperty("jobstatus_str", dictionaryName(call.data, "jobstatus", call.str("jobstatus")));
        }
        if (call.str("worknode") != null) {
            wanna.addProperty("workmode", call.str("worknode"));
            wanna.addProperty("workmode_str", dictionaryName(call.data, "s_workmode", call.str("worknode")));
        }
        if (filled(wanna, "hopessalary") && filled(wanna, "hopeesalary")) {
            wanna.addProperty("salary", wanna.get("hopessalary").getAsString() + "-" + wanna.get("hopeesalary").getAsString());
        }
        if (call.str("job") != null) {
            call.data.user(call.str("uid")).addProperty("job", call.str("job"));
        }
        return BackendServer.ok(wanna.deepCopy());
    }

    /**
     * GET ?r=Job/Jobtype&keywords=&limit=: the positions (seed "resumeJobtypes") whose name or industry
     * holds the keywords, at most limit of them, as [{jobtype, jobname, job, industry, indid}].
     */
    static JsonObject jobtype(BackendServer.Call call) {
        String keywords = call.str("keywords") == null ? "" : call.str("keywords").trim();
        int limit = call.str("limit") == null ? 10 : Integer.parseInt(call.str("limit"));
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.root.getAsJsonArray("resumeJobtypes")) {
            JsonObject position = e.getAsJsonObject();
            if (found.size() < limit && (position.get("jobname").getAsString().contains(keywords)
                    || position.get("industry").getAsString().contains(keywords))) {
                found.add(position.deepCopy());
            }
        }
        return BackendServer.ok(found);
    }

    /** A new empty simple resume for the user, with the next free rid, which the user keeps. */
    static JsonObject create(Data data, JsonObject user) {
        if (!data.root.has("resumes")) {
            data.root.add("resumes", new JsonObject());
        }
        JsonObject all = data.root.getAsJsonObject("resumes");
        int rid = 2000;
        for (String uid : all.keySet()) {
            rid = Math.max(rid, Integer.parseInt(all.getAsJsonObject(uid).get("rid").getAsString()));
        }
        JsonObject resume = new JsonObject();
        resume.addProperty("rid", String.valueOf(rid + 1));
        resume.addProperty("type", "1");
        JsonObject base = new JsonObject();
        for (String key : BASE_TEXT) {
            base.addProperty(key, "");
        }
        for (String key : BASE_INT) {
            base.addProperty(key, 0);
        }
        for (String key : BASE_CHOSEN) {
            base.addProperty(key, "");
            base.addProperty(key + "_str", "");
        }
        base.addProperty("phone", user.get("mobile").getAsString());
        resume.add("base", base);
        JsonObject wanna = new JsonObject();
        for (String key : new String[] {"jobstatus", "jobstatus_str", "job", "workmode", "workmode_str", "hopearea",
                "hopeareacode", "salary", "hopessalary", "hopeesalary", "jobtype"}) {
            wanna.addProperty(key, "");
        }
        resume.add("wanna", wanna);
        for (String section : SECTIONS) {
            resume.add(section, new JsonArray());
        }
        all.add(user.get("uid").getAsString(), resume);
        user.addProperty("rid", String.valueOf(rid + 1));
        return resume;
    }

    /**
     * Completion in percent: base info 30 (its six required fields: name, sex, birth date, residence,
     * degree, work years), job intention 20 (status, position, place, salary), self description 10,
     * education 10, work experience 10, and 5 each for projects, skills, works and self-introductions.
     */
    static int percent(JsonObject resume) {
        JsonObject base = resume.getAsJsonObject("base");
        JsonObject wanna = resume.getAsJsonObject("wanna");
        int percent = 0;
        if (filled(base, "name") && filled(base, "sex") && base.get("birthyear").getAsInt() > 0 && filled(base, "jzdarea")
                && filled(base, "degree") && filled(base, "experience")) {
            percent += 30;
        }
        if (filled(wanna, "jobstatus") && filled(wanna, "job") && filled(wanna, "hopearea") && filled(wanna, "hopessalary")) {
            percent += 20;
        }
        if (filled(base, "description")) {
            percent += 10;
        }
        int[] weights = {10, 10, 5, 5, 5, 5};
        for (int i = 0; i < SECTIONS.length; i++) {
            if (resume.getAsJsonArray(SECTIONS[i]).size() > 0) {
                percent += weights[i];
            }
        }
        return percent;
    }

    private static boolean filled(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e != null && !e.isJsonNull() && !e.getAsString().isEmpty();
    }

    /** The name of id in the config dictionary list (datalib.rencai.&lt;list&gt;), or "" when unknown. */
    static String dictionaryName(Data data, String list, String id) {
        JsonArray entries = data.root.getAsJsonObject("datalib").getAsJsonObject("rencai").getAsJsonArray(list);
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("value").getAsString();
            }
        }
        return "";
    }
}
