/*
 * Groups the parts of one resume: base info, an introduction, an Opinion, and lists of education,
 * projects, skills, works, work experiences and judgements. The field names differ from the
 * accessor names (base, wanna, product and description behind getBaseInfo, getmOpinion, getWorks
 * and getmJudges), so anything that maps by field name sees different keys than code using the
 * accessors.
 */
package com.melvonia.onejobs.bean.resume;

import java.util.List;

public class ResumeInfo {

	private BaseInfo base;
	private List<Education> education;
	private Introduce introduce;
	private Opinion wanna;
	private List<ProjectExperience> project;
	private List<Skill> skill;
	// 作品
	private List<Works> product;
	private List<WorkExperience> experience;
	private List<Judgement> description;

	public BaseInfo getBaseInfo() {
		return base;
	}

	public void setBaseInfo(BaseInfo baseInfo) {
		this.base = baseInfo;
	}

	public List<Education> getEducations() {
		return education;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through here; null is kept and returned as given, and the other list setters work the same
	 * way.
	 */
	public void setEducations(List<Education> educations) {
		this.education = educations;
	}

	public Introduce getIntroduce() {
		return introduce;
	}

	public void setIntroduce(Introduce introduce) {
		this.introduce = introduce;
	}

	public Opinion getmOpinion() {
		return wanna;
	}

	public void setmOpinion(Opinion mOpinion) {
		this.wanna = mOpinion;
	}

	public List<ProjectExperience> getProjects() {
		return project;
	}

	public void setProjects(List<ProjectExperience> projects) {
		this.project = projects;
	}

	public List<Skill> getSkills() {
		return skill;
	}

	public void setSkills(List<Skill> skills) {
		this.skill = skills;
	}

	public List<Works> getWorks() {
		return product;
	}

	public void setWorks(List<Works> works) {
		this.product = works;
	}

	public List<WorkExperience> getWorkExperiences() {
		return experience;
	}

	public void setWorkExperiences(List<WorkExperience> workExperiences) {
		this.experience = workExperiences;
	}

	public List<Judgement> getmJudges() {
		return description;
	}

	public void setmJudges(List<Judgement> mJudges) {
		this.description = mJudges;
	}

}
