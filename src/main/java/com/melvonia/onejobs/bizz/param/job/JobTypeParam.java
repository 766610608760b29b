/*
 * Requests the job type list by setting the jobtype api and building immediately.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

public class JobTypeParam extends JobRequestParam {

    public JobTypeParam(Context context) {
            api = "jobtype";
            encapsulationRequestParam(context);
    }
}
