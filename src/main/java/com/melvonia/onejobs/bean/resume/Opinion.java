/*
 * A serializable holder for one resume's job-seeking preferences: status, work mode, wanted area
 * and area code, job, job type and several salary values. Every field is a String with a plain
 * getter and setter, and nothing checks or converts the values.
 */
package com.melvonia.onejobs.bean.resume;

import java.io.Serializable;

public class Opinion implements Serializable {

	/**
	 * Fixed at 1 so Java serialization treats stored instances as the same class version; changing
	 * it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String jobstatus;
	/**
	 * Stored apart from jobstatus, and nothing here keeps the two in step, so setting one leaves
	 * the other unchanged; workmode_str and workmode behave the same way.
	 */
	private String jobstatus_str;
	private String workmode_str;

	public String getJobstatus_str() {
		return jobstatus_str;
	}

	public void setJobstatus_str(String jobstatus_str) {
		this.jobstatus_str = jobstatus_str;
	}

	public String getWorkmode_str() {
		return workmode_str;
	}

	public void setWorkmode_str(String workmode_str) {
		this.workmode_str = workmode_str;
	}

	public String getJobstatus() {
		return jobstatus;
	}

	public void setJobstatus(String jobstatus) {
		this.jobstatus = jobstatus;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getWorkmode() {
		return workmode;
	}

	public void setWorkmode(String workmode) {
		this.workmode = workmode;
	}

	public String getHopearea() {
		return hopearea;
	}

	public void setHopearea(String hopearea) {
		this.hopearea = hopearea;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getHopessalary() {
		return hopessalary;
	}

	public void setHopessalary(String hopessalary) {
		this.hopessalary = hopessalary;
	}

	public String getHopeesalary() {
		return hopeesalary;
	}

	public void setHopeesalary(String hopeesalary) {
		this.hopeesalary = hopeesalary;
	}

	public String getJobtype() {
		return jobtype;
	}

	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}

	public String getHopeareacode() {
		return hopeareacode;
	}

	public void setHopeareacode(String hopeareacode) {
		this.hopeareacode = hopeareacode;
	}

	/**
	 * These fields are declared after the accessors that use them, which Java allows; hopessalary
	 * and hopeesalary are two independent values.
	 */
	private String job;
	private String workmode;
	private String hopearea;
	private String salary;
	private String hopessalary;
	private String hopeesalary;
	private String jobtype;
	private String hopeareacode;
}
