/*
 * Maps a training-history response into a ResultInfo whose object is a List of TrainingExperience,
 * one per element of "data", alongside the status code, raw data text and "errormsg". The entry
 * fields match the training section of ResumeDetailsParser, with each entry's "id" and "pid"
 * added. A missing or non-array "data" yields an empty list. The string overload returns null only
 * for malformed JSON.
 */
package com.melvonia.onejobs.bizz.parser.resume;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.TrainingExperience;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 培训经历Parser
 */
public class TrainingExperienceParser implements Parser {

    @Override
    public Object fromJson(JSONObject jobj) {
        ResultInfo info = new ResultInfo();
        List<TrainingExperience> trainglist = new ArrayList<TrainingExperience>();

        try {
            // A missing or non-numeric code is logged and left unset, and the parse continues.
            int code = jobj.getInt("code");
            info.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        JSONArray trainJsonArr = jobj.optJSONArray("data");
        if (trainJsonArr != null) {
            for (int i = 0; i < trainJsonArr.length(); i++) {
                JSONObject jobj4 = trainJsonArr.optJSONObject(i);
                TrainingExperience trainExpericence = new TrainingExperience();
                // "description" is read twice, here as the subject and below as the content, so
                // both fields hold the same text.
                trainExpericence.setmTrainingTech(jobj4
                        .optString("description")); // 培训科目
                trainExpericence.setmEndTime(jobj4.optString("endyear")); // 结束时间
                                                                            // 年份
                trainExpericence.setmEndTimeMonth(jobj4.optString("endmonth")); // 结束时间
                                                                                // 月份
                trainExpericence.setmTrainingSchool(jobj4.optString("course")); // 培训机构
                // The institution set just above comes from the "course" key.
                trainExpericence.setmContent(jobj4.optString("description")); // 培训内容
                trainExpericence.setmStartTime(jobj4.optString("startyear")); // 开始时间
                                                                                // 年份
                trainExpericence.setmStartTimeMonth(jobj4
                        .optString("startmonth")); // 开始时间 月份

                // The entry's own "id" and its "pid", stored as the resume id, are kept; the
                // combined ResumeDetailsParser reads neither.
                trainExpericence.setmId(jobj4.optString("id")); // 经历id
                trainExpericence.setmResumeId(jobj4.optString("pid")); // cv_id

                trainglist.add(trainExpericence);
            }
        }

        info.setObject(trainglist);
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
