/*
 * Shows search results for the keyword in the launching Intent, using one of two fragments
 * declared in the layout: job results or enterprise results. The IS_FROM_ENTERPRISE extra picks
 * the fragment. onCreate packs the keyword into mBundle, and onInitContent hides one fragment and
 * hands the bundle to the other before showing it.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.jobs.fragment.SearchEnterpriseResultFragment;
import com.melvonia.onejobs.pages.jobs.fragment.SearchResultFragment;
import com.melvonia.onejobs.util.IntentBundleKey;

public class SearchResultActivity extends BaseActivity {
    private SearchResultFragment mSearchResultFragment;
    /**
     * True picks the enterprise fragment. The Intent default is false, which picks the job
     * results.
     */
    private boolean mIsEnterpriseSearch;
    private Bundle mBundle;
    private SearchEnterpriseResultFragment mSearchEnterpriseResultFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        mIsEnterpriseSearch = getIntent().getBooleanExtra(IntentBundleKey.IS_FROM_ENTERPRISE, false);
        String keyWords = getIntent().getStringExtra(IntentBundleKey.NAME);
        mBundle = new Bundle();
        mBundle.putString(IntentBundleKey.NAME, keyWords);
        onInitContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onInitContent() {
        mSearchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.jobs);
        mSearchEnterpriseResultFragment = (SearchEnterpriseResultFragment) getSupportFragmentManager().findFragmentById(R.id.enterprise);
        // The choice is made once, here. Nothing in this class switches fragments later on its
        // own.
        if(mIsEnterpriseSearch){
            onShowEnterpriseContent(mBundle);
        }else {
            onShowJobsSearch(mBundle);
        }
    }

    /**
     * The bundle is set on the fragment while the transaction is still open, before the commit
     * makes it visible.
     */
    private void onShowEnterpriseContent(Bundle bundle){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mSearchResultFragment);
        mSearchEnterpriseResultFragment.setBundle(bundle);
        transaction.show(mSearchEnterpriseResultFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors onShowEnterpriseContent: it hides the enterprise fragment and gives the bundle to
     * the job results fragment.
     */
    public void onShowJobsSearch( Bundle bundle){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mSearchEnterpriseResultFragment);
        transaction.show(mSearchResultFragment);
        mSearchResultFragment.setBundle(bundle);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns mIsEnterpriseSearch, so true means an enterprise search even though the accessor's
     * name mentions jobs.
     */
    public boolean ismIsJobsSearch() {
        return mIsEnterpriseSearch;
    }

    /**
     * Writes mIsEnterpriseSearch. Calling it does not change which fragment is shown.
     */
    public void setmIsJobsSearch(boolean mIsJobsSearch) {
        this.mIsEnterpriseSearch = mIsJobsSearch;
    }
}
