/*
 * Holds the id and name of one second-level news category.
 */
package com.melvonia.onejobs.bean.worknews;

/**
 * 新闻二级分类（news_category_second.php 中带 typename 的项）
 */
public class NewsSecondCategory {

	private String mId;
	private String mName;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}
}
