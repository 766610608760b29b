/*
 * Builds a two-level job category picker: a left list of industries and a right list of
 * second-level categories, each row holding a grid of third-level entries. onCreate calls
 * startReqTask, and requestData sends the request; a non-empty response goes through MyAnysncTask,
 * whose onPostExecute parses the JSON into the maps and lists and then refreshes both adapters.
 * Tapping an industry moves the selection and swaps the right list's contents. Tapping a grid cell
 * opens SearchResultActivity with the chosen industry and type keys. onDestroy nulls the
 * collections, and onPostExecute checks for that before parsing.
 */
package com.melvonia.onejobs.page.jobs.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.JobTypeParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.SearchResultActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobTypeFragment extends CommonFragment {
    /**
     * Maps each industry item to its second-level items, in response order. Lookups reuse the same
     * StringKey instances that were stored as keys during parsing.
     */
    private Map<StringKey, List<StringKey>> firstMap = new LinkedHashMap<>();
    /**
     * Maps each second-level item to its third-level items. The right adapter reads it with the
     * instances held in mRightlist, which are the same objects used as keys here.
     */
    private Map<StringKey, List<StringKey>> secondMap = new LinkedHashMap<>();
    /**
     * Backing lists for the two adapters. They are cleared and refilled in place and only set to
     * null in onDestroy.
     */
    private List<StringKey> mLeftlist = new ArrayList<>();
    private List<StringKey> mRightlist = new ArrayList<>();
    private ListView mLeftlistview;
    private ListView mRightlistview;
    /**
     * Key of the selected industry. It is set during parsing when indid is "1" and on each
     * left-list tap.
     */
    private String mJobIndustry;
    /**
     * Key of the last tapped third-level entry. If no name matches on a tap, it keeps its previous
     * value.
     */
    private String mJobtype;
    private CommonAdapter<StringKey> mLeftadapter;
    private CommonAdapter<StringKey> mRightadapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startReqTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jobs_type, container, false);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG); // 设置返回按钮有效
        setTitleText(R.string.job_type_title);
        mLeftlistview = (ListView) v.findViewById(R.id.left_listview);
        mRightlistview = (ListView) v.findViewById(R.id.right_listview);
        // Marks the selected industry with the click color and a visible vertical line; other rows
        // get the selector drawable and no line.
        mLeftadapter = new CommonAdapter<StringKey>(getActivity(), mLeftlist, R.layout.item_job_type_left) {

            @Override
            public void convert(ViewHolder holder, StringKey item, int position) {
                holder.setText(R.id.job_type, item.getValues());
                if (item.isSelect()) {
                    holder.getView(R.id.itemLy).setBackgroundResource(R.color.list_item_click_color);
                    holder.getView(R.id.vertical_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.itemLy).setBackgroundResource(R.drawable.listview_item_click_select);
                    holder.getView(R.id.vertical_line).setVisibility(View.GONE);
                }
            }
        };
        mLeftlistview.setAdapter(mLeftadapter);
        // For each second-level row, finds the mRightlist entry with the same key and fills that
        // row's grid with its third-level names from secondMap. The grid is rebuilt on every bind
        // and return stops after the first match, so a row whose item has, say, three children
        // shows three cells.
        mRightadapter = new CommonAdapter<StringKey>(getActivity(), mRightlist, R.layout.item_job_type_right) {
            @Override
            public void convert(ViewHolder holder, StringKey item, final int position) {
                holder.setText(R.id.second_type, item.getValues());
                for (StringKey stringKey : mRightlist) {
                    if (item.getKey().equals(stringKey.getKey())) {
                        List<StringKey> childList = new ArrayList<>();
                        final List<StringKey> finalList = secondMap.get(stringKey);
                        String[] data = new String[finalList.size()];
                        for (int i = 0; i < finalList.size(); i++) {
                            data[i] = finalList.get(i).getValues();
                        }
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_job_type_gridview, data);
                        GridViewForScrollView mGridView = (GridViewForScrollView) holder.getView(R.id.gridview);
                        mGridView.setAdapter(adapter);
                        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The grid only yields the display name, so the key is recovered
                                // by matching names in finalList. With duplicate names the first
                                // entry's key is used.
                                String findSecondData = String.valueOf(parent.getItemAtPosition(position));
                                for (StringKey stringKey1 : finalList) {
                                    if (stringKey1.getValues().equals(findSecondData)){
                                        mJobtype=stringKey1.getKey();
                                        break;
                                    }
                                }
                                // DATA carries the tapped name, along with the industry key and
                                // the third-level key.
                                Bundle mBundle = new Bundle();
                                mBundle.putString(IntentBundleKey.DATA,findSecondData);
                                mBundle.putString("mJobIndustry",mJobIndustry);
                                mBundle.putString("mJobtype",mJobtype);
                                UIHelper.toClassActivity(JobTypeFragment.this, SearchResultActivity.class.getName(),mBundle);
                            }
                        });
                        return;
                    }
                }
            }
        };
        mRightlistview.setAdapter(mRightadapter);
        mLeftlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringKey item = (StringKey) parent.getItemAtPosition(position);
                mJobIndustry = item.getKey();
                for (StringKey stringKey : mLeftlist) {
                    if (stringKey.getKey().equals(item.getKey())) {
                        stringKey.setSelect(true);
                        continue;
                    }
                    stringKey.setSelect(false);
                }
                mRightlist.clear();
                // item is the same instance stored in firstMap during parsing, so the lookup finds
                // its child list.
                mRightlist.addAll(firstMap.get(item));
                mLeftadapter.notifyDataSetChanged();
                mRightadapter.notifyDataSetChanged();
                mLeftlistview.smoothScrollToPosition(position);
                mRightlistview.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void requestData() {
        Api.action_site(getActivity(), new JobTypeParam(getActivity()), CommonParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo info) {
                // The callback can arrive after the fragment has left its activity; in that case
                // the response is ignored and the loading layout stays as it is.
                if (getActivity() != null && !isDetached()) {
                    // An empty response only hides the loading layout, leaving both lists empty.
                    if (!TextUtils.isEmpty(info.getmData())) {
                        new MyAnysncTask().execute(info.getmData());
                    } else {
                        mLoadingLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting mLeftlist to null is the signal MyAnysncTask checks, so a result that arrives
        // late is discarded instead of parsed.
        mLeftlist = null;
        mRightlist = null;
        firstMap = null;
        secondMap = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Expects an array of industries, each with indid, name and a child array of {jobid, name,
     * child:[{jobid, name}]}. For example,
     * [{"indid":"1","name":"A","child":[{"jobid":"10","name":"B","child":[{"jobid":"11","name":"C"}]}]}]
     * gives one left row A, preselected, and one right row B whose grid shows C.
     */
    private void parserJobTypeData(String text) {
        try {
            // Only the lists are emptied here; the maps keep any entries from an earlier parse.
            mLeftlist.clear();
            mRightlist.clear();
            JSONArray info = new JSONArray(text);
            for (int i = 0; i < info.length(); i++) {
                JSONObject job1 = info.getJSONObject(i);
                StringKey item = new StringKey();
                item.setKey(job1.getString("indid"));
                item.setValues(job1.getString("name"));
                // Only the industry with indid "1" starts out selected. If none has it, nothing is
                // selected, the right list stays empty and mJobIndustry keeps its prior value.
                if ("1".equals(job1.getString("indid"))) {
                    item.setSelect(true);
                    mJobIndustry = item.getKey();
                } else {
                    item.setSelect(false);
                }
                // getJSONArray throws when child is missing, which ends parsing at that industry.
                JSONArray job1ChildArray = job1.getJSONArray("child");
                List<StringKey> childList = new ArrayList<>();
                for (int j = 0; j < job1ChildArray.length(); j++) {
                    JSONObject job2Object = job1ChildArray.getJSONObject(j);
                    StringKey item2 = new StringKey();
                    item2.setKey(job2Object.getString("jobid"));
                    item2.setValues(job2Object.getString("name"));
                    childList.add(item2);
                    JSONArray job2JSONArray = job2Object.getJSONArray("child");
                    List<StringKey> child2List = new ArrayList<>();
                    for (int k = 0; k < job2JSONArray.length(); k++) {
                        JSONObject job3Object = job2JSONArray.getJSONObject(k);
                        StringKey item3 = new StringKey();
                        item3.setKey(job3Object.getString("jobid"));
                        item3.setValues(job3Object.getString("name"));
                        child2List.add(item3);
                    }
                    secondMap.put(item2, child2List);
                }
                firstMap.put(item, childList);
                mLeftlist.add(item);
            }
            // Fills the right list from the first selected industry only.
            for (StringKey stringKey : mLeftlist) {
                if (stringKey.isSelect()) {
                    List<StringKey> secondList = new ArrayList<>();
                    secondList = firstMap.get(stringKey);
                    mRightlist.addAll(secondList);
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the response over to the main thread, then parses it and refreshes both adapters there.
     */
    public class MyAnysncTask extends AsyncTask<String, Void, Void> {
        private String mText;

        @Override
        protected Void doInBackground(String... params) {
            // Only stores the response; no work is done off the main thread.
            mText = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The data is gone once the fragment is destroyed; the result is dropped then.
            if (mLeftlist == null) {
                return;
            }
            // Runs on the main thread, so the lists the adapters read are filled here.
            parserJobTypeData(mText);
            // The loading layout is hidden even when parsing failed, so the screen then shows
            // whatever was parsed.
            mLoadingLayout.setVisibility(View.GONE);
            mLeftadapter.notifyDataSetChanged();
            mRightadapter.notifyDataSetChanged();
        }
    }
}
