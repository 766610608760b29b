/*
 * Parameters for the matchResult search. The full constructor fills the area code, limit and
 * keywords, then builds the request.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.util.AppInitLoader;

public class JobSearchIndexRequestParam extends JobRequestParam {

    @Expose
    @SerializedName("areacode")
    protected String areacode;

    @Expose
    @SerializedName("keywords")
    protected String keywords;

    @Expose
    @SerializedName("limit")
    protected String limit;

    public JobSearchIndexRequestParam() {
        super("matchResult");
    }

    public JobSearchIndexRequestParam(Context context, String limit, String keyWords) {
        this();
        // The area code comes from the app-wide loader, not from an argument.
        areacode = AppInitLoader.getInstance(context).mAreaCode;
        this.limit = limit;
        // Concatenation turns a null keyWords into the string "null"; other values pass through
        // unchanged.
        this.keywords = keyWords + "";
        encapsulationRequestParam(context);
    }

}
