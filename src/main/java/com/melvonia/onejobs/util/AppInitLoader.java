/*
 * Keeps the app's configuration dictionaries in memory: degrees, salaries, sites, provinces and
 * cities, areas, industries, schools and others. requestConfigData fetches them from the server.
 * It stores update, version and startup-image info in preferences, and caches each section as a
 * JSON string in ACache. ParserConfigTask then reads those cached strings on an AsyncTask and
 * fills the singleton's lists and maps. It fills them in place, so callers holding a list returned
 * by a getter see the new entries. Most list getters start onLoadConfig when their list is empty.
 * SearchAreaTask matches a city name to a site code and collects that site's child areas for a
 * caller-supplied CallBack.
 */
package com.melvonia.onejobs.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.home.Area;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.common.ConfigParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.util.upload.UploadFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared holder of parsed configuration; every list and map field is an instance field on
 * the one instance returned by getInstance.
 */
public class AppInitLoader {
	private static AppInitLoader mAppInitLoader = null;
	/**
	 * Lock object taken while the singleton is constructed; getObj and setObj expose it and allow
	 * it to be replaced.
	 */
	private static Object obj = new Object();
	/**
	 * Static so getters and the network callback can reach a context after construction; it is set
	 * only when the first instance is created.
	 */
	private static Context mContext;
	/**
	 * Site entries: key is the "areacode", value is the "area" name; SearchAreaTask compares city
	 * names against the values to find the code.
	 */
	private List<StringKey> mSiteList = new ArrayList<StringKey>();
	private List<StringKey> mDegreeList = new ArrayList<StringKey>();
	private List<StringKey> mSexList = new ArrayList<StringKey>();
	private List<StringKey> mWorkYearsList = new ArrayList<StringKey>();
	private List<StringKey> mNationList = new ArrayList<StringKey>();
	private List<StringKey> mPoliticalList = new ArrayList<StringKey>();
	private List<StringKey> mMarriageList = new ArrayList<StringKey>();
	private List<StringKey> mWorkStatusList = new ArrayList<StringKey>();
	private List<StringKey> mWorkNaturnList = new ArrayList<StringKey>();
	private List<StringKey> mExpectPositionList = new ArrayList<StringKey>();
	private List<StringKey> mScaleList = new ArrayList<StringKey>();
	private List<StringKey> mUpdatetimeList = new ArrayList<StringKey>();
	private List<StringKey> mSalaryList = new ArrayList<StringKey>();
	private List<StringKey> mSNatureList = new ArrayList<StringKey>();
	private List<StringKey> mSExperienceList = new ArrayList<StringKey>();
	private List<StringKey> mSDegreeList = new ArrayList<StringKey>();
	/**
	 * Flat list of areas with their parent ids, used by SearchAreaTask to pick the children of one
	 * site code.
	 */
	private List<Area> mSAreaList = new ArrayList<Area>();
	
	/**
	 * Result list of the most recent onSearchArea call; it is cleared before each search and then
	 * refilled by the background task.
	 */
	private List<StringKey> mCityAreaList = new ArrayList<StringKey>();
	private List<StringKey> mIndustryList = new ArrayList<StringKey>();
	private List<StringKey> mSchoolList = new ArrayList<StringKey>();
	/**
	 * Province to its cities; a province with no child cities maps to a one-element list holding
	 * the province itself.
	 */
	private Map<StringKey, List<StringKey>> mProvinceCityMap = new LinkedHashMap<StringKey, List<StringKey>>();
	/**
	 * City to its areas; a city with no child areas maps to a one-element list holding the city
	 * itself.
	 */
	private Map<StringKey, List<StringKey>> mCityAreaMap = new LinkedHashMap<StringKey, List<StringKey>>();
	/**
	 * Site code found by the last area search, or "0" when no site name matched.
	 */
	public String mAreaCode = "0";
	/**
	 * Receiver of the next SearchAreaTask result; each onSearchArea call replaces it.
	 */
	public CallBack mCallBack;
	public String versionCode;
	public String download_url;
	public String remark;
	public String startup_image;
	/**
	 * Startup-image validity times from the latest server response; the old_ pair holds the values
	 * read back from preferences so the two can be compared.
	 */
	private long startup_image_starttime;
	private long startup_image_expiretime;
	private long old_startup_image_starttime;
	private long old_startup_image_expiretime;
	private AppInitLoader(Context context) {
		mContext = context;
	}

