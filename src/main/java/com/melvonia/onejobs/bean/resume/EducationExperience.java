package com.melvonia.onejobs.bean.resume;

/**
 * 教育经历（旧版简历接口的列表项），ResumeDetailsResponse 的 mEduExpList 由它组成。
 * 只有尚未构建的旧版页面（pages/**）和旧版解析器读写它的字段，所以这里还没有成员。
 */
public class EducationExperience {

}
