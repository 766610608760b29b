/*
 * Collects the fields of an education-entry edit for the "educationEdit" api as a chained builder,
 * where each setter stores one value and returns this. The constructor does not encapsulate, so
 * the caller runs the inherited encapsulationRequestParam after the setters to add uid, token and
 * the other common fields. The string stored by that call cannot change if a setter runs later.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EducationEditParam extends ResumeCommonGsonParserParam {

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

	@SerializedName("school")
	@Expose
	private String school;

	@SerializedName("schid")
	@Expose
	private String schid;

	@SerializedName("degree")
	@Expose
	private String degree;

	@SerializedName("major")
	@Expose
	private String major;

	@SerializedName("description")
	@Expose
	private String description;

	public EducationEditParam() {
		this.api = "educationEdit";
	}

	public EducationEditParam setRId(String rid) {
		this.rid = rid;
		return this;
	}

	public EducationEditParam setId(String id) {
		this.id = id;
		return this;
	}

	public EducationEditParam setEtime(String etime) {
		this.etime = etime;
		return this;
	}

	public EducationEditParam setStime(String stime) {
		this.stime = stime;
		return this;
	}

	public EducationEditParam setSchool(String school) {
		this.school = school;
		return this;
	}

	/**
	 * Writes the schid field, which is sent under "schid".
	 */
	public EducationEditParam setSchoolId(String schoolid) {
		this.schid = schoolid;
		return this;
	}

	public EducationEditParam setDegree(String degree) {
		this.degree = degree;
		return this;
	}

	/**
	 * Writes the major field, which is sent under the key "major".
	 */
	public EducationEditParam setMarjor(String marjor) {
		this.major = marjor;
		return this;
	}

	public EducationEditParam setDescription(String description) {
		this.description = description;
		return this;
	}

}
