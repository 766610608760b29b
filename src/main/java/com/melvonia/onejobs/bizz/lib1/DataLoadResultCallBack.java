/*
 * Receives the single ResultInfo produced for each finished data load.
 */
package com.melvonia.onejobs.bizz.lib1;

import com.melvonia.onejobs.bean.ResultInfo;

public interface DataLoadResultCallBack {

	void onResult(ResultInfo ri);
}
