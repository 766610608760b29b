/*
 * Lets the user create or edit a portfolio entry (a Works record) with a name, a description, a
 * web link and a set of images. It then saves or deletes the entry through the resume API and
 * hands the resulting record back to the host activity. An existing record arrives in the activity
 * intent during onAttach, and its image list feeds a grid whose final cell, a null item, opens the
 * photo popup. Images taken by the camera or picked from a photo wall are held twice: as
 * WorksImage items in the grid list and as plain paths in mLocalImgUrlList. Saving uploads each
 * local path one at a time and collects the returned file names. It then builds one image string
 * from those names and the remote images and posts the edit request.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Works;
import com.melvonia.onejobs.bean.resume.WorksImage;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.DeleteParam;
import com.melvonia.onejobs.bizz.param.resume.WorksEditParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.FileTool;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.LoadLocalImageUtil;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.ShowUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.upload.UploadFile;
import com.melvonia.onejobs.util.view.CFlyImageView;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.widget.CustomTakePhotoPopUpWindow;

import fly.tech.tool.pickview.ui.PhotoWallActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:我的案例编辑页面
 **/

public class WorksEditFragment extends CommonFragment {
    //拍照请求码
    public static final int IMAGE_TYPE_CAMERA = 0;
    private EditText mNameEt;
    private EditText mDescEt;
    private EditText mLinkUrlEt;
    private TextView mPromptLengthTv;
    private GridViewForScrollView mImgGridView;
    /**
     * Record being edited, or null for a new entry; when null the delete control is hidden and a
     * record is created only after a successful save.
     */
    private Works mInfo;
    //图片url列表
    private List<WorksImage> mImgUrlList = new ArrayList<>();
    //本地图片地址list，用来上传用的
    private List<String> mLocalImgUrlList = new ArrayList<String>();
    //待删除数据源
    private List<WorksImage> mDeleteUrlList=new ArrayList<WorksImage>();

    //图片选择上传工具
    private CustomTakePhotoPopUpWindow mTakePhotoPopWin;

    //本地临时文件
    private Uri mPhotoPath;
    /**
     * Root view kept as the anchor for showing the photo popup from adapter click handlers.
     */
    private View mView;


    //上传相关用
    private int mUploadPosition;
    /**
     * Number of local paths to upload, fixed when a save starts so later list changes do not move
     * the end of the upload chain.
     */
    private int mUploadTotal;
    /**
     * Server file names returned by each successful upload, in upload order, later prefixed with
     * "0," in the image parameter.
     */
    private List<String> mLocalUploadList = new ArrayList<String>();
    /**
     * Server id of the entry, taken from the record on load and from the save response afterwards;
     * sent with both delete and edit requests.
     */
    private String mId;
    //显示用的适配器
    private CommonAdapter<WorksImage> mAdapter;

    /**
     * Holds the most recently measured width and height of a bound image cell.
     */
    private Point mPoint=new Point(0,0);

    /**
     * Number of paths returned by the latest photo wall pick, subtracted when telling the wall how
     * many more it may select.
     */
    private int locualSelectCount = 0;


