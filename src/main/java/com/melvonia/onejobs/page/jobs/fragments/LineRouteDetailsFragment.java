/*
 * Fragment shell whose requestData is empty, so it requests nothing.
 */
package com.melvonia.onejobs.page.jobs.fragments;

import com.melvonia.onejobs.page.common.fragments.CommonFragment;

public class LineRouteDetailsFragment extends CommonFragment {

    @Override
    public void requestData() {
    }
}
