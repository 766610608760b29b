/*
 * Holds the request parameters for editing a resume works or product entry, with the api value
 * fixed to "productEdit". The chained setters fill the fields. The overridden
 * encapsulationRequestParam runs the parent's request setup on this same object and hands it back
 * with its concrete type.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorksEditParam extends ResumeCommonParam {
    @Expose @SerializedName("productname")
    private String productname;
    @Expose @SerializedName("description")
    private String description;
    @Expose @SerializedName("website")
    private String website;
    @Expose @SerializedName("image")
    private String image;
    @Expose @SerializedName("rid")
    private String rid;
    /**
     * The Java field is named id, but Gson writes it under the key "proid". setId fills it.
     */
    @Expose @SerializedName("proid")
    private String id;

    public WorksEditParam() {
        api = "productEdit";
    }
    /** WorksEditFragment keeps the built param as a WorksEditParam. */
    @Override
    public WorksEditParam encapsulationRequestParam(Context ctx) {
        // The parent's setup mutates this object. The override then returns this object typed as
        // WorksEditParam, a covariant return, so the caller needs no cast.
        super.encapsulationRequestParam(ctx);
        return this;
    }
    public WorksEditParam setProductname(String productname) {
        this.productname = productname;
        return this;
    }
    public WorksEditParam setDescription(String description) {
        this.description = description;
        return this;
    }
    public WorksEditParam setWebsite(String website) {
        this.website = website;
        return this;
    }
    public WorksEditParam setImage(String image) {
        this.image = image;
        return this;
    }
    public WorksEditParam setRid(String rid) {
        this.rid = rid;
        return this;
    }
    public WorksEditParam setId(String id) {
        this.id = id;
        return this;
    }

}
