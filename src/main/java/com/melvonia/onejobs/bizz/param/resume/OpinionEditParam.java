/*
 * Collects job-preference fields for the "wannaEdit" api as a chained builder, where every setter
 * stores one value and returns this. Nothing is encapsulated in the constructor. The inherited
 * encapsulationRequestParam must run after the setters to add the common fields and produce the
 * posted string.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpinionEditParam extends ResumeCommonParam {

	@SerializedName("jobstatus")
	@Expose
	private String jobstatus;
	@SerializedName("jobtype")
	@Expose
	private String jobtype;
	/**
	 * hopessalary and hopeesalary are two separate keys, each with its own setter.
	 */
	@SerializedName("hopessalary")
	@Expose
	private String hopessalary;
	@SerializedName("job")
	@Expose
	private String job;
	@SerializedName("hopeesalary")
	@Expose
	private String hopeesalary;
	/**
	 * jobnature is sent under "worknode" and jobnote under "note", so the setter names do not
	 * match the JSON keys.
	 */
	@SerializedName("worknode")
	@Expose
	private String jobnature;
	@SerializedName("note")
	@Expose
	private String jobnote;
	@SerializedName("hopearea")
	@Expose
	private String hopearea;
	@SerializedName("hopeareacode")
	@Expose
	private String hopeareacode;

	public OpinionEditParam() {
		this.api = "wannaEdit";
	}

	public OpinionEditParam setJobstatus(String jobstatus) {
		this.jobstatus = jobstatus;
		return this;
	}

	public OpinionEditParam setJobtype(String jobtype) {
		this.jobtype = jobtype;
		return this;
	}

	public OpinionEditParam setHopessalary(String hopessalary) {
		this.hopessalary = hopessalary;
		return this;
	}

	public OpinionEditParam setJob(String job) {
		this.job = job;
		return this;
	}

	public OpinionEditParam setHopeesalary(String hopeesalary) {
		this.hopeesalary = hopeesalary;
		return this;
	}

	public OpinionEditParam setJobnature(String jobnature) {
		this.jobnature = jobnature;
		return this;
	}

	public OpinionEditParam setJobnote(String jobnote) {
		this.jobnote = jobnote;
		return this;
	}

	public OpinionEditParam setHopearea(String hopearea) {
		this.hopearea = hopearea;
		return this;
	}

	public OpinionEditParam setHopeareacode(String hopeareacode) {
		this.hopeareacode = hopeareacode;
		return this;
	}

}
