/*
 * Holds a resume's base info, filled in two ways. A current reply fills the fields directly, since
 * they have getters only. The old parser calls the setm methods, which write the display text into
 * name, sex_str, degree_str, experience_str, jzdarea, phone and email, and into three fields of
 * their own. After the old path the code fields such as sex and degree stay null, and birthyear
 * stays 0.
 */
package com.melvonia.onejobs.bean.resume;

import java.io.Serializable;

/**
 * 简历基本信息，简历 info 的 base 部分。地区字段（hkarea、jzdarea）的各级名称以 "|" 分隔；
 * birthyear 小于 1 表示未填出生日期，height 为 0 表示未填身高。
 */
public class BaseInfo implements Serializable {

	/**
	 * Fixed so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String name; // 姓名
	private String sex; // 性别
	private String sex_str;
	private String degree; // 学历
	private String degree_str;
	private String experience; // 工作年限
	private String experience_str;
	/**
	 * Year, month and day are separate ints, all 0 when absent.
	 */
	private int birthyear; // 出生年
	private int birthmonth; // 出生月
	private int birthdate; // 出生日
	private int height; // 身高
	private String marriage; // 婚姻状况
	private String marriage_str;
	private String political; // 政治面貌
	private String political_str;
	private String nation; // 民族
	private String nation_str;
	private String idcard; // 身份证号
	/**
	 * Each area comes as a text and code pair; the text uses the "|" levels and the code sits in
	 * the matching *code field.
	 */
	private String hkarea; // 户口所在地
	private String hkareacode;
	private String jzdarea; // 居住地
	private String jzdareacode;
	private String phone; // 联系电话
	private String QQnum; // QQ
	private String email; // 邮箱
	private String description; // 简介
	private String mBirthday; // 旧版接口: 出生日期(文本)
	private String mImgUrl; // 旧版接口: 照片
	private String mTitle; // 旧版接口: 简历名称

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getSex_str() {
		return sex_str;
	}

	public String getDegree() {
		return degree;
	}

	public String getDegree_str() {
		return degree_str;
	}

	public String getExperience() {
		return experience;
	}

	public String getExperience_str() {
		return experience_str;
	}

	public int getBirthyear() {
		return birthyear;
	}

	public int getBirthmonth() {
		return birthmonth;
	}

	public int getBirthdate() {
		return birthdate;
	}

	public int getHeight() {
		return height;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getMarriage_str() {
		return marriage_str;
	}

	public String getPolitical() {
		return political;
	}

	public String getPolitical_str() {
		return political_str;
	}

	public String getNation() {
		return nation;
	}

	public String getNation_str() {
		return nation_str;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getHkarea() {
		return hkarea;
	}

	public String getHkareacode() {
		return hkareacode;
	}

	public String getJzdarea() {
		return jzdarea;
	}

	public String getJzdareacode() {
		return jzdareacode;
	}

	public String getPhone() {
		return phone;
	}

	public String getQQnum() {
		return QQnum;
	}

	public String getEmail() {
		return email;
	}

	public String getDescription() {
		return description;
	}

	// 旧版接口（BaseInfoParser）的写入方法: 文本字段写到对应的 *_str / 文本成员

	public void setmFullname(String mFullname) {
		// Writes name, so the old and the current paths both show through getName.
		this.name = mFullname;
	}

	public void setmSex(String mSex) {
		// Writes sex_str only, so getSex stays null after the old parser.
		this.sex_str = mSex;
	}

	public void setmDegreen(String mDegreen) {
		this.degree_str = mDegreen;
	}

	public void setmWorkExperience(String mWorkExperience) {
		this.experience_str = mWorkExperience;
	}

	/**
	 * Writes jzdarea but not jzdareacode, which stays null on this path.
	 */
	public void setmResidence(String mResidence) {
		this.jzdarea = mResidence;
	}

	public void setmPhone(String mPhone) {
		this.phone = mPhone;
	}

	public void setmEmail(String mEmail) {
		this.email = mEmail;
	}

	/**
	 * Kept apart from the int fields, so after the old parser birthyear is still 0, which counts
	 * as no birth date by the class's own rule.
	 */
	public void setmBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}

	public void setmImgUrl(String mImgUrl) {
		this.mImgUrl = mImgUrl;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}
}
