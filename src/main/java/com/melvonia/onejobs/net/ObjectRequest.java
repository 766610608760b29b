/*
 * Volley request that sends a RequestParam's parameters form-encoded and turns the server's reply
 * into an object for the listener. The constructor fixes the method and URL from the param. When
 * Volley sends the request, getBody and getParams read the param's POST or GET map. On the worker
 * thread, parseNetworkResponse decodes the bytes, checks msgcode for an expired login, and either
 * keeps the raw string or hands it to DeliverParser for a model object. deliverResponse then
 * passes only non-null results to the listener.
 */
package com.melvonia.onejobs.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.melvonia.onejobs.bizz.param.common.GsonParserRequestParam;
import com.melvonia.onejobs.net.pscontrol.DeliverParser;
import com.melvonia.onejobs.net.pscontrol.IDeliverParser;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.AppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 继承{@link JsonRequest} 重写了服务器返回数据到
 * {@link Object} 的过程
 */
public class ObjectRequest extends JsonRequest<Object> {
    /** Content type for request body. */
    private static final String PROTOCOL_CONTENT_TYPE = "application/x-www-form-urlencoded";
    /**
     * Holds the URL, the method, the parameter maps and the optional parser class name; every
     * override below reads it, so it must be set before Volley sends the request.
     */
    private RequestParam mRequestParam;
    private Response.Listener<Object> mListener;
    
    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        // JsonRequest's body is null without a JSON object: the form parameters (info=...) are the body then.
        if (super.getBody() == null && mRequestParam.getRequestMethod() == Method.POST) {
            return encodeFormParams(mRequestParam.getPostParam());
        }
        return super.getBody();
    }

    /**
     * Joins the entries as key=value pairs with '&', each side URL-encoded as UTF-8; for example
     * {a:"x y", b:"1"} gives "a=x+y&b=1", in the map's iteration order.
     */
    private static byte[] encodeFormParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first pair gets no leading '&', because the builder is still empty then.
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String getPostBodyContentType() {
        return super.getPostBodyContentType();
    }
    
	/**
	 * jsonRequest becomes the raw body when given; when it is null, getBody falls back to the
	 * form-encoded POST map.
	 */
	public ObjectRequest(int method, RequestParam param,
			JSONObject jsonRequest, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(method, param.buildRequestUrl(), (jsonRequest == null) ? null
				: jsonRequest.toString(), listener, errorListener);
		mListener = listener;
		mRequestParam = param;
	}
    /**
     * Picks the map by method: POST uses the post map and GET uses the get map; any other method
     * gets Volley's default.
     */
    @Override
	protected Map<String, String> getParams()
			throws com.android.volley.AuthFailureError {
		if (mRequestParam.getRequestMethod() == Method.POST) {
			return mRequestParam.getPostParam();
		} else if (mRequestParam.getRequestMethod() == Method.GET) {
			return mRequestParam.getmGetParam();
		} else {
			return super.getParams();
		}
	};
    @Override
    protected Map<String, String> getPostParams() throws AuthFailureError {
        return mRequestParam.getPostParam();
    }
    
    @Override
    protected String getPostParamsEncoding() {
    	
        return super.getPostParamsEncoding();
    }
    
    /**
     * A param method of -1 means unset and is sent as GET; no JSON body is passed, so POST
     * requests carry the form parameters.
     */
    public ObjectRequest(RequestParam param, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) throws JSONException {     
        this((param.getRequestMethod() == -1) ? Method.GET: param.getRequestMethod(),
                 param, null, listener, errorListener);
    }

    /**
     * An UnsupportedEncodingException from the charset named in the headers becomes a ParseError;
     * the cache entry is built from the same response headers.
     */
    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
        	byte[] data = response.data;
        	
            String charset = HttpHeaderParser.parseCharset(response.headers);
            String jsonString = new String(data, charset);
            
            // For an expired login no Response is built at all, so deliverResponse is never
            // reached with data.
            if (!onCheckDataValid(jsonString)) {
            	return null;
            }
            
            IDeliverParser deliverParser = DeliverParser.newDeliverParser();           
            Object resultObject = null;
            
            // With no parser class name the listener gets the decoded JSON text as a String;
            // otherwise GsonParserRequestParam with target classes goes through deliverGsonJson,
            // and every other case through deliverJson.
            if (mRequestParam.getmParserClassName() == null) {
            	resultObject = jsonString;
			}else{
	        	if (mRequestParam instanceof GsonParserRequestParam) {
					if (((GsonParserRequestParam) mRequestParam).getClasses() != null) {
						resultObject = deliverParser.deliverGsonJson(mRequestParam.getmParserClassName(), jsonString, ((GsonParserRequestParam) mRequestParam).getClasses());
					}else{
						resultObject = deliverParser.deliverJson(mRequestParam.getmParserClassName(),jsonString);
					}
				}else{
					resultObject = deliverParser.deliverJson(mRequestParam.getmParserClassName(),jsonString);
				}
			}
            return Response.success(resultObject,HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
    
    /**
     * Returns false only when msgcode equals LOGIN_INVALID (-1001) or LOGIN_INVALID2 (-1000). In
     * that case it first sends empty message 1 to the current BaseActivity's handler, which runs
     * on the main thread.
     */
    private boolean onCheckDataValid(final String json) {
		boolean flag = true;
		try {
			// Text that is not a JSON object, or has no integer msgcode, throws JSONException;
			// that is ignored and the data counts as valid.
			JSONObject jsonObject = new JSONObject(json);

			// 登录失效
			if(jsonObject.getInt("msgcode") == ResultCode.LOGIN_INVALID
					|| jsonObject.getInt("msgcode") == ResultCode.LOGIN_INVALID2){
				BaseActivity baseActivity = (BaseActivity) AppManager.getAppManager().currentActivity();
				baseActivity.mHandler.sendEmptyMessage(1);
				flag = false;
			}
		} catch (JSONException e) {
		}
		return flag;
	}
    
    @Override
    protected void deliverResponse(Object response) {
        // A null result is not passed on, so listeners never see null.
        if (response != null) {
            AppLog.Logd("response===" + response.toString());
            mListener.onResponse(response);          
        }
    }
}
