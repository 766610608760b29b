/*
 * Receives the single ResultInfo produced for both success and failure.
 */
package com.melvonia.onejobs.bizz.api;

import com.melvonia.onejobs.net.ResultInfo;

public interface DataLoadResultCallBack {
	
	void onResult(ResultInfo key);

}
