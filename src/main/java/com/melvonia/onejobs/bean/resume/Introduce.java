package com.melvonia.onejobs.bean.resume;

/**
 * 简历 info 的 introduce 部分。ResumeInfo 收下它，但当前页面不读其中任何字段（简介取自
 * BaseInfo.getDescription()），所以这里没有成员。
 */
public class Introduce {

}
