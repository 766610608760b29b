/*
 * Holds one first-level news category for a selectable grid.
 */
package com.melvonia.onejobs.bean.worknews;

/**
 * 新闻一级分类（news_category.php 的 id、typename），mIsSelect 标记网格中选中的一项
 */
public class NewsFirstCategory {

	private String mId;
	private String mName;
	/**
	 * Defaults to false; the parser sets it to true on the first category only.
	 */
	private boolean mIsSelect;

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

	public boolean ismIsSelect() {
		return mIsSelect;
	}

	public void setmIsSelect(boolean mIsSelect) {
		this.mIsSelect = mIsSelect;
	}
}
