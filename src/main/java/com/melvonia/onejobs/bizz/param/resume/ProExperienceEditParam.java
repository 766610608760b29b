/*
 * Collects one project-experience entry for the "projectEdit" api as a chained builder, where each
 * setter stores a value and returns this. The caller runs the inherited encapsulationRequestParam
 * after the setters. That call fills uid, token, dateline, terminal and ip and fixes the posted
 * string.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProExperienceEditParam extends ResumeCommonParam {

	@SerializedName("rid")
	@Expose
	private String rid;

	@SerializedName("id")
	@Expose
	private String id;

	@SerializedName("etime")
	@Expose
	private String etime;

	@SerializedName("stime")
	@Expose
	private String stime;

	@SerializedName("cname")
	@Expose
	private String cname;

	@SerializedName("projectname")
	@Expose
	private String projectname;

	@SerializedName("actor")
	@Expose
	private String actor;

	@SerializedName("description")
	@Expose
	private String description;

	/**
	 * Sets only api; every other exposed field stays null until a setter or
	 * encapsulationRequestParam assigns it.
	 */
	public ProExperienceEditParam() {
		this.api = "projectEdit";
	}

	public ProExperienceEditParam setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public ProExperienceEditParam setId(String id) {
		this.id = id;
		return this;
	}

	public ProExperienceEditParam setEtime(String etime) {
		this.etime = etime;
		return this;
	}

	public ProExperienceEditParam setStime(String stime) {
		this.stime = stime;
		return this;
	}

	public ProExperienceEditParam setCname(String cname) {
		this.cname = cname;
		return this;
	}

	public ProExperienceEditParam setProjectName(String projectname) {
		this.projectname = projectname;
		return this;
	}

	public ProExperienceEditParam setActor(String actor) {
		this.actor = actor;
		return this;
	}

	public ProExperienceEditParam setDescription(String description) {
		this.description = description;
		return this;
	}

}
