/*
 * Builds the interviewSchedule request for one date. The date is assigned before
 * encapsulationRequestParam, so the field is already set when that call derives the info JSON.
 */
package com.melvonia.onejobs.bizz.param.message;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterviewScheduleRequestParam extends MessageRequestParam {
    @Expose
    @SerializedName("date")
    protected String date;

    public InterviewScheduleRequestParam(Context context, String date) {
        api = "interviewSchedule";
        this.date = date;
        encapsulationRequestParam(context);

    }

}
