/*
 * Collects a "descriptionEdit" request with id, rid, type and content as a chained builder, where
 * each setter returns this. The caller runs the inherited encapsulationRequestParam after the
 * setters to add the common fields and produce the posted string, which later setter calls cannot
 * change.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelfIntroEditParam extends ResumeCommonParam {

	@SerializedName("id")
	@Expose
	private String id;

	/**
	 * @uses 简历ID
	 */
	@SerializedName("rid")
	@Expose
	private String rid;

	/**
	 * @uses 类型
	 */
	@SerializedName("type")
	@Expose
	private String type;

	/**
	 * @uses 内容
	 */
	@SerializedName("content")
	@Expose
	private String content;

	public SelfIntroEditParam() {
		this.api = "descriptionEdit";
	}
	
	public SelfIntroEditParam setType(String type) {
		this.type = type;
		return this;
	}

	public SelfIntroEditParam setContent(String content) {
		this.content = content;
		return this;
	}

	public SelfIntroEditParam setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public SelfIntroEditParam setId(String id) {
		this.id = id;
		return this;
	}

}
