/*
 * Holds one category name together with the list of Position entries under it, as a plain data
 * holder with no logic of its own.
 */
package com.melvonia.onejobs.bean.response;

import com.melvonia.onejobs.bean.resume.Position;

import java.util.List;

/**
 * 期望职位列表的响应类
 */
public class ExpectPositionResponse {

	private String mCategoryName; // 分类名称
	private List<Position> mList; // 列表

	public String getmCategoryName() {
		return mCategoryName;
	}

	public void setmCategoryName(String mCategoryName) {
		this.mCategoryName = mCategoryName;
	}

	public List<Position> getmList() {
		return mList;
	}

	public void setmList(List<Position> mList) {
		this.mList = mList;
	}

}
