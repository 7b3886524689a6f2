/*
 * Search fragment presenter with no methods of its own, extending the raw DataSourcePresenter
 * type.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.base.DataSourcePresenter;

import javax.inject.Inject;

public class SearchFragmentPresenter extends DataSourcePresenter {

    @Inject
    public SearchFragmentPresenter() {
    }

}
