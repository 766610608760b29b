/*
 * Builds the request for posting an interview comment. The constructor fixes api to
 * interviewComment and stores the interview id. Fluent setters fill the content and three level
 * fields. Session fields, the auth key and the info post entry come only from
 * encapsulationRequestParam(context), which this constructor does not call.
 */
package com.melvonia.onejobs.bizz.param.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequestParam extends MessageRequestParam {
    @Expose
    @SerializedName("content")
    protected String content;
    @Expose
    @SerializedName("description_level")
    protected String description_level;
    @Expose
    @SerializedName("interviewer_level")
    protected String interviewer_level;

    @Expose
    @SerializedName("environment_level")
    protected String environment_level;

    public CommentRequestParam(String iid) {
        api = "interviewComment";
        this.iid = iid;
    }

    /**
     * Setters return this so calls chain. They only change fields, and an info string that is
     * already stored is not rebuilt.
     */
    public CommentRequestParam setContent(String content) {
        this.content = content;
        return this;

    }

    public CommentRequestParam setDescription_level(String description_level) {
        this.description_level = description_level;
        return this;
    }

    public CommentRequestParam setInterviewer_level(String interviewer_level) {
        this.interviewer_level = interviewer_level;
        return this;
    }


    public CommentRequestParam setEnvironment_level(String environment_level) {
        this.environment_level = environment_level;
        return this;
    }

}