    /**
     * Runs before onCreate, so mImgUrlList already refers to the record's own list when onCreate
     * appends the add cell to it; a missing or empty image list leaves the fresh empty list in
     * place.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity.getIntent().getBundleExtra(IntentBundleKey.DATA)!=null){
            Bundle bundle=activity.getIntent().getBundleExtra(IntentBundleKey.DATA);
            mInfo=(Works)bundle.getParcelable(IntentBundleKey.DATA);
            if(mInfo!=null && mInfo.getImgUrls()!=null){
                if(mInfo.getImgUrls().size() >0){
                    mImgUrlList=mInfo.getImgUrls();
                }
            }
        }
    }

    /**
     * Needs initView to have run first, because it fills the edit fields that initView looks up.
     * With a record, the bottom control opens a confirm dialog and sends a productDelete request
     * with the user's rid and mId; code 1 returns DELETE_RESULT_CODE with the record and finishes.
     */
    private void initData(View view) {
        if (mInfo == null) {
            view.findViewById(R.id.bottom).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
                    AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title, R.string.common_confirm_delete, R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            DeleteParam paramObj = new DeleteParam(getActivity(), "productDelete", SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid(),mId);
                            Api.action_resume(getActivity(), paramObj, CommonParser.class.getName(), new DataLoadResultCallBack() {
                                @Override
                                public void onResult(ResultInfo resultInfo) {
                                    // The callback can arrive after the user has left the page;
                                    // touching the activity then would fail, so the result is
                                    // dropped.
                                    if (getActivity() == null || isDetached()) {
                                        return;
                                    } else {
                                        mProgressDialog.dismiss();
                                        if (resultInfo.getmCode() == 1) {
                                            Intent intent = new Intent();
                                            intent.putExtra(IntentBundleKey.DATA, mInfo);
                                            getActivity().setResult(Constant.DELETE_RESULT_CODE, intent);
                                            getActivity().finish();
                                        } else {
                                            showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
                                        }
                                    }
                                }
                            });
                        }
                    }, R.string.common_cancel, null);
                    builder.show();

                }
            });
            // mId is only read when the delete or save request actually runs, so assigning it
            // after the listener is registered is enough.
            mId = mInfo.getProid();
            onDisplayTextView(mNameEt, mInfo.getProductname());
            onDisplayTextView(mDescEt, mInfo.getDescription());
            onDisplayTextView(mLinkUrlEt, mInfo.getWebsite());
        }
    }

    /**
     * Empty values and the value "-K" leave the field as it is; any other value is shown and its
     * text turned gray.
     */
    void onDisplayTextView(TextView edit, String strValue) {
        if (!TextUtils.isEmpty(strValue) && !strValue.equals("-K")) {
            edit.setText(strValue);
            edit.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    /**
     * Checked before any upload starts: all three fields must be non-empty, then the link must
     * pass Utility.isValidWebUrl, and each failure shows its own toast.
     */
    protected boolean isAllowCommit() {
        if (TextUtils.isEmpty(mNameEt.getText().toString())
                || TextUtils.isEmpty(mDescEt.getText().toString())
                || TextUtils.isEmpty(mLinkUrlEt.getText().toString())) {
            showSmartToast(R.string.user_register_input_error_hint, Toast.LENGTH_LONG);
            return false;
        } else if (!Utility.isValidWebUrl(mLinkUrlEt.getText().toString())) {
            showSmartToast(R.string.user_register_weburl_error_hint, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path, because the fragment can be recreated while the camera
        // app is in front, and onActivityResult still needs that path.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getParcelable("photoPath");
        }
        //添加一个加号的图片
        mImgUrlList.add(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resume_works_edit, container, false);
        mView=view;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(view);
    }

    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.resume_manager_works_title);
        setRightText(R.string.common_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counters are reset before uploading, so a retry after a failed upload starts
                // again from the first local path.
                if (isAllowCommit()) {
                    showProgressDialog();
                    initPostion();
                    onUploadImgs();
                }
            }
        });
        mNameEt = (EditText) view.findViewById(R.id.name);
        mDescEt = (EditText) view.findViewById(R.id.desc);
        // Keeps the length prompt under the description in step with what is typed.
        mDescEt.addTextChangedListener(new DescChangedListener());
        mLinkUrlEt = (EditText) view.findViewById(R.id.linkUrl);
        mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);

        mImgGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);
        // Binds each WorksImage to a cell with a delete badge; a null item becomes the add button
        // instead of an image.
        mAdapter = new CommonAdapter<WorksImage>(getActivity(), mImgUrlList, R.layout.item_common_img_with_del) {
            @Override
            public void convert(ViewHolder holder, final WorksImage item, final int position) {
                CFlyImageView img = (CFlyImageView) holder.getView(R.id.img);
                final ImageView delImg = (ImageView) holder.getView(R.id.del_img);
                // The add cell hides its delete badge and clears any old listener, since grid
                // cells are reused for other items.
                if (item == null) {
                    delImg.setVisibility(View.GONE);
                    delImg.setOnClickListener(null);
                    LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.user_feedback_add_upload_img, img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppLog.Logd("Fly","mImgUrlList.size()-1=="+(mImgUrlList.size()-1)+"position==");
                            mTakePhotoPopWin.showAtLocation(mView, Gravity.CENTER, 0, 0);
                        }
                    });

                } else {
                    // Real image cells report their measured size into mPoint.
                    img.setOnMeasureListener(new CFlyImageView.OnMeasureListener() {

                        @Override
                        public void onMeasureSize(int width, int height) {
                            mPoint.set(width,height);
                        }
                    });
                    img.setOnClickListener(null);
                    delImg.setVisibility(View.VISIBLE);
                    delImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index captured when this cell was bound;
                            // notifyDataSetChanged after a removal binds the cells again with new
                            // indexes.
                            WorksImage url = mImgUrlList.get(position);
                            //非本地图片记入待删除数据源
                            if (!url.isLocal() && !mDeleteUrlList.contains(url)){
                                mDeleteUrlList.add(url);
                            }
                            if(mLocalImgUrlList.contains(url.getImgurl())){
                                mLocalImgUrlList.remove(url.getImgurl());
                            }
                            //将url从原数据源中删除
                            mImgUrlList.remove(url);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                    // Local items are read from storage by path, while remote ones go through
                    // ImageLoader with 100 by 100 works options.
                    if(mImgUrlList.get(position).isLocal()){
                        LoadLocalImageUtil.getInstance().displayFromSDCard(mImgUrlList.get(position).getImgurl(),img);
                    }else{
                        ImageLoader.getInstance().displayImage(mImgUrlList.get(position).getImgurl(), img, ImageLoaderUtil.getWorksImageLoaderOptions(100,100));
                    }
                }
            }
        };
        mImgGridView.setAdapter(mAdapter);


        mTakePhotoPopWin = new CustomTakePhotoPopUpWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // The add cell counts among the grid's children, so fewer than 11 children
                        // means at most nine images, and one more capture brings the total to ten.
                        if (mImgGridView != null && mImgGridView.getChildCount() < 11) {
                            goCamera();
                        } else {
                            ShowUtils.showToast(getActivity(), "最多只能上传10张图片");
                        }
                        mTakePhotoPopWin.dismiss();
                        break;
                    case R.id.btn_pick_photo:
                        mTakePhotoPopWin.dismiss();
                        Bundle bundle = new Bundle();
                        // The current local paths go to the photo wall as its preselection. COUNT
                        // is the list size minus the add cell minus the last pick; for example
                        // three remote images, two picked ones and the add cell give 6 - 1 - 2 =
                        // 3.
                        bundle.putStringArrayList(IntentBundleKey.DATA, (ArrayList<String>)mLocalImgUrlList );
                        bundle.putInt(IntentBundleKey.COUNT,mImgUrlList.size()-1-locualSelectCount);
                        UIHelper.toClassActivity(WorksEditFragment.this, PhotoWallActivity.class.getName(), bundle);
                        break;
                }
            }
        });
    }

    /**
     * Writes the capture to a temporary jpg named by the current time and keeps its Uri in
     * mPhotoPath. The result handler reads the image location from that field, not from the
     * returned intent.
     */
    private void goCamera() {
        // 激活相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mPhotoPath=Uri.fromFile(FileTool.createTempFile(getNowTimeWithNoSeparator(),".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath);
        startActivityForResult(intent, IMAGE_TYPE_CAMERA);
    }

    /**
     * 获取当前时间(不带'-'连接符)
     */
    public String getNowTimeWithNoSeparator() {
        // Fourteen digits from year to second, with no separators, used as the temporary photo
        // file name.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result carries RESULT_OK, while the photo wall answers with its own
        // PHOTO_RESULT code handled below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_TYPE_CAMERA://照相
                    WorksImage item=new WorksImage();
                    item.setLocal(true);
                    item.setImgurl(mPhotoPath.getPath());
                    // Inserted at size - 1 so the new photo sits just before the add cell.
                    mImgUrlList.add(mImgUrlList.size()-1,item);
                    mLocalImgUrlList.add(mPhotoPath.getPath());
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }else if(resultCode==Constant.PHOTO_RESULT){
           if(data!=null && data.getStringArrayListExtra("paths")!=null){
               locualSelectCount=data.getStringArrayListExtra("paths").size();
               List<WorksImage> list=new ArrayList<WorksImage>();
               List<WorksImage> copelist=new ArrayList<WorksImage>();
               for(WorksImage item:mImgUrlList){
                  if(item!=null&&item.isLocal()){
                      copelist.add(item);
                  }
               }
               mLocalImgUrlList.clear();
               mImgUrlList.removeAll(copelist);
               for(String str:data.getStringArrayListExtra("paths")){
                   WorksImage item=new WorksImage();
                   item.setLocal(true);
                   item.setImgurl(str);
                   list.add(item);
                   mLocalImgUrlList.add(str);
               }

               // Added at the front, which keeps remote images after the new local ones and the
               // add cell at the end.
               mImgUrlList.addAll(0,list);
               mAdapter.notifyDataSetChanged();
           }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera path is saved; onCreate reads it back under the same key.
        if (mPhotoPath != null) {
            outState.putParcelable("photoPath", mPhotoPath);
        }
    }

    /**
     * Must run before onUploadImgs: it fixes the total from the current local paths and empties
     * the previous run's file names.
     */
    private void initPostion(){
        mUploadPosition=0;
        mUploadTotal=mLocalImgUrlList.size();
        mLocalUploadList.clear();
    }

    /**
     * Uploads one local path per call and calls itself from the success callback, so uploads run
     * strictly one after another. With two paths it runs for positions 0 and 1, and the third call
     * sees position equal to the total and sends the edit request.
     */
    private void onUploadImgs() {
        Bundle bundle=new Bundle();
        if(mUploadPosition<mUploadTotal){
            AppLog.Logd("Fly",mUploadPosition+"mLocalImgUrlList.get(mUploadPosition)==="+mLocalImgUrlList.get(mUploadPosition));
            bundle.putString("imgUri", mLocalImgUrlList.get(mUploadPosition));
            UploadFile.getInstance().uploadWorksImg(getActivity(),bundle, new UploadFile.UploadCallBack() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // A detached fragment stops the chain here, so neither the remaining uploads
                    // nor the edit request are sent.
                    if (getActivity() == null || isDetached()) {
                        return;
                    }
                    String image = bundle.getString("file");//（字段值为文件名称）；
                    mLocalUploadList.add(image);
                    mUploadPosition++;
                    onUploadImgs();
                }

                @Override
                public void onFail(String msg) {
                    // The chain stops with the counters where they are, and the next save restarts
                    // them through initPostion.
                    mProgressDialog.dismiss();
                    showSmartToast(msg, Toast.LENGTH_LONG);
                }
            });
        }else{
            // The request carries the user's rid, mId (empty for a new entry) and the current
            // field texts, plus the combined image string built from the finished uploads.
            WorksEditParam param=new WorksEditParam().setRid(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid())
                    .setId(mId)
                                                    .setWebsite(mLinkUrlEt.getText().toString())
                                                    .setDescription(mDescEt.getText().toString())
                                                    .setProductname(mNameEt.getText().toString())
                                                    .setImage(encapsulationImageParam())
                    .encapsulationRequestParam(getActivity());
            Api.action_resume(getActivity(),param, CommonParser.class.getName(), new DataLoadResultCallBack() {
                @Override
                public void onResult(ResultInfo resultInfo) {
                    if(getActivity()==null || isDetached()){
                        return;
                    }else{
                        mProgressDialog.dismiss();
                        if(resultInfo.getmCode()==1){
                            //返回上一个页面
                            String id="1";
                            try {
                                JSONObject object=new JSONObject(resultInfo.getmData());
                                id=object.optString("proid");
                                AppLog.Logd("Fly","id========="+id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mId=id;
                            // A new entry gets its record created here, so the caller always
                            // receives a Works with the saved id and texts.
                            if(mInfo==null){
                                mInfo=new Works();
                            }
                            mInfo.setProid(id);
                            mInfo.setDescription(mDescEt.getText().toString());
                            mInfo.setProductname(mNameEt.getText().toString());
                            mInfo.setWebsite(mLinkUrlEt.getText().toString());
                            int length=mImgUrlList.size();
                            // Removes the last element, the add cell, so the returned record holds
                            // only real images; this list is the same object the grid displays.
                            mImgUrlList.remove(length-1);
                            mInfo.setImgUrls(mImgUrlList);
                            Intent intent=new Intent();
                            intent.putExtra(IntentBundleKey.DATA,mInfo);
                            getActivity().setResult(Constant.UPDATE_RESULT_CODE,intent);
                            getActivity().finish();
                        }else{
                            showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uploaded file names come first, each as "0,name", and then remote images with a non-empty id
     * as "id,file", all joined by "||". For example, uploads a.jpg and b.jpg plus one remote image
     * with id 7 and file c.jpg give "0,a.jpg||0,b.jpg||7,c.jpg", and no images at all give an
     * empty string.
     */
    private String encapsulationImageParam(){
        StringBuffer sb=new StringBuffer();

        if(mLocalUploadList.size()>0){
            //如果这个参数有才需要传图片
            for(int i=0;i<mLocalUploadList.size();i++){
                if(i==0){
                    sb.append("0,"+mLocalUploadList.get(i));
                }else{
                    sb.append("||0,"+mLocalUploadList.get(i));

                }
            }
        }
        // Stops before the last element, the null add cell, whose fields cannot be read.
        for(int i=0;i<mImgUrlList.size()-1;i++){
            if(!mImgUrlList.get(i).isLocal() && !TextUtils.isEmpty(mImgUrlList.get(i).getId())){
                // A separator is added only when something already precedes this entry, so the
                // string never starts with "||".
                if(!TextUtils.isEmpty(sb.toString())){
                    sb.append("||");
                }
                sb.append(mImgUrlList.get(i).getId()+","+mImgUrlList.get(i).getFile());
            }
        }
        return sb.toString();
    }



    /**
     * Shows the description length as n/100; both text callbacks compute the same value, and empty
     * text gives 0/100.
     */
    class DescChangedListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable e) {
            if(TextUtils.isEmpty(e.toString())){
                mPromptLengthTv.setText("0/100");
            }else{
                mPromptLengthTv.setText(e.toString().length()+"/100");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(TextUtils.isEmpty(s.toString())){
                mPromptLengthTv.setText("0/100");
            }else{
                mPromptLengthTv.setText(s.toString().length()+"/100");
            }
        }

    }

}
