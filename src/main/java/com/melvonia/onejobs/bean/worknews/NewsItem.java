/*
 * Holds one work-news item. All four values are kept as strings, so the read count is not parsed
 * as a number.
 */
package com.melvonia.onejobs.bean.worknews;

/**
 * 一条职场资讯: 编号、标题、摘要（description）和阅读数（click）
 */
public class NewsItem {

	private String mId;
	private String mTitle;
	private String mContent;
	private String mReaderNum;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmReaderNum() {
		return mReaderNum;
	}

	public void setmReaderNum(String mReaderNum) {
		this.mReaderNum = mReaderNum;
	}
}
