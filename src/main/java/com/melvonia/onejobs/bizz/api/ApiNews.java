/*
 * Builds GET request URLs for the news interface and passes each one, with the caller's xpath and
 * callback, to DataLoadAndParser.loadAndParserData, which does the loading and parsing. Where
 * used, slot 1 of URLParams carries the type id and slot 2 the page. Both are appended without
 * encoding or emptiness checks, so a null becomes the text null.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;

import com.melvonia.onejobs.bizz.lib1.DataLoadAndParser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.net.URLParams;

public class ApiNews {

	/**
	 * Needs no slots, and myParam is not read.
	 */
	public static void get_first_category(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example" + "/interface/news_category.php?androidkey="
				+ "YOUR_ANDROID_KEY";
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * Slot 1 is the parent type id and slot 2 the page of second-level categories.
	 */
	public static void get_second_category(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example" + "/interface/news_category_second.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&typeid=" + myParam.getmParam1()
				+ "&page=" + myParam.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * Takes the same slots as get_second_category but lists the articles of that type.
	 */
	public static void get_news_list(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example" + "/interface/news_list.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&typeid=" + myParam.getmParam1()
				+ "&page=" + myParam.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}
}
