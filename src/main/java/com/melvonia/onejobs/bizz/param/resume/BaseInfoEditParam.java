/*
 * Collects the fields of a basic-information edit request as a chained builder: each setter stores
 * one value and returns the same object, so calls can be strung together. The no-argument
 * constructor sets api to "baseEdit". The common fields such as uid and token stay unset until the
 * inherited encapsulationRequestParam runs. Every field carries @Expose and a @SerializedName key,
 * so a Java field name can differ from the key it is sent under.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseInfoEditParam extends ResumeCommonGsonParserParam {

	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("sex")
	@Expose
	private String sex;
	@SerializedName("degree")
	@Expose
	private String degree;
	@SerializedName("experience")
	@Expose
	private String experience;
	@SerializedName("birthyear")
	@Expose
	private String birthyear;
	@SerializedName("birthmonth")
	@Expose
	private String birthmonth;
	@SerializedName("birthdate")
	@Expose
	private String birthdate;
	@SerializedName("height")
	@Expose
	private String height;
	@SerializedName("marriage")
	@Expose
	private String marriage;
	@SerializedName("political")
	@Expose
	private String political;
	@SerializedName("nation")
	@Expose
	private String nation;
	/**
	 * Sent under the key "idcard", not "identity"; setIdentity writes it.
	 */
	@SerializedName("idcard")
	@Expose
	private String identity;
	@SerializedName("hkarea")
	@Expose
	private String hkarea;
	@SerializedName("hkareacode")
	@Expose
	private String hkareacode;
	@SerializedName("jzdarea")
	@Expose
	private String jzdarea;
	@SerializedName("jzdareacode")
	@Expose
	private String jzdareacode;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("phone")
	@Expose
	private String phone;
	/**
	 * The key keeps its capitals exactly as "QQnum", because JSON keys are case-sensitive.
	 */
	@SerializedName("QQnum")
	@Expose
	private String QQnum;

	/**
	 * Chains to the no-argument constructor first, so api is "baseEdit" before the four main
	 * fields are stored; every other field stays null until its setter runs.
	 */
	public BaseInfoEditParam(String name, String sex, String degree,
			String experience) {
		this();
		this.name = name;
		this.sex = sex;
		this.degree = degree;
		this.experience = experience;
	}

	public BaseInfoEditParam() {
		this.api = "baseEdit";
	}

	public BaseInfoEditParam setName(String name) {
		this.name = name;
		return this;
	}

	public BaseInfoEditParam setSex(String sex) {
		this.sex = sex;
		return this;
	}

	public BaseInfoEditParam setDegree(String degree) {
		this.degree = degree;
		return this;
	}

	public BaseInfoEditParam setExperience(String experience) {
		this.experience = experience;
		return this;
	}

	public BaseInfoEditParam setBirthmonth(String birthmonth) {
		this.birthmonth = birthmonth;
		return this;
	}

	public BaseInfoEditParam setBirthdate(String birthdate) {
		this.birthdate = birthdate;
		return this;
	}

	public BaseInfoEditParam setHeight(String height) {
		this.height = height;
		return this;
	}

	public BaseInfoEditParam setMarriage(String marriage) {
		this.marriage = marriage;
		return this;
	}

	public BaseInfoEditParam setPolitical(String political) {
		this.political = political;
		return this;
	}

	public BaseInfoEditParam setNation(String nation) {
		this.nation = nation;
		return this;
	}

	public BaseInfoEditParam setIdentity(String identity) {
		this.identity = identity;
		return this;
	}

	public BaseInfoEditParam setHkarea(String hkarea) {
		this.hkarea = hkarea;
		return this;
	}

	public BaseInfoEditParam setHkareacode(String hkareacode) {
		this.hkareacode = hkareacode;
		return this;
	}

	public BaseInfoEditParam setJzdarea(String jzdarea) {
		this.jzdarea = jzdarea;
		return this;
	}

	public BaseInfoEditParam setJzdareacode(String jzdareacode) {
		this.jzdareacode = jzdareacode;
		return this;
	}

	public BaseInfoEditParam setDescription(String description) {
		this.description = description;
		return this;
	}

	public BaseInfoEditParam setPhone(String phone) {
		this.phone = phone;
		return this;
	}

	/**
	 * Assigns the field without a this qualifier, because the parameter name differs from the
	 * field only in the case of its first letter.
	 */
	public BaseInfoEditParam setQQnum(String qQnum) {
		QQnum = qQnum;
		return this;
	}

	/**
	 * The argument, named age, is stored as-is in birthyear and sent under "birthyear"; nothing
	 * here converts or checks it.
	 */
	public BaseInfoEditParam setBirthYear(String age) {
		this.birthyear = age;
		return this;
	}

}
