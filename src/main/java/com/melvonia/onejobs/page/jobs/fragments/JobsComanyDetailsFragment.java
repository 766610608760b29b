/*
 * Shows one company's profile in three swipeable pages: base info, published jobs and a photo
 * album, all filled from a single network response. onAttach reads the company id and related ids
 * from the host activity's intent bundle. onCreate hands this fragment to startReqTask, and
 * requestData sends the request. onViewCreated builds the pager, both adapters and the listeners
 * in initView. When a successful response arrives, onDisplayData fills the views and refills the
 * lists the adapters share, then posts a delayed message that checks the description's line count
 * after layout; taps on tab titles, address, website, fair label and collapse toggle go through
 * onClick.
 */
package com.melvonia.onejobs.page.jobs.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.company.CompanyDetailsReponse;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.JobsComDetailsParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.MyMapActivity;
import com.melvonia.onejobs.page.message.activities.FairListActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.ListViewForScrollView;
import com.melvonia.onejobs.util.view.MyViewPager;
import com.melvonia.onejobs.util.view.ReLoadLayout;

import fly.tech.tool.pickview.adapter.MyPageAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.scale.ImageEntity;

public class JobsComanyDetailsFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Company id, read in onAttach from the intent bundle under IntentBundleKey.DATA and sent in
     * JobsComDetailsParam; it stays null when the host intent carries no such bundle.
     */
    private String mCid;
    /**
     * Row containers for nature, city and industry; onDisplayData hides a whole row when its value
     * is empty instead of showing a blank label.
     */
    private View line1;
    private View line2;
    private View line3;
    private ListViewForScrollView mListView;
    private GridViewForScrollView mGridView;
    private ImageView mCompanyImg;
    private TextView mComAddressTv;
    private TextView mComNameTv;
    private TextView mComNatureTv;
    private TextView mPlaceTv;
    private TextView mScaleTv;
    private TextView mComDescTv;
    private TextView mWorkModeTv;

    private ScrollView mScrollView;

    private TextView mWebUrlTv;
    private TextView mCollaspeTv;
    private TextView mCompanyfairTv;
    private ImageView mCompanyisvip;

    /**
     * Stays null until a response with msgcode 1 reaches onDisplayData; onLauncherMyMap reads
     * name, address and coordinates from it.
     */
    private CompanyDetailsReponse.CompanyDetails mComDetails;
    private String mWebUrl;
    private CommonAdapter<Job> mAdapter;
    private CommonAdapter<CompanyDetailsReponse.Photo> mPhotoAdapter;
    /**
     * Backing list handed to mAdapter in initView, so onDisplayData must clear and refill this
     * same instance rather than replace it, or the list view would keep showing the old list.
     */
    private List<Job> mList = new ArrayList<Job>();

    private ReLoadLayout reload;

    private LinearLayout ly_company_photo;
    private LinearLayout ly_no_ablum_hint;

    private TextView tv_com_baseinfo;
    private TextView tv_com_publish_jobs;
    private TextView tv_com_ablum;

    private ImageView mPageLine;
    private LinearLayout.LayoutParams lp;
    private MyViewPager myViewPager;
    private MyPageAdapter pageAdapter;

    /**
     * All photos of the latest response; the grid tile overlay reads its size to show the total
     * count even though the grid holds at most nine.
     */
    private List<CompanyDetailsReponse.Photo> photoes = new ArrayList<CompanyDetailsReponse.Photo>();
    /**
     * First nine photos at most, the backing list of mPhotoAdapter.
     */
    private List<CompanyDetailsReponse.Photo> gridviewphotoes = new ArrayList<CompanyDetailsReponse.Photo>();
    /**
     * Viewer entries built from photoes in the same order as the grid, so a grid position is also
     * a valid index here; it is declared as ArrayList so the cast in the grid click handler
     * succeeds.
     */
    private List<ImageEntity> imageEntity = new ArrayList<ImageEntity>();

    private String mCuid;
    /**
     * mZtid and mZphId are read in onAttach and forwarded with each tapped job to
     * JobDetailsActivity.
     */
    private String mZtid;
    private String mZphId;
    private String mJid;

    /**
     * Runs on the main thread 200 ms after onDisplayData; the delay lets the description TextView
     * lay out, since getLineCount reports nothing useful before layout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mScrollView.scrollTo(0, 0);
            // Four matches the collapsed setMaxLines(4) in onClick: a six-line description shows
            // the toggle, a three-line one hides it.
            if (mComDescTv.getLineCount() <= 4) {
                mCollaspeTv.setVisibility(View.GONE);
            } else {
                mCollaspeTv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void requestData() {
        // The response is parsed by CommonGsonDataParser into CompanyDetailsReponse, and the
        // callback then either fills the page or shows the reload layout.
        Api.action_site(getActivity(), new JobsComDetailsParam(getActivity(), mCid).setClasses(CompanyDetailsReponse.class), CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                // The response can arrive after the fragment has left its activity; returning here
                // keeps the callback from touching views or getActivity() results that no longer
                // exist.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // The loading state ends on every outcome; what follows decides between content
                // and the reload layout.
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                mLoadingLayout.setVisibility(View.GONE);
                if (resultInfo.getObject() instanceof CompanyDetailsReponse) {
                    CompanyDetailsReponse resp = (CompanyDetailsReponse) resultInfo.getObject();
                    // A msgcode of 1 counts as success; any other code, or a result object of
                    // another type, shows the reload layout, whose button runs requestData again.
                    if (resp.getMsgcode() == 1) {
                        onDisplayData(resp);
                        return;
                    } else {
                        reload.setVisibility(View.VISIBLE);
                    }
                } else {
                    reload.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    protected void onDisplayData(CompanyDetailsReponse resp) {
        mComDetails = resp.getInfo();
        ImageLoader.getInstance().displayImage(mComDetails.getLogo(), mCompanyImg, ImageLoaderUtil.mDefaultIconLoaderOptions2);
        mComAddressTv.setText(mComDetails.getAddress());
        if (!TextUtils.isEmpty(mComDetails.getDescription())) {
            mComDescTv.setText(mComDetails.getDescription());
        } else {
            // An empty description gets a hint rather than text.
            mComDescTv.setHint("暂无介绍");
        }

        mComNameTv.setText(mComDetails.getCname());
        if (!TextUtils.isEmpty(mComDetails.getNature_str())) {
            line1.setVisibility(View.VISIBLE);
            mComNatureTv.setText(mComDetails.getNature_str());
        } else {
            line1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mComDetails.getCity())) {
            line2.setVisibility(View.VISIBLE);
            mPlaceTv.setText(mComDetails.getCity());
        } else {
            line2.setVisibility(View.GONE);
        }
        mScaleTv.setText(mComDetails.getScale_str());
        // Both flags count as set only when equal to 1; any other value hides the badge or the
        // fair label.
        if (mComDetails.getIsvip() == 1) {
            mCompanyisvip.setVisibility(View.VISIBLE);
        } else {
            mCompanyisvip.setVisibility(View.GONE);
        }
        if (mComDetails.getIs_jobfair() == 1) {
            mCompanyfairTv.setVisibility(View.VISIBLE);
        } else {
            mCompanyfairTv.setVisibility(View.GONE);
        }

        // Kept in a field because onLauncherBrowser opens it later; an empty website hides the
        // link.
        mWebUrl = mComDetails.getWebsite();
        if (TextUtils.isEmpty(mWebUrl)) {
            mWebUrlTv.setVisibility(View.GONE);
        } else {
            mWebUrlTv.setVisibility(View.VISIBLE);
            mWebUrlTv.setText(mWebUrl);
        }
        if (!TextUtils.isEmpty(mComDetails.getIndustry_str())) {
            line3.setVisibility(View.VISIBLE);
            mWorkModeTv.setText(mComDetails.getIndustry_str());
        } else {
            line3.setVisibility(View.GONE);
        }

        // photoes is cleared before each fill; ly_company_photo is only ever made visible here.
        photoes.clear();
        if(mComDetails.getPhoto() != null && mComDetails.getPhoto().size() > 0)
        {
            ly_company_photo.setVisibility(View.VISIBLE);
            photoes.addAll(mComDetails.getPhoto());
        }

        // Each photo becomes a viewer entry with its image path and its description as the remark.
        for(CompanyDetailsReponse.Photo photo : photoes){
            ImageEntity entity = new ImageEntity();
            entity.setImagePath(photo.getImage());
            entity.setRemark(photo.getDescription());
            imageEntity.add(entity);
        }
        // Copies at most nine photos: with 12 photos, indices 0 to 8 are added and the loop breaks
        // at i == 9; with 5 photos all five are added.
        for(int i=0;i<photoes.size();i++){
            CompanyDetailsReponse.Photo photo = photoes.get(i);
            if(photoes.size() > 9){
                if(i == 9){
                    break;
                }else{
                    gridviewphotoes.add(photo);
                }
            }else{
                gridviewphotoes.add(photo);
            }
        }

        // An empty album shows the no-album hint in place of the grid.
        if(gridviewphotoes.size() > 0){
            mGridView.setVisibility(View.VISIBLE);
            ly_no_ablum_hint.setVisibility(View.GONE);
            mPhotoAdapter.notifyDataSetChanged();
        }else{
            mGridView.setVisibility(View.GONE);
            ly_no_ablum_hint.setVisibility(View.VISIBLE);
        }
        mList.clear();
        // addAll throws NullPointerException on a null list, so this line needs getJoblist() to
        // return a list, even an empty one.
        mList.addAll(mComDetails.getJoblist());
        mAdapter.notifyDataSetChanged();

        // Deferred so the line count that mHandler reads reflects the text set above.
        mHandler.sendEmptyMessageDelayed(0, 200);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Intent localIntent = activity.getIntent();
        Bundle localBundle = localIntent.getBundleExtra(IntentBundleKey.DATA);
        if (localBundle != null) {
            mCid = localBundle.getString(IntentBundleKey.DATA);
            mZphId = localBundle.getString("mZphId");
            mJid = localBundle.getString("jid");
            mCuid = localBundle.getString("cuid");
            mZtid = localBundle.getString("ztid");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startReqTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.fragment_jobs_company_details, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the inflated view, so every view field stays null until this callback has
        // run.
        initView(view);
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.jobs_company_details_title);

        reload = (ReLoadLayout) view.findViewById(R.id.reload);
        // Retry resets the page to its loading state and reruns requestData, mirroring what the
        // success path undoes.
        reload.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
                requestData();
            }
        });

        mCompanyisvip = (ImageView) view.findViewById(R.id.company_isvip);

        mScrollView = (ScrollView) view.findViewById(R.id.scrollview);

        mComNameTv = (TextView) view.findViewById(R.id.company_name);
        mComNatureTv = (TextView) view.findViewById(R.id.company_nature);
        mCompanyImg = (ImageView) view.findViewById(R.id.company_icon);
        mPlaceTv = (TextView) view.findViewById(R.id.city);
        mScaleTv = (TextView) view.findViewById(R.id.company_scale);
        mWorkModeTv = (TextView) view.findViewById(R.id.industry);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);

        tv_com_baseinfo = (TextView) view.findViewById(R.id.tv_com_baseinfo);
        tv_com_baseinfo.setOnClickListener(this);
        tv_com_publish_jobs = (TextView) view.findViewById(R.id.tv_com_publish_jobs);
        tv_com_publish_jobs.setOnClickListener(this);
        tv_com_ablum = (TextView) view.findViewById(R.id.tv_com_ablum);
        tv_com_ablum.setOnClickListener(this);
        mPageLine = (ImageView) view.findViewById(R.id.page_line);
        // The tab indicator is one third of width wide and 2 dp high: with width 1080 and density
        // 3 it is 360 by 6 pixels.
        lp = new LinearLayout.LayoutParams(width / 3, (int) (2 * density));
        mPageLine.setLayoutParams(lp);

        myViewPager = (MyViewPager) view.findViewById(R.id.myviewpager);
        // With three pages, a limit of 3 keeps every page in the pager while swiping, so views
        // looked up from them below stay attached.
        myViewPager.setOffscreenPageLimit(3);
        // Inflated without a parent because the pager adds each page view itself.
        View baseInfoView = LayoutInflater.from(getActivity()).inflate(R.layout.include_com_base_info, null);
        View publishJobsView = LayoutInflater.from(getActivity()).inflate(R.layout.include_com_publish_jobs, null);
        View ablumView = LayoutInflater.from(getActivity()).inflate(R.layout.include_com_album, null);
        // The order of this list fixes the page indexes: 0 base info, 1 published jobs, 2 album;
        // onClick and onPageSelected depend on it.
        List<View> list = new ArrayList<View>();
        list.add(baseInfoView);
        list.add(publishJobsView);
        list.add(ablumView);
        pageAdapter = new MyPageAdapter(list);
        myViewPager.setAdapter(pageAdapter);

        //baseInfoView
        mCollaspeTv = (TextView) baseInfoView.findViewById(R.id.collaspe);
        mCollaspeTv.setOnClickListener(this);
        mComAddressTv = (TextView) baseInfoView.findViewById(R.id.company_place);
        mComAddressTv.setOnClickListener(this);
        mComDescTv = (TextView) baseInfoView.findViewById(R.id.company_desc);
        mWebUrlTv = (TextView) baseInfoView.findViewById(R.id.company_weburl);
        mWebUrlTv.setOnClickListener(this);
        mCompanyfairTv = (TextView) baseInfoView.findViewById(R.id.company_fair);
        mCompanyfairTv.setOnClickListener(this);

        //ablumView
        ly_no_ablum_hint = (LinearLayout) ablumView.findViewById(R.id.ly_no_ablum_hint);

        // Opens on the jobs page; the page listener is registered afterwards, so this initial
        // selection does not recolor the tab titles.
        myViewPager.setCurrentItem(1);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Integer math moves the indicator with the swipe: with SCREEN_WIDTH 1080,
                // position 0 and 540 pixels of offset, leftMargin is 0 + 180, half a tab width.
                lp.leftMargin = Constant.SCREEN_WIDTH * position / 3 + positionOffsetPixels / 3;
                mPageLine.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's title turns orange and the other two light gray.
                if (position == 0) {
                    tv_com_baseinfo.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
                    tv_com_publish_jobs.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
                    tv_com_ablum.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
                } else if (position == 1) {
                    tv_com_baseinfo.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
                    tv_com_publish_jobs.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
                    tv_com_ablum.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
                } else if (position == 2) {
                    tv_com_baseinfo.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
                    tv_com_publish_jobs.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
                    tv_com_ablum.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mListView = (ListViewForScrollView) publishJobsView.findViewById(R.id.listview);

        // Binds each Job to one row: update time, job name, experience, degree, area and a
        // formatted publisher line.
        mAdapter = new CommonAdapter<Job>(getActivity(), mList, R.layout.item_jobs_com_details_job) {
            @Override
            public void convert(ViewHolder holder, Job item, int position) {
                holder.setText(R.id.publish_time, item.getUpdatetime_str());
                holder.setText(R.id.position, item.getJobname());
                holder.setText(R.id.work_years, item.getExperience_str());
                holder.setText(R.id.degreen, item.getDegree_str());
                holder.setText(R.id.place, item.getArea_str());
                holder.setText(R.id.publisher, getString(R.string.jobs_com_details_publisher, item.getPublisher()));
            }
        };

        ly_company_photo = (LinearLayout) ablumView.findViewById(R.id.ly_company_photo);

        mGridView = (GridViewForScrollView) ablumView.findViewById(R.id.photo);

        // Tiles 0 to 8 load their image; when the company has more than nine photos, tile 8 is
        // tinted and shows the total, so 15 photos put "15张" on the ninth tile.
        mPhotoAdapter = new CommonAdapter<CompanyDetailsReponse.Photo>(getActivity(), gridviewphotoes, R.layout.item_jobs_com_details_photo) {
            @Override
            public void convert(ViewHolder holder, CompanyDetailsReponse.Photo item, int position) {
                ImageView imageView = ((ImageView) holder.getView(R.id.item_photo));

                TextView txt_photo_count = (TextView) holder.getView(R.id.txt_photo_count);

                int count = photoes.size();
                if (position < 9) {
                    txt_photo_count.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(item.getImage(), imageView, ImageLoaderUtil.mCompanyPtotoOptions);
                }
                if (count > 9) {
                    if (position == 8) {
                        imageView.setColorFilter(getActivity().getResources().getColor(R.color.image_checked_bg));
                        txt_photo_count.setVisibility(View.VISIBLE);
                        txt_photo_count.setText(photoes.size() + "张");
                    }
                }
            }
        };
        mGridView.setAdapter(mPhotoAdapter);
        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int selectedIndex = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the full entity list with the tapped grid position as the starting index.
                UIHelper.showImage(getActivity(), position, (ArrayList<ImageEntity>)imageEntity,false);
            }
        });

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped job's jid goes under IntentBundleKey.DATA together with the mZphId
                // and ztid keys, the same bundle layout this fragment reads in onAttach.
                Job job = (Job) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString(IntentBundleKey.DATA, job.getJid());
                bundle.putString("mZphId", mZphId);
                bundle.putString("ztid", mZtid);
                UIHelper.toClassActivity(JobsComanyDetailsFragment.this, JobDetailsActivity.class.getName(), bundle);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_com_baseinfo:
                myViewPager.setCurrentItem(0);
                break;
            case R.id.tv_com_publish_jobs:
                myViewPager.setCurrentItem(1);
                break;
            case R.id.tv_com_ablum:
                myViewPager.setCurrentItem(2);
                break;
            case R.id.company_place:
                onLauncherMyMap();
                break;
            case R.id.collaspe:
                // The current state is read back from the label text: if it equals the
                // "oncollaspe" string the description collapses to four lines with a down arrow,
                // otherwise it expands to 1000 lines with an up arrow, so the label and the line
                // limit must change together.
                if (mCollaspeTv.getText().toString().equals(getString(R.string.jobs_company_details_oncollaspe_txt))) {
                    mCollaspeTv.setText(R.string.jobs_company_details_collaspe_txt);
                    mComDescTv.setMaxLines(4);
                    settingRightDrawable(mCollaspeTv, R.drawable.arrow_down);
                } else {
                    mCollaspeTv.setText(R.string.jobs_company_details_oncollaspe_txt);
                    mComDescTv.setMaxLines(1000);
                    settingRightDrawable(mCollaspeTv, R.drawable.arrow_up);
                }
                break;
            case R.id.company_weburl:
                onLauncherBrowser();
                break;
            case R.id.company_fair:
                onLauncherFairList();
                break;
            default:
                break;
        }
    }

    private void onLauncherFairList() {
        UIHelper.toClassActivity(this, FairListActivity.class.getName());
    }

    /**
     * Sends name, address and float coordinates in a bundle under IntentBundleKey.DATA, with
     * request code 0; it reads mComDetails, which is set only after a successful response.
     */
    private void onLauncherMyMap() {
        Intent intent = new Intent(getActivity(), MyMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", mComDetails.getCname());
        bundle.putString("address", mComDetails.getAddress());
        bundle.putFloat("lng", mComDetails.getLng());
        bundle.putFloat("lat", mComDetails.getLat());
        intent.putExtra(IntentBundleKey.DATA, bundle);
        startActivityForResult(intent, 0);
    }

    private void onLauncherBrowser() {
        if (!TextUtils.isEmpty(mWebUrl)) {
            Uri uri = Uri.parse(mWebUrl);
            if (uri.getScheme() == null) {
                uri = Uri.parse("http://" + mWebUrl);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 设置右图标
     */
    private void settingRightDrawable(TextView textView, int drawableId) {
        // getResources() needs an attached fragment, so the drawable is skipped once the fragment
        // is detached.
        if (isDetached() || getActivity() == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
