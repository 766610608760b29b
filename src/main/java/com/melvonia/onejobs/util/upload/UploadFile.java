/*
 * Sends image uploads, file downloads and keyword searches as asynchronous xUtils HttpUtils
 * requests, handing each outcome to an anonymous RequestCallBack that runs after the method has
 * returned. The three upload methods follow the same steps: build an authkey/authcode pair, attach
 * the file and fixed form fields, POST to the upload endpoint, then parse the JSON reply. Two of
 * them keep the caller's listener in the shared mCallBack field, which the next such call
 * overwrites. Downloads report through a Handler or only log, and searches turn the reply's "info"
 * array into beans for a listener. Callers reach the one shared instance through getInstance.
 */
package com.melvonia.onejobs.util.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.listener.JopSearchResultCallBack;
import com.melvonia.onejobs.listener.SchoolSearchResultCallBack;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.MD5Util;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.filter.SortModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadFile
{

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static UploadFile mUploadFile = null;

    /**
     * Lock held while the shared instance is created.
     */
    private static Object object = new Object();

    /**
     * Set by the upload callbacks: true as soon as any HTTP reply arrives, before its JSON is
     * checked, and false on a transport failure.
     */
    protected boolean isSuccess;

    /**
     * Written by uploadWorksImg and uploadFeedBackImg and read by their success paths, so a reply
     * is delivered to the listener of whichever of those calls ran last.
     */
    private UploadCallBack mCallBack;

    /**
     * Returns the shared instance, creating it only while the field is still null.
     */
    public static UploadFile getInstance()
    {
        synchronized (new Object())
        {
            if (mUploadFile == null)
            {
                synchronized (object)
                {
                    mUploadFile = new UploadFile();
                }
            }
        }
        return mUploadFile;
    }

    /**
     * 上传个人头像
     */
    public boolean uploadImg(final Context context, Bundle bundle)
    {
        // Path of the local image to send, read from the bundle under "imgUri".
        final String imgUri = bundle.getString("imgUri");
        final RequestParams params = new RequestParams("UTF-8");
        // Random key from 50 to 99. Math.random() lies in [0,1), so scaling by 50 and adding 50
        // gives [50,100), and the cast truncates. For example, 0.37 gives 68.5, which truncates to
        // 68, so authkey is "68".
        int temp =(int) ((Math.random() * 50) + 50);
        final String authkey = "" + temp;
        AppLog.Logd("Fly", "authkey ===" + authkey);
        // The code is the MD5 of the key joined to itself with "__"; for key "68" it hashes
        // "68__68". It is built before the empty-path check and is discarded when that check
        // fails.
        String authcode = MD5Util.MD5Encode(authkey + "__" + authkey, "UTF-8");
        // A null or empty path sends nothing and returns false.
        if (TextUtils.isEmpty(imgUri))
        {
            return false;
        }
        else
        {
            // The original file is sent as-is, unlike the other uploads, which first make a
            // temporary copy.
            params.addBodyParameter("filedata", new File(imgUri));
            // The "file" field carries the id of the user held in shared preferences.
            params.addBodyParameter("file",SharePreferenceUtils.getInstance(context).getUser().getmId());
            params.addBodyParameter("imgurl", "1");
            params.addBodyParameter("filestatus", "1");
            params.addBodyParameter("min", "100,100");
            params.addBodyParameter("max", "300,300");
            params.addBodyParameter("site", "user");
            params.addBodyParameter("module", "photo");
            params.addBodyParameter("authkey", authkey);
            params.addBodyParameter("authcode", authcode);
            HttpUtils http = new HttpUtils();
            // The request runs asynchronously, so the return value below cannot reflect the
            // server's answer.
            http.send(HttpRequest.HttpMethod.POST, "http://upload.jobportal.example/?r=File/Upload", params, new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException exception, String arg1)
                {
                    // A failure is only logged and flagged; this method has no listener to inform.
                    AppLog.Logd("Fly", "exception===" + exception.getMessage());
                    isSuccess = false;
                }

                @Override
                public void onSuccess(ResponseInfo<String> info)
                {
                    AppLog.Logd("Fly", "info===" + (String) info.result);
                    try
                    {
                        isSuccess = true;
                        // Malformed JSON, or a reply without an "info" object (getJSONObject
                        // throws), ends in the empty catch with nothing saved.
                        JSONObject jsonobj = new JSONObject((String) info.result);
                        JSONObject infoobj = jsonobj.getJSONObject("info");
                        if (infoobj != null)
                        {
                            String url = infoobj.optString("imgurl");
                            if (!TextUtils.isEmpty(url))
                            {
                                // The local image is deleted only after the server returns a
                                // non-empty URL, and that URL is then stored as the user's image.
                                new File(imgUri).delete();
                                SharePreferenceUtils.getInstance(context).saveUserImg(url);
                            }
                        }

                    }
                    catch (JSONException e)
                    {
                    }

                }

            });
        }
        // The upload is sent; its outcome arrives later, so only a request not sent returns false.
        return true;
    }

    /**
     * Returns the text after the last dot. "photo.jpg" gives "jpg" and "a.tar.gz" gives "gz". A
     * name with no dot, or whose only dot is the first character (idx 0, as in ".hidden"), gives
     * "".
     */
    private static String getExtension(File file)
    {
        String suffix = "";
        String name = file.getName();
        final int idx = name.lastIndexOf(".");
        if (idx > 0)
        {
            suffix = name.substring(idx + 1);
        }
        return suffix;
    }

    /**
     * Looks up the extension in Android's MimeTypeMap, which returns null for an unknown
     * extension, including "".
     */
    public static String getMimeType(File file)
    {
        String extension = getExtension(file);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * 上传作品
     */
    public boolean uploadWorksImg(final Context context, Bundle bundle, final UploadCallBack callBack)
    {
        // Stored before the path is checked, so even a rejected call replaces the listener used by
        // an earlier upload that is still pending.
        mCallBack = callBack;
        final String imgUri = bundle.getString("imgUri");
        final RequestParams params = new RequestParams("UTF-8");
        int temp = (int)((Math.random() * 50) + 50);
        final String authkey = "" + temp;
        AppLog.Logd("Fly", "authkey ===" + authkey);
        String authcode = MD5Util.MD5Encode(authkey + "__" + authkey, "UTF-8");
        // An empty path returns false without calling the listener, while a failed temp copy below
        // both calls onFail(null) and returns false.
        if (TextUtils.isEmpty(imgUri))
        {
            return false;
        }
        else
        {
            // Uploads a temporary image file produced by FileUtils from the given path; a null
            // result stops the upload here.
            final String tempPath = FileUtils.getInstance().getTempImageFile(context, imgUri, 100);
            if (tempPath == null)
            {
                callBack.onFail(null);
                return false;
            }
            params.addBodyParameter("filedata", new File(tempPath));
            params.addBodyParameter("imgurl", "1");
            params.addBodyParameter("min", "100,100");
            params.addBodyParameter("max", "300,300");
            // Tagged as a product upload under the "rencai" site rather than "user".
            params.addBodyParameter("site", "rencai");
            // 作品
            params.addBodyParameter("module", "product");
            params.addBodyParameter("authkey", authkey);
            params.addBodyParameter("authcode", authcode);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://upload.jobportal.example/?r=File/Upload", params, new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException exception, String arg1)
                {
                    AppLog.Logd("Fly", "exception===" + exception.getMessage());
                    isSuccess = false;
                    // Transport failures reach the listener captured for this call, passing the
                    // library's message string.
                    callBack.onFail(arg1);
                }

                @Override
                public void onSuccess(ResponseInfo<String> info)
                {
                    AppLog.Logd("Fly", "info===" + (String) info.result);
                    try
                    {
                        isSuccess = true;
                        JSONObject jsonobj = new JSONObject((String) info.result);
                        // optInt yields 0 when "msgcode" is missing or not numeric, so only an
                        // explicit 1 counts as success.
                        if (jsonobj.optInt("msgcode") == 1)
                        {
                            // The temp copy is removed only on success; on any other path it stays
                            // on disk.
                            new File(tempPath).delete();
                            JSONObject infoobj = jsonobj.getJSONObject("info");
                            String url = infoobj.optString("imgurl");
                            Bundle bundle = new Bundle();
                            bundle.putString("imgurl", url);
                            bundle.putString("file", infoobj.optString("file"));
                            // The listener receives "imgurl" and "file" from the reply's info
                            // object; optString puts "" for either key that is absent.
                            mCallBack.onSuccess(bundle);
                        }
                        else
                        {
                            // optString returns "info" as text, which may be a serialized object,
                            // or "" when it is absent.
                            mCallBack.onFail(jsonobj.optString("info"));
                        }

                    }
                    catch (JSONException e)
                    {
                    }

                }

            });
        }
        // Sent, as in uploadImg: the outcome reaches the callback.
        return true;
    }

    /** 上传图片 处理 */
    public boolean uploadFeedBackImg(final Context context, Bundle bundle, final UploadCallBack callBack)
    {
        // Same flow as uploadWorksImg, differing only in the site "user" and module "feedback"
        // fields.
        mCallBack = callBack;
        final String imgUri = bundle.getString("imgUri");
        final RequestParams params = new RequestParams("UTF-8");
        int temp = (int)((Math.random() * 50) + 50);
        final String authkey = "" + temp;
        AppLog.Logd("Fly", "authkey ===" + authkey);
        String authcode = MD5Util.MD5Encode(authkey + "__" + authkey, "UTF-8");
        if (TextUtils.isEmpty(imgUri))
        {
            return false;
        }
        else
        {
            final String tempPath = FileUtils.getInstance().getTempImageFile(context, imgUri, 100);
            if (tempPath == null)
            {
                callBack.onFail(null);
                return false;
            }
            params.addBodyParameter("filedata", new File(tempPath));
            params.addBodyParameter("imgurl", "1");
            params.addBodyParameter("min", "100,100");
            params.addBodyParameter("max", "300,300");
            params.addBodyParameter("site", "user");
            // The module value is the only field that tells the server this image is feedback.
            params.addBodyParameter("module", "feedback");
            params.addBodyParameter("authkey", authkey);
            params.addBodyParameter("authcode", authcode);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://upload.jobportal.example/?r=File/Upload", params, new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException exception, String arg1)
                {
                    AppLog.Logd("Fly", "exception===" + exception.getMessage());
                    isSuccess = false;
                    callBack.onFail(arg1);
                }

                @Override
                public void onSuccess(ResponseInfo<String> info)
                {
                    AppLog.Logd("Fly", "info===" + (String) info.result);
                    try
                    {
                        isSuccess = true;
                        JSONObject jsonobj = new JSONObject((String) info.result);
                        if (jsonobj.optInt("msgcode") == 1)
                        {
                            new File(tempPath).delete();
                            JSONObject infoobj = jsonobj.getJSONObject("info");
                            String url = infoobj.optString("imgurl");
                            Bundle bundle = new Bundle();
                            bundle.putString("imgurl", url);
                            bundle.putString("file", infoobj.optString("file"));
                            mCallBack.onSuccess(bundle);
                        }
                        else
                        {
                            mCallBack.onFail(jsonobj.optString("info"));
                        }

                    }
                    catch (JSONException e)
                    {
                    }

                }

            });
        }
        // Sent, as in uploadImg: the outcome reaches the callback.
        return true;
    }

    public interface UploadCallBack
    {
        public void onSuccess(Bundle bundle);

        public void onFail(String result);
    }

    /**
     * Downloads to a fixed file name in the external storage root and reports through the handler.
     * A message with what 1 carries the progress, what 2 carries the downloaded File, and what 3
     * marks a failure. The returned handle lets the caller cancel the download.
     */
    public HttpHandler<File> downloadApk(final Context context, String urlPath, final Handler mHandler)
    {
        HttpHandler<File> httpHandler = null;
        final String finallyFilePathAndName = Environment.getExternalStorageDirectory() + "/YiDaGong.apk";
        HttpUtils utils = new HttpUtils();
        httpHandler = utils.download(urlPath, finallyFilePathAndName, new RequestCallBack<File>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
                super.onLoading(total, current, isUploading);
                // Progress is sent as "current,total" text; for example, 2048 of 10240 bytes
                // arrives as "2048,10240", which the receiver must split.
                Message msg = mHandler.obtainMessage(1, current + "," + total);
                msg.sendToTarget();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo)
            {
                Message msg = mHandler.obtainMessage(2, responseInfo.result);
                msg.sendToTarget();
            }

            @Override
            public void onFailure(HttpException exception, String msg)
            {
                // The failure message carries no object, so the exception and its text do not
                // reach the handler.
                Message msg1 = mHandler.obtainMessage(3);
                msg1.sendToTarget();
            }
        });
        return httpHandler;
    }

    public HttpHandler<File> downloadAppSkin(final Context context, String urlPath)
    {
        HttpHandler<File> httpHandler = null;
        // The local name is the URL's last path segment: ".../skin/start.png" becomes IMAGE_PATH +
        // "start.png". If the URL has no '/', lastIndexOf gives -1 and the whole URL is used as
        // the name.
        final String finallyFilePathAndName = Constant.IMAGE_PATH + urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.length());
        // The path is saved before the download starts, so the preference points to it even if the
        // download then fails.
        SharePreferenceUtils.getInstance(context).saveStartImageUrlPath(finallyFilePathAndName);
        HttpUtils utils = new HttpUtils();
        httpHandler = utils.download(urlPath, finallyFilePathAndName, new RequestCallBack<File>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo)
            {
                // Completion and failure are only printed; callers learn nothing except through
                // the returned handle.
                System.out.println("skin下载完成");

            }

            @Override
            public void onFailure(HttpException exception, String msg)
            {
                System.out.println("skin下载失败");
            }
        });
        return httpHandler;
    }

    /**
     * Keyword job search, ten results at a time. The area code is read through the fragment's
     * activity when the call is made, so the fragment should be attached at that point.
     */
    public HttpHandler<String> MatchResult(Fragment fragment,String keywords,final JopSearchResultCallBack callBack ) 
    {
        final String url = "http://app.jobportal.example/?r=Job/matchResult";
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("limit", "10");
        params.addQueryStringParameter("keywords", keywords);
        params.addQueryStringParameter("areacode", AppInitLoader.getInstance(fragment.getActivity()).mAreaCode);
        params.addQueryStringParameter("terminal", ReqParamConst.TERMINAL);
        HttpUtils httpUtils = new HttpUtils();
        HttpHandler<String> httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.d("matchResult", responseInfo.result.toString());
                try
                {
                    // An empty body is treated like a non-success code and reported as
                    // searchSuccess(null).
                    if(!TextUtils.isEmpty(responseInfo.result.toString())){
                        JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                        if(jsonObject.getString("msgcode").equals("1")){
                            JSONArray jsonArray = jsonObject.getJSONArray("info");
                            List<Job> joblist = new ArrayList<Job>();
                            for (int i=0;i<jsonArray.length(); i++) {
                                Job entity = new Job();
                                // The new Job serves only to supply the class that
                                // Utility.fromJsonToJava fills from each array element.
                                Job entity1=(Job) Utility.fromJsonToJava(jsonArray.getJSONObject(i), entity.getClass());
                                joblist.add(entity1); 
                            }
                            // An empty "info" array yields an empty list rather than null, so
                            // listeners must tell the two apart.
                            callBack.searchSuccess(joblist);
                        }else{
                            callBack.searchSuccess(null);
                        }
                    }else{
                        callBack.searchSuccess(null);
                    }
                }
                catch (Exception e)
                {
                    // Any parsing or conversion error also reaches the listener as
                    // searchSuccess(null); only transport errors call searcFail.
                    callBack.searchSuccess(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String message)
            {
                Log.d("HttpException", message);
                // searcFail is called only when the request itself fails.
                callBack.searcFail();
            }
        });
        return httpHandler;
    }
    
 
    /**
     * 职位类型
     */
    public HttpHandler<String> Jobtype(Fragment fragment,String keywords,final JopSearchResultCallBack callBack ) 
    {
        final String url = "http://app.jobportal.example/?r=Job/Jobtype";
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("limit", "10");
        params.addQueryStringParameter("keywords", keywords);
        params.addQueryStringParameter("areacode", AppInitLoader.getInstance(fragment.getActivity()).mAreaCode);
        params.addQueryStringParameter("terminal", ReqParamConst.TERMINAL);
        HttpUtils httpUtils = new HttpUtils();
        HttpHandler<String> httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.d("matchResult", responseInfo.result.toString());
                try
                {
                    if(!TextUtils.isEmpty(responseInfo.result.toString())){
                        JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                        if(jsonObject.getString("msgcode").equals("1")){
                            JSONArray jsonArray = jsonObject.getJSONArray("info");
                            List<Job> joblist = new ArrayList<Job>();
                            for (int i=0;i<jsonArray.length(); i++) {
                                Job entity = new Job();
                                Job entity1=(Job) Utility.fromJsonToJava(jsonArray.getJSONObject(i), entity.getClass());
                                joblist.add(entity1); 
                            }
                            callBack.searchSuccess(joblist);
                        }else{
                            callBack.searchSuccess(null);
                        }
                    }else{
                        callBack.searchSuccess(null);
                    }
                }
                catch (Exception e)
                {
                    callBack.searchSuccess(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String message)
            {
                Log.d("HttpException", message);
                callBack.searcFail();
            }
        });
        return httpHandler;
    }
    
    
    
    
    
    /**
     * 学校搜索
     */
    public HttpHandler<String> SchoolSearch(Fragment fragment,String keywords,final SchoolSearchResultCallBack callBack ) 
    {
        // School search asks for up to 100 results and always sends area code "0", so the fragment
        // is not consulted.
        final String url = "http://app.jobportal.example/?r=School/Search";
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("limit", "100");
        params.addQueryStringParameter("keywords", keywords);
        params.addQueryStringParameter("areacode", "0");
        params.addQueryStringParameter("terminal", ReqParamConst.TERMINAL);
        HttpUtils httpUtils = new HttpUtils();
        HttpHandler<String> httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    String code = jsonObject.getString("msgcode");
                    // The listener is called only when msgcode is "1"; any other code, a parsing
                    // error or a transport failure produces no callback.
                    if ("1".equals(code))
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("info");
                        List<SortModel> schoollist = new ArrayList<SortModel>();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            SortModel entity = new SortModel();
                            // Each element is converted into a SortModel through
                            // Utility.fromJsonToJava, using a fresh instance only for its class.
                            SortModel entity1 = (SortModel) Utility.fromJsonToJava(jsonArray.getJSONObject(i), entity.getClass());
                            schoollist.add(entity1);
                        }
                        callBack.searchSuccess(schoollist);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                
            }

            // Transport failures are ignored entirely, so a listener waiting on this search is
            // never notified.
            @Override
            public void onFailure(HttpException exception, String message)
            {
            }
        });
        return httpHandler;
    }

}
