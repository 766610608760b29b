/*
 * Callback pair a school keyword search reports to: failure, or the matching school entries as
 * sort models.
 */
package com.melvonia.onejobs.listener;

import com.melvonia.onejobs.util.filter.SortModel;

import java.util.List;

/**
 * @description 获取关键之学校列表,成功回调
 */
public interface SchoolSearchResultCallBack {
    void searcFail();
    void searchSuccess(List<SortModel> sortModelList);
}
