/*
 * Callback pair a job keyword search reports to: failure, or the list of matching jobs.
 */
package com.melvonia.onejobs.listener;

import com.melvonia.onejobs.bean.jobs.Job;

import java.util.List;

/**
 * @description 获取关键之岗位列表,成功回调
 */
public interface JopSearchResultCallBack {
    void searcFail();
    void searchSuccess(List<Job> sourceDateList);
}
