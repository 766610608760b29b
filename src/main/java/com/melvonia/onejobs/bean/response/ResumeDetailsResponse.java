/*
 * Groups one Resume with its three lists of education, training and working entries, so a single
 * object can carry a full resume view. Every accessor only reads or replaces a field, so the lists
 * are stored by reference and stay null until they are set. Unlike Resume and the experience
 * classes, this class does not implement Serializable.
 */
package com.melvonia.onejobs.bean.response;

import com.melvonia.onejobs.bean.resume.EducationExperience;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bean.resume.TrainingExperience;
import com.melvonia.onejobs.bean.resume.WorkingExperience;

import java.util.List;

/**
 * 个人简历详细信息
 */
public class ResumeDetailsResponse {

	private Resume mResume; // 简历总览
	private List<EducationExperience> mEduExpList; // 教育经历
	private List<TrainingExperience> mTrainExpList; // 培训经历
	private List<WorkingExperience> mWorkingExpList; // 工作经历

	public Resume getmResume() {
		return mResume;
	}

	public void setmResume(Resume mResume) {
		this.mResume = mResume;
	}

	public List<EducationExperience> getmEduExpList() {
		return mEduExpList;
	}

	public void setmEduExpList(List<EducationExperience> mEduExpList) {
		this.mEduExpList = mEduExpList;
	}

	public List<TrainingExperience> getmTrainExpList() {
		return mTrainExpList;
	}

	public void setmTrainExpList(List<TrainingExperience> mTrainExpList) {
		this.mTrainExpList = mTrainExpList;
	}

	public List<WorkingExperience> getmWorkingExpList() {
		return mWorkingExpList;
	}

	public void setmWorkingExpList(List<WorkingExperience> mWorkingExpList) {
		this.mWorkingExpList = mWorkingExpList;
	}

}
