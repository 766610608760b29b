/*
 * Assembles a full resume view from one response in which "data" is an array of four arrays: basic
 * info, education, work and training, in that order. The basic-info object fills a Resume, and
 * each other array fills its own list. All four go into a ResumeDetailsResponse, which becomes the
 * ResultInfo's object. Any section may be absent, leaving "" fields or an empty list, so the
 * object overload always returns a ResultInfo with a response attached. The string overload
 * returns null only for malformed JSON.
 */
package com.melvonia.onejobs.bizz.parser.resume;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.response.ResumeDetailsResponse;
import com.melvonia.onejobs.bean.resume.EducationExperience;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bean.resume.TrainingExperience;
import com.melvonia.onejobs.bean.resume.WorkingExperience;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 简历详情Parser 包含教育经历、基本信息、培训经历、工作经验
 */
public class ResumeDetailsParser implements Parser {

    @Override
    public Object fromJson(JSONObject jobj) {
        ResultInfo info = new ResultInfo();
        ResumeDetailsResponse rdr = new ResumeDetailsResponse();
        Resume resume = new Resume();
        List<EducationExperience> edulist = new ArrayList<EducationExperience>();
        List<TrainingExperience> trainglist = new ArrayList<TrainingExperience>();
        List<WorkingExperience> workinglist = new ArrayList<WorkingExperience>();

        try {
            int code = jobj.getInt("code");
            info.setmCode(code);
        } catch (JSONException e) {
            // A missing or non-numeric code is only logged, so mCode stays unset.
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        // A missing data or base section is read as empty, so code and message still reach the caller.
        JSONArray jsonArr = jobj.optJSONArray("data");
        if (jsonArr == null) {
            jsonArr = new JSONArray();
        }
        // Positions are fixed, and optJSONArray gives null for an index past the end or a
        // non-array element; for example, a "data" of [[{...}], []] gives a filled Resume, no
        // education entries, and null work and training arrays that become empty lists.
        JSONArray baseJsonArr = jsonArr.optJSONArray(0);
        JSONArray eduJsonArr = jsonArr.optJSONArray(1);
        JSONArray workJsonArr = jsonArr.optJSONArray(2);
        JSONArray trainJsonArr = jsonArr.optJSONArray(3);

        // Only the first basic-info object is used; an empty JSONObject stands in when it is
        // missing, so each optString below yields "".
        JSONObject jobj1 = baseJsonArr == null ? null : baseJsonArr.optJSONObject(0);
        if (jobj1 == null) {
            jobj1 = new JSONObject();
        }
        resume.setmAdress(jobj1.optString("residence_cn"));
        // mAge receives the raw "birthdate" string; no age is computed here.
        resume.setmAge(jobj1.optString("birthdate"));
        resume.setmExpectSalary(jobj1.optString("wage_cn")); // 期望薪酬
        resume.setmImg(jobj1.optString("photo_img")); // 头像
        resume.setmPhone(jobj1.optString("telephone"));
        resume.setmPostionName(jobj1.optString("intention_jobs")); // 意向职位
        // Status is true only when "sta" is exactly "1"; a missing key gives false.
        resume.setmStatus(jobj1.optString("sta").equals("1"));
        resume.setmSex(jobj1.optString("sex_cn")); // 性别
        resume.setmWorkAdress(jobj1.optString("district_cn"));// 工作地址
        resume.setmWorkNature(jobj1.optString("nature_cn"));// 工作性质

        // Each education entry gets display fields only; no "id" or "pid" is read here.
        if (eduJsonArr != null) {
            for (int i = 0; i < eduJsonArr.length(); i++) {
                JSONObject jobj2 = eduJsonArr.optJSONObject(i);
                EducationExperience expericence = new EducationExperience();
                expericence.setmDegreen(jobj2.optString("education_cn")); // 学历
                expericence.setmEndTime(jobj2.optString("endyear")); // 结束年份
                expericence.setmEndTimeMonth(jobj2.optString("endmonth")); // 结束月份
                expericence.setmMaster(jobj2.optString("speciality")); // 专业
                expericence.setmName(jobj2.optString("school")); // 学校名称
                expericence.setmStartTime(jobj2.optString("startyear")); // 入学时间
                                                                            // 年份
                expericence.setmStartTimeMonth(jobj2.optString("startmonth")); // 入学时间
                                                                                // 月份

                edulist.add(expericence);
            }
        }
        if (workJsonArr != null) {
            for (int i = 0; i < workJsonArr.length(); i++) {
                JSONObject jobj3 = workJsonArr.optJSONObject(i);
                WorkingExperience workExpericence = new WorkingExperience();
                workExpericence.setmCompany(jobj3.optString("companyname")); // 公司名称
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

                workinglist.add(workExpericence);
            }
        }
        if (trainJsonArr != null) {
            for (int i = 0; i < trainJsonArr.length(); i++) {
                JSONObject jobj4 = trainJsonArr.optJSONObject(i);
                TrainingExperience trainExpericence = new TrainingExperience();
                // "description" feeds both the training subject and, below, the training content,
                // while "course" goes into the training institution.
                trainExpericence.setmTrainingTech(jobj4
                        .optString("description")); // 培训科目
                trainExpericence.setmEndTime(jobj4.optString("endyear")); // 结束时间
                                                                            // 年份
                trainExpericence.setmEndTimeMonth(jobj4.optString("endmonth")); // 结束时间
                                                                                // 月份
                trainExpericence.setmTrainingSchool(jobj4.optString("course")); // 培训机构
                trainExpericence.setmContent(jobj4.optString("description")); // 培训内容
                trainExpericence.setmStartTime(jobj4.optString("startyear")); // 开始时间
                                                                                // 年份
                trainExpericence.setmStartTimeMonth(jobj4
                        .optString("startmonth")); // 开始时间 月份

                trainglist.add(trainExpericence);
            }
        }

        // Each list is passed even when empty.
        rdr.setmEduExpList(edulist);
        rdr.setmResume(resume);
        rdr.setmTrainExpList(trainglist);
        rdr.setmWorkingExpList(workinglist);

        info.setObject(rdr);
        // mData gets the whole nested "data" array as text.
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
