/*
 * Builds a delete request for an api name chosen by the caller, and encapsulates it at the end of
 * the constructor.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteParam extends ResumeCommonParam {

	/**
	 * @uses ID
	 */
	@SerializedName("id")
	@Expose
	private String id;
	/**
	 * @uses 项目ID
	 */
	@SerializedName("proid")
	@Expose
	private String proid;

	@SerializedName("rid")
	@Expose
	private String rid;
	public DeleteParam(Context ctx,String api , String rid ,String id){
		this.api=api;
		this.rid=rid;
		this.id=id;
		// equals is called on api, so api must not be null; only these two product api names also
		// copy id into proid, and otherwise proid stays null.
		if(api.equals("productDelete")||api.equals("productAttachDelete")){
			this.proid=id;
		}
		encapsulationRequestParam(ctx);
	}
}
