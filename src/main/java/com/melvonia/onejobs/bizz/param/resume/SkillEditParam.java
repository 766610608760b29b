/*
 * Collects a "skillEdit" request as a chained builder, where each setter stores one value and
 * returns this. Encapsulation is left to the caller and must come after the setters.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkillEditParam extends ResumeCommonParam {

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
	 * @uses 技能名称
	 */
	@SerializedName("skillname")
	@Expose
	private String skillname;

	/**
	 * @uses 技能熟练度
	 */
	@SerializedName("level")
	@Expose
	private String skilllevel;

	public SkillEditParam() {
		this.api = "skillEdit";
	}

	public SkillEditParam setSkillName(String name) {
		this.skillname = name;
		return this;
	}

	/**
	 * Writes the skilllevel field, which is sent under the key "level".
	 */
	public SkillEditParam setLevel(String level) {
		this.skilllevel = level;
		return this;
	}

	public SkillEditParam setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public SkillEditParam setId(String id) {
		this.id = id;
		return this;
	}
}
