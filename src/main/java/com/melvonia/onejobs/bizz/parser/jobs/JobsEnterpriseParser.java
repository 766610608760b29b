/*
 * Turns a company-detail response into a ResultInfo carrying an EnterpriseInfo. The company fields
 * come from the first object of "data", or from "data" itself when it is an object. The job list
 * comes from the top-level "data2" array, and the banner images from the company object's "banner"
 * array. The object overload always returns a ResultInfo with the code, raw "data" text and
 * "errormsg" set, and attaches the EnterpriseInfo only when a company object exists.
 */
package com.melvonia.onejobs.bizz.parser.jobs;

import android.text.TextUtils;

import com.melvonia.onejobs.bean.Banner;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.EnterpriseInfo;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 企业详情
 */
public class JobsEnterpriseParser implements Parser {

    @Override
    public Object fromJson(JSONObject jobj) {
        ResultInfo info = new ResultInfo();
        EnterpriseInfo enterpriseInfo = new EnterpriseInfo();

        try {
            // getInt throws when "code" is missing or not numeric; the catch only logs, so parsing
            // goes on with the code left unset.
            int code = jobj.getInt("code");
            info.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }

        JSONArray jsonArr = jobj.optJSONArray("data");
        JSONObject jobjDetail;
        // optJSONArray returns null when data is an object, so the object form is tried next; if
        // data is neither, jobjDetail is null and the result is returned without an object.
        if (jsonArr == null) {// data 可能不是数组而是对象
            jobjDetail = jobj.optJSONObject("data");
        } else {
            // Only the first element is used; an empty array or a non-object first element gives
            // null here and takes the early return below.
            jobjDetail = jsonArr.optJSONObject(0);
        }
        if (jobjDetail == null) {
            info.setmData(jobj.optString("data"));
            info.setmMessage(jobj.optString("errormsg"));
            return info;
        }
        enterpriseInfo.setmAddress(jobjDetail.optString("district_cn"));
        enterpriseInfo.setmId(jobjDetail.optString("uid"));

        // The description falls back to "contents" when "company_desc" is absent or empty, since
        // optString yields "" for a missing key.
        if (!TextUtils.isEmpty(jobjDetail.optString("company_desc"))){
            enterpriseInfo.setmDesc(jobjDetail.optString("company_desc"));
        }else {
            enterpriseInfo.setmDesc(jobjDetail.optString("contents"));
        }

        enterpriseInfo.setmName(jobjDetail.optString("companyname"));
        enterpriseInfo.setmNature(jobjDetail.optString("nature_cn"));
        enterpriseInfo.setmScale(jobjDetail.optString("scale_cn"));
        enterpriseInfo.setmTrade(jobjDetail.optString("trade_cn"));
        // optString returns "" for a missing key, so equals never sees null and a missing flag
        // reads as not public.
        enterpriseInfo.setmIsPublic(jobjDetail.optString("telephone_show").equals("1"));
        enterpriseInfo.setmPhoneNum(jobjDetail.optString("telephone"));


        List<Jobs> list = new ArrayList<Jobs>();
        // "data2" is read from the top-level object, not the company object; when it is absent the
        // job list stays empty but is still set.
        JSONArray jsonJobsArr = jobj.optJSONArray("data2");//职位
        if (jsonJobsArr != null) {
            for (int i = 0; i < jsonJobsArr.length(); i++) {
                JSONObject jsonJobsDetail = jsonJobsArr.optJSONObject(i);
                Jobs jobsDetail = new Jobs();
                jobsDetail.setmId(jsonJobsDetail.optString("id"));
                jobsDetail.setmSalary(jsonJobsDetail.optString("wage_cn"));
                jobsDetail.setmJobsName(jsonJobsDetail.optString("jobs_name"));
                list.add(jobsDetail);
            }
        }

        List<Banner> imglist = new ArrayList<Banner>();
        JSONArray jsonImgArr = jobjDetail.optJSONArray("banner");//banner图
        if (jsonImgArr != null) {
            for (int i = 0; i < jsonImgArr.length(); i++) {
                // Each banner entry is a plain string, the image URL, so optString(i) is used
                // rather than optJSONObject.
                String imgUrl = jsonImgArr.optString(i);
                Banner banner = new Banner();
                banner.setmImage(imgUrl);
                imglist.add(banner);

            }
        }
        enterpriseInfo.setmList(list);
        enterpriseInfo.setmBannerList(imglist);

        info.setObject(enterpriseInfo);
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
            // Malformed text is logged and yields null, while the object overload never returns
            // null.
            return null;
        }
    }
}
