/*
 * Maps a work-history response into a ResultInfo whose object is a List of WorkingExperience, one
 * per element of "data", along with the status code, raw data text and "errormsg". The field
 * mapping matches the work section of ResumeDetailsParser, extended with each entry's "id" and
 * "pid". A missing or non-array "data" leaves an empty list attached. The string overload returns
 * null only when the text is not valid JSON.
 */
package com.melvonia.onejobs.bizz.parser.resume;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.WorkingExperience;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 工作经历Parser
 */
public class WorkingExperienceParser implements Parser {

    @Override
    public Object fromJson(JSONObject jobj) {
        ResultInfo info = new ResultInfo();
        List<WorkingExperience> workinglist = new ArrayList<WorkingExperience>();

        try {
            int code = jobj.getInt("code");
            // A missing or non-numeric "code" is logged, and parsing goes on with mCode unset.
            info.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        JSONArray workJsonArr = jobj.optJSONArray("data");
        if (workJsonArr != null) {
            for (int i = 0; i < workJsonArr.length(); i++) {
                JSONObject jobj3 = workJsonArr.optJSONObject(i);
                WorkingExperience workExpericence = new WorkingExperience();
                workExpericence.setmCompany(jobj3.optString("companyname")); // 公司名称
                // Start and end are each split into a year string and a month string, copied as
                // sent with no check that the start precedes the end.
                workExpericence.setmEndTime(jobj3.optString("endyear")); // 结束时间
                                                                            // 年份
                workExpericence.setmEndTimeMonth(jobj3.optString("endmonth")); // 结束时间
                                                                                // 月份
                workExpericence.setmPositon(jobj3.optString("jobs")); // 职位
                // The position comes from the "jobs" key and the content from "achievements".
                workExpericence.setmContent(jobj3.optString("achievements")); // 工作内容
                workExpericence.setmStartTime(jobj3.optString("startyear")); // 开始时间
                                                                                // 年份
                workExpericence.setmStartTimeMonth(jobj3.optString("startmonth")); // 开始时间
                                                                                    // 月份
                workExpericence.setmId(jobj3.optString("id")); // 经历id
                // "id" and "pid" are kept per entry, which the combined ResumeDetailsParser does
                // not read.
                workExpericence.setmResumeId(jobj3.optString("pid")); // 经历
                                                                        // cv_id
                workinglist.add(workExpericence);
            }
        }

        info.setObject(workinglist);
        // mData holds the whole "data" array as text.
        info.setmData(jobj.optString("data"));
        info.setmMessage(jobj.optString("errormsg"));

        return info;
    }

    @Override
    public Object fromJson(String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            return fromJson(jobj);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return null;
    }
}