	/**
	 * Like most list getters here, an empty list triggers onLoadConfig without forcing it. The
	 * same list object is still returned at once, possibly empty, and ParserConfigTask adds to it
	 * later.
	 */
	public List<StringKey> getmIndustryList() {
		if (mIndustryList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mIndustryList;
	}

	public void setmIndustryList(List<StringKey> mIndustryList) {
		this.mIndustryList = mIndustryList;
	}

	public List<StringKey> getmSchoolList() {
		if (mSchoolList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mSchoolList;
	}

	public void setmSchoolList(List<StringKey> mSchoolList) {
		this.mSchoolList = mSchoolList;
	}

	public List<StringKey> getmScaleList() {
		if (mScaleList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mScaleList;
	}

	public void setmScaleList(List<StringKey> mScaleList) {
		this.mScaleList = mScaleList;
	}

	public List<StringKey> getmUpdatetimeList() {
		if (mUpdatetimeList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mUpdatetimeList;
	}

	public void setmUpdatetimeList(List<StringKey> mUpdatetimeList) {
		this.mUpdatetimeList = mUpdatetimeList;
	}

	public List<StringKey> getmSalaryList() {
		if (mSalaryList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mSalaryList;
	}

	public void setmSalaryList(List<StringKey> mSalaryList) {
		this.mSalaryList = mSalaryList;
	}

	public List<StringKey> getmSNatureList() {
		if (mSNatureList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mSNatureList;
	}

	public void setmSNatureList(List<StringKey> mSNatureList) {
		this.mSNatureList = mSNatureList;
	}

	public List<StringKey> getmSExperienceList() {
		if (mSExperienceList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mSExperienceList;
	}

	public void setmSExperienceList(List<StringKey> mSExperienceList) {
		this.mSExperienceList = mSExperienceList;
	}

	public List<StringKey> getmSDegreeList() {
		if (mSDegreeList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mSDegreeList;
	}

	public String getStartup_image() {
		return startup_image;
	}

	public void setStartup_image(String startup_image) {
		this.startup_image = startup_image;
	}

	public void setmSDegreeList(List<StringKey> mSDegreeList) {
		this.mSDegreeList = mSDegreeList;
	}
	
	public static Object getObj() {
		return obj;
	}

	public static void setObj(Object obj) {
		AppInitLoader.obj = obj;
	}
	
	/**
	 * The context argument is used only when no instance exists yet; later calls return the
	 * existing instance whatever context they pass.
	 */
	public static AppInitLoader getInstance(Context context) {
		synchronized (new Object()) {
			if (mAppInitLoader == null) {
				synchronized (obj) {
					mAppInitLoader = new AppInitLoader(context);
				}
			}
		}
		return mAppInitLoader;
	}
	
	/**
	 * Starts a background parse of the cached JSON strings into the in-memory lists and maps.
	 */
	public void onExeIntDataParser() {
		new ParserConfigTask().execute(0);
	}
	/**
	 * The list is cleared here on the calling thread before the task starts, so the background
	 * task only appends matches for this city.
	 */
	public void onSearchArea(String city, CallBack callBack) {
		this.mCallBack = callBack;
		mCityAreaList.clear();
		new SearchAreaTask().execute(city);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void parserPositionData(String obj, List<StringKey> list) {
		try {
			JSONArray posArray = new JSONArray(obj);
			if (posArray != null) {
				for (int i = 0; i < posArray.length(); i++) {
					JSONObject posObj = posArray.optJSONObject(i);
					StringKey key = new StringKey();
					key.setKey(posObj.optString("jobid"));
					key.setValues(posObj.optString("name"));
					list.add(key);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves a city name to a site code off the main thread, then hands the code to mCallBack on
	 * the main thread.
	 */
	private class SearchAreaTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so the callback may update UI; result is the
			// code returned by doInBackground.
			mCallBack.onCallBack(result);
		}

		@Override
		protected String doInBackground(String... params) {
			// Each non-matching site resets the code to "0" and a match stops the loop. Example:
			// sites ("101","X"), ("102","Y") and city "Y" give "0" after the first entry and then
			// "102".
			for (StringKey stringKey : mSiteList) {
				if (stringKey.getValues().equals(params[0])) {
					mAreaCode = stringKey.getKey();
					break;
				} else {
					mAreaCode = "0";
				}
			}
				// Every area whose parent id equals the resolved code becomes a StringKey with the
				// area id as key and its name as value. With code "0", only areas whose pid is "0"
				// are collected.
				for (Area ar : mSAreaList) {
					if (ar.getmParentId().equals(mAreaCode)) {
						StringKey sk = new StringKey();
						sk.setValues(ar.getmName());
						sk.setKey(ar.getmAreaID());
						mCityAreaList.add(sk);
					}
				}
			return mAreaCode;
		}

	}

	public interface CallBack {
		public void onCallBack(String result);
	}

	/**
	 * Rebuilds the in-memory dictionaries from the ACache strings written by requestConfigData; it
	 * is started by onExeIntDataParser.
	 */
	private class ParserConfigTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			try {
				// Clearing first lets a repeated parse replace, rather than append to, the lists
				// that clearData covers.
				clearData();
				String config_datalib = ACache.get(mContext).getAsString(
						"config_datalib");
				// The "datalib" cache holds an object whose "rencai" member carries one array per
				// dictionary; each array element is an object with "id" and "value".
				if (!TextUtils.isEmpty(config_datalib)) {
					JSONObject rencai = new JSONObject(config_datalib)
							.optJSONObject("rencai");
					// 期望学历
					parserKeyValueData(rencai, "degree", mDegreeList);
					// 性别
					parserKeyValueData(rencai, "sex", mSexList);
					// 工作年限
					parserKeyValueData(rencai, "experience", mWorkYearsList);
					// 工作状态
					parserKeyValueData(rencai, "jobstatus", mWorkStatusList);
					// 政治面貌
					parserKeyValueData(rencai, "political", mPoliticalList);
					// 民族类型
					parserKeyValueData(rencai, "nation", mNationList);
					// 婚姻状况
					parserKeyValueData(rencai, "marriage", mMarriageList);
					// 工作性质
					parserKeyValueData(rencai, "s_workmode", mWorkNaturnList);
					// 单位规模
					parserKeyValueData(rencai, "s_scale", mScaleList);
					// 学历要求
					parserKeyValueData(rencai, "s_degree", mSDegreeList);
					// 单位性质
					parserKeyValueData(rencai, "s_nature", mSNatureList);
					// 工作经验
					parserKeyValueData(rencai, "s_experience", mSExperienceList);
					// 薪水待遇
					parserKeyValueData(rencai, "s_salary", mSalaryList);
					// 刷新时间
					parserKeyValueData(rencai, "s_updatetime", mUpdatetimeList);
				}
					// The remaining sections are read even when no datalib string is cached,
					// because each has its own cache key.
					String config_site = ACache.get(mContext).getAsString(
							"config_site");
					if (!TextUtils.isEmpty(config_site)) {
						parserSiteData(config_site, mSiteList);
					}

					String config_jobtype = ACache.get(mContext).getAsString(
							"config_jobtype");
					if (!TextUtils.isEmpty(config_jobtype)) {
						parserPositionData(config_jobtype, mExpectPositionList);
					}

					// 地区
					String config_province = ACache.get(mContext).getAsString(
							"config_province");
					// Province data fills both the province-to-city map and the city-to-area map
					// in one pass.
					if (!TextUtils.isEmpty(config_province)) {
						parserPlaceData(config_province, mProvinceCityMap, mCityAreaMap);
					}

					String config_area = ACache.get(mContext).getAsString(
							"config_area");
					if (!TextUtils.isEmpty(config_area)) {
						parserAreaData(config_area);
					}

					String config_industry = ACache.get(mContext).getAsString(
							"config_industry");
					if (!TextUtils.isEmpty(config_industry)) {
						parserIndustryData(config_industry);
					}

					String config_school = ACache.get(mContext).getAsString(
							"config_school");
					if (!TextUtils.isEmpty(config_school)) {
						parserSchoolData(config_school);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Nothing is returned and onPostExecute is not overridden, so no one is told when
			// parsing finishes; results show up only through the shared lists.
			return null;

		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		private void parserSchoolData(String obj) {
			try {
				JSONArray array = new JSONArray(obj);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj2 = array.optJSONObject(i);
						StringKey sch = new StringKey();
						sch.setValues(obj2.optString("name"));
						sch.setKey(obj2.optString("schid"));
						mSchoolList.add(sch);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		private void parserIndustryData(String obj) {
			try {
				JSONArray array = new JSONArray(obj);
				if (array != null) {
					// A leading entry with key "0" and the label "不限" is added before the server
					// entries, so industry index 0 is always that entry after a successful parse.
					StringKey stringKey = new StringKey();
					stringKey.setKey("0");
					stringKey.setValues("不限");
					mIndustryList.add(stringKey);
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj2 = array.optJSONObject(i);
						StringKey in = new StringKey();
						in.setKey(obj2.optString("indid"));
						in.setValues(obj2.optString("name"));
						mIndustryList.add(in);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		private void parserAreaData(String obj) {
			try {
				JSONArray array = new JSONArray(obj);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj2 = array.optJSONObject(i);
						Area area = new Area();
						area.setmAreaID(obj2.optString("areaid"));
						area.setmName(obj2.optString("name"));
						area.setmParentId(obj2.optString("pid"));
						mSAreaList.add(area);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Resets the lists and the province map before a reparse. The city-to-area map, the school
		 * list and the search result list are not cleared here.
		 */
		private void clearData() {
			mSiteList.clear();
			mSAreaList.clear();
			mDegreeList.clear();
			mSexList.clear();
			mWorkYearsList.clear();
			mProvinceCityMap.clear();
			mExpectPositionList.clear();
			mWorkStatusList.clear();
			mWorkNaturnList.clear();
			mNationList.clear();
			mPoliticalList.clear();
			mMarriageList.clear();
			mScaleList.clear();
			mUpdatetimeList.clear();
			mSalaryList.clear();
			mSNatureList.clear();
			mSExperienceList.clear();
			mSDegreeList.clear();
			mIndustryList.clear();

		}

		/**
		 * Missing keys give a null array and leave the list untouched. Each element becomes a
		 * StringKey with "id" as key and "value" as value.
		 */
		private void parserKeyValueData(JSONObject objc, String jsonKey,
				List<StringKey> list) {
			JSONArray array = objc.optJSONArray(jsonKey);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					StringKey key = new StringKey();
					key.setKey(obj.optString("id"));
					key.setValues(obj.optString("value"));
					list.add(key);
				}
			}
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		public void parserSiteData(String obj, List<StringKey> list) {
			try {
				JSONArray posArray = new JSONArray(obj);
				if (posArray != null) {
					for (int i = 0; i < posArray.length(); i++) {
						JSONObject posObj = posArray.optJSONObject(i);
						StringKey key = new StringKey();
						key.setKey(posObj.optString("areacode"));
						key.setValues(posObj.optString("area"));
						list.add(key);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		private void parserAreaData(JSONObject obj,
				Map<StringKey, List<Map<StringKey, List<StringKey>>>> map) {
			JSONArray proviceArray = obj.optJSONArray("province");
			for (int i = 0; i < proviceArray.length(); i++) {
				JSONObject proviceObj = proviceArray.optJSONObject(i);
				StringKey key = new StringKey();
				key.setKey(proviceObj.optString("areaid"));
				key.setValues(proviceObj.optString("name"));
				List<Map<StringKey, List<StringKey>>> list = new ArrayList<Map<StringKey, List<StringKey>>>();
				JSONArray cityArray = proviceObj.optJSONArray("child");
				if (cityArray == null || cityArray.length() == 0) {
					Map<StringKey, List<StringKey>> mapTemp = new HashMap<StringKey, List<StringKey>>();
					map.put(key, null);
					list.add(mapTemp);
				} else {
					for (int j = 0; j < cityArray.length(); j++) {
						JSONObject cityObj = cityArray.optJSONObject(j);
						Map<StringKey, List<StringKey>> areaMap = new LinkedHashMap<StringKey, List<StringKey>>();
						StringKey key2 = new StringKey();
						key2.setKey(cityObj.optString("areaid"));
						key2.setValues(cityObj.optString("name"));
						List<StringKey> arealist = new ArrayList<StringKey>();
						JSONArray areaArray = cityObj.optJSONArray("child");
						for (int k = 0; k < areaArray.length(); k++) {
							JSONObject areaObj = areaArray.optJSONObject(k);
							StringKey key3 = new StringKey();
							key3.setKey(areaObj.optString("areaid"));
							key3.setValues(areaObj.optString("name"));
							arealist.add(key3);
						}
						areaMap.put(key2, arealist);
						list.add(areaMap);
					}
				}
				map.put(key, list);
			}
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		private void parserPlaceData(String obj,
				Map<StringKey, List<StringKey>> map,
				Map<StringKey, List<StringKey>> cityAreamap) {
			try {
				JSONArray proviceArray = new JSONArray(obj);
				if (proviceArray == null) {
					return;
				}
				for (int i = 0; i < proviceArray.length(); i++) {
					JSONObject proviceObj = proviceArray.optJSONObject(i);
					StringKey key = new StringKey();
					key.setKey(proviceObj.optString("areaid"));
					key.setValues(proviceObj.optString("name"));
					List<StringKey> citylist = new ArrayList<StringKey>();
					JSONArray cityArray = proviceObj.optJSONArray("child");
					// With no cities, the province stands in as its own only city so the picker
					// still has one entry.
					if (cityArray == null || cityArray.length() == 0) {
						citylist.add(key);
					} else {
						for (int j = 0; j < cityArray.length(); j++) {
							JSONObject cityObj = cityArray.optJSONObject(j);
							StringKey key2 = new StringKey();
							key2.setKey(cityObj.optString("areaid"));
							key2.setValues(cityObj.optString("name"));
							citylist.add(key2);
							JSONArray areaArray = cityObj.optJSONArray("child");
							List<StringKey> arealist = new ArrayList<StringKey>();
							// With no areas, the city stands in as its own only area.
							if (areaArray == null || areaArray.length() == 0) {
								arealist.add(key2);
							} else {
								for (int k = 0; k < areaArray.length(); k++) {
									JSONObject areaObj = areaArray
											.optJSONObject(k);
									StringKey key3 = new StringKey();
									key3.setKey(areaObj.optString("areaid"));
									key3.setValues(areaObj.optString("name"));
									arealist.add(key3);
								}
							}
							cityAreamap.put(key2, arealist);
						}
					}
					map.put(key, citylist);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Unlike most list getters, this one and the map getters below return their data without
	 * starting a load when empty.
	 */
	public List<StringKey> getmSiteList() {
		return mSiteList;
	}

	public void setmSiteList(List<StringKey> mSiteList) {
		this.mSiteList = mSiteList;
	}

	public List<StringKey> getmDegreeList() {
		if (mDegreeList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mDegreeList;
	}

	public void setmDegreeList(List<StringKey> mDegreeList) {
		this.mDegreeList = mDegreeList;
	}

	public List<StringKey> getmSexList() {
		if (mSexList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mSexList;
	}

	public void setmSexList(List<StringKey> mSexList) {
		this.mSexList = mSexList;
	}

	public List<StringKey> getmWorkYearsList() {
		if (mWorkYearsList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mWorkYearsList;
	}

	public void setmWorkYearsList(List<StringKey> mWorkYearsList) {
		this.mWorkYearsList = mWorkYearsList;
	}

	public List<StringKey> getmNationList() {
		if (mNationList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mNationList;
	}

	public void setmNationList(List<StringKey> mNationList) {
		this.mNationList = mNationList;
	}

	public List<StringKey> getmPoliticalList() {
		if (mPoliticalList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mPoliticalList;
	}

	public void setmPoliticalList(List<StringKey> mPoliticalList) {
		this.mPoliticalList = mPoliticalList;
	}

	public List<StringKey> getmMarriageList() {
		if (mMarriageList.size() == 0) {
			onLoadConfig(mContext, false);
		}
		return mMarriageList;
	}

	public void setmMarriageList(List<StringKey> mMarriageList) {
		this.mMarriageList = mMarriageList;
	}

	public List<StringKey> getmWorkStatusList() {
		if (mWorkStatusList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mWorkStatusList;
	}

	public void setmWorkStatusList(List<StringKey> mWorkStatusList) {
		this.mWorkStatusList = mWorkStatusList;
	}

	public List<StringKey> getmWorkNaturnList() {
		if (mWorkNaturnList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mWorkNaturnList;
	}

	public void setmWorkNaturnList(List<StringKey> mWorkNaturnList) {
		this.mWorkNaturnList = mWorkNaturnList;
	}

	public List<StringKey> getmExpectPositionList() {
		if (mExpectPositionList.size() == 0) {
			onLoadConfig(mContext, false);
		}		
		return mExpectPositionList;
	}

	public void setmExpectPositionList(List<StringKey> mExpectPositionList) {
		this.mExpectPositionList = mExpectPositionList;
	}

	public Map<StringKey, List<StringKey>> getmProvinceCityMap() {
		return mProvinceCityMap;
	}

	public void setmProvinceCityMap(Map<StringKey, List<StringKey>> mWorkPlaceMap) {
		this.mProvinceCityMap = mWorkPlaceMap;
	}

	public Map<StringKey, List<StringKey>> getmCityAreaMap() {
		return mCityAreaMap;
	}

	public void setmCityAreaMap(
			Map<StringKey, List<StringKey>> mAreaMap) {
		this.mCityAreaMap = mAreaMap;
	}
	public List<Area> getmSAreaList() {
		return mSAreaList;
	}

	public void setmSAreaList(List<Area> mSAreaList) {
		this.mSAreaList = mSAreaList;
	}

	public List<StringKey> getmCityAreaList() {
		return mCityAreaList;
	}

	public void setmCityAreaList(List<StringKey> mCityAreaList) {
		this.mCityAreaList = mCityAreaList;
	}
	/**
	 * Clears the selected flag on the work-mode, scale, update-time, nature, degree and industry
	 * lists only; the salary and experience lists keep their flags.
	 */
	public void resetFilter(){
		for (StringKey stringKey : mWorkNaturnList) {
			stringKey.setSelect(false);
		}
		for (StringKey stringKey : mScaleList) {
			stringKey.setSelect(false);
		}
		for (StringKey stringKey : mUpdatetimeList) {
			stringKey.setSelect(false);
		}
		for (StringKey stringKey : mSNatureList) {
			stringKey.setSelect(false);
		}
		for (StringKey stringKey : mSDegreeList) {
			stringKey.setSelect(false);
		}
		for (StringKey stringKey : mIndustryList) {
			stringKey.setSelect(false);
		}
	}
	/**
	 * Builds the request from the cached per-section update times. With isForce false, a request
	 * is made only when no update times are cached yet, that is, before any successful load.
	 */
	public void onLoadConfig(Context context,boolean isForce){
		ConfigParam param = new ConfigParam();
		String config_updatetime = ACache.get(context).getAsString("config_updatetime");

		// No cached times means a first load: every time is "0" and the flag asks for the datalib,
		// area, industry and site sections.
		if (TextUtils.isEmpty(config_updatetime)) {
			param.setArea_time("0").setDatalib_time("0").setIndustry_time("0").setJobtype_time("0").setSchool_time("0").setTerminal_time("0").setFlag("datalib,area,industry,site");
		} else {
			try {
				new JSONObject(config_updatetime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONObject updateTime = new JSONObject(config_updatetime);
				if (updateTime == null) {
					param.setArea_time("0").setDatalib_time("0").setIndustry_time("0").setJobtype_time("0").setSchool_time("0").setTerminal_time("0").setFlag("datalib,area,industry,site");
				} else {
					// getString throws when a key is missing. The chain then stops at that key,
					// later times stay unset, and the exception is only printed before any forced
					// request goes out.
					param.setArea_time(updateTime.getString("area_time"))
							.setDatalib_time(updateTime.getString("datalib_time"))
							.setIndustry_time(updateTime.getString("industry_time"))
							.setJobtype_time(updateTime.getString("jobtype_time"))
							.setSchool_time(updateTime.getString("school_time"))
							.setTerminal_time(updateTime.getString("terminal_time"))
							.setFlag("datalib,area,industry,site");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A forced call always requests; otherwise a cache that already holds update times
		// suppresses the request.
		if (isForce) {
			requestConfigData(context, param);
		}else {
			if (TextUtils.isEmpty(config_updatetime)) {	
				requestConfigData(context, param);
			}
		}
	}
	/**
	 * Sends the config request and, on success, stores update and startup-image info and caches
	 * each returned section for ParserConfigTask.
	 */
	private void requestConfigData(Context context, ConfigParam param) {
		Api.action_get_config(context, param.getRequestParam(context),
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// Only result code 1 is handled; any other code leaves caches and lists
						// untouched.
						if (resultInfo.getmCode() == 1) {
							try {
								JSONObject obj = new JSONObject(resultInfo.getmData());
								// version, download_url, remark, startup_image and both startup
								// times are read with getString or getLong. If any is absent, the
								// catch below skips everything after it, including all section
								// caching.
								versionCode = obj.getString("version");
								download_url = obj.getString("download_url");
								remark = obj.getString("remark");
								SharePreferenceUtils.getInstance(mContext).saveUpdateInfo(versionCode, download_url, remark);
								
								startup_image = obj.getString("startup_image");
								SharePreferenceUtils.getInstance(mContext).saveStartImageUrl(startup_image);
								
								startup_image_starttime = obj.getLong("startup_image_starttime");
								startup_image_expiretime = obj.getLong("startup_image_expiretime");
								
								old_startup_image_starttime = SharePreferenceUtils.getInstance(mContext).getStartupimageStarttime();
								old_startup_image_expiretime = SharePreferenceUtils.getInstance(mContext).getStartupimageExpireTime();
								
								// The image is downloaded again only when the start or expire time
								// differs from the stored pair, and the new pair is saved before
								// the download starts.
								if (startup_image_starttime == old_startup_image_starttime 
										&& startup_image_expiretime == old_startup_image_expiretime) {
									Log.d("APPskin", "启动页图片未更换");
								} else {
									SharePreferenceUtils.getInstance(mContext).saveStartupimageStartTime(startup_image_starttime);
									SharePreferenceUtils.getInstance(mContext).saveStartupimageExpireTime(startup_image_expiretime);
									Log.d("APPskin", "启动页图片已更换");
									UploadFile.getInstance().downloadAppSkin(mContext, startup_image);
								
								} 
									
								// 数据库
								JSONObject datalib = obj.optJSONObject("datalib");
								// Each section is cached only when present in the response, so a
								// partial response leaves older cached sections in place.
								if (datalib != null && !TextUtils.isEmpty(datalib.toString())) {
									ACache.get(context).put("config_datalib", datalib.toString());
								}
								// 站点
								JSONArray site = obj.optJSONArray("site");
								if (site != null && !TextUtils.isEmpty(site.toString())) {
									ACache.get(context).put("config_site", site.toString());
								}
								// 地区
								JSONArray area = obj.optJSONArray("area");
								if (area != null && !TextUtils.isEmpty(area.toString())) {
									ACache.get(context).put("config_area", area.toString());
								}
								// 省市
								JSONArray province = obj.optJSONArray("province");
								if (province != null && !TextUtils.isEmpty(province.toString())) {
									ACache.get(context).put("config_province", province.toString());
								}
								// 职业
								JSONArray jobtype = obj.optJSONArray("jobtype");
								if (jobtype != null && !TextUtils.isEmpty(jobtype.toString())) {
									ACache.get(context).put("config_jobtype", jobtype.toString());
								}
								// 行业
								JSONArray industry = obj.optJSONArray("industry");
								if (industry != null && !TextUtils.isEmpty(industry.toString())) {
									ACache.get(context).put("config_industry", industry.toString());
								}
								// 院校
								JSONArray school = obj.optJSONArray("school");
								if (school != null && !TextUtils.isEmpty(school.toString())) {
									ACache.get(context).put("config_school", school.toString());
								}
								// 更新时间
								JSONObject updatetime = obj.optJSONObject("updatetime");
								// Saving update times here is what makes later non-forced
								// onLoadConfig calls skip the network.
								if (updatetime != null && !TextUtils.isEmpty(updatetime.toString())) {
									ACache.get(context).put("config_updatetime", updatetime.toString());
								}
								// A parse runs only when the response had datalib and the sex list
								// is still empty, that is, on first load. Later refreshes update
								// the cache but not the in-memory lists.
								if (datalib != null && !TextUtils.isEmpty(datalib.toString()) && mSexList.size() == 0) {
									onExeIntDataParser();
								} 
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
}
