/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list and lets the user search,
 * edit, delete, mark a default, or pick one for AddressBookActivity. getUserAdderss fetches pages
 * using the pageNo counter; pull-to-refresh and onActivityResult reset it to 1, and each current
 * successful reply advances it. The field list mirrors the paged, unfiltered data. A search
 * replaces only the adapter's data, and cancelling the search restores it from list. Deletes and
 * default changes patch both copies so they stay aligned, and the host must be an
 * AddressBookActivity because of a cast.
 */
package com.talnelin.domesticyto.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.AddressBookActivity;
import com.talnelin.domesticyto.activity.AddressEditActivity;
import com.talnelin.domesticyto.adapter.AddressListAdapter;
import com.talnelin.domesticyto.bean.request.DefAddressRequest;
import com.talnelin.domesticyto.bean.request.DeleteUserAddressRequest;
import com.talnelin.domesticyto.bean.request.UserAddressListRequest;
import com.talnelin.domesticyto.bean.response.UserAddressResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.RecycleViewDivider;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 地址列表
 */
public class AddressListFragment extends BaseExFragment {
    /**
     * 类型
     * <p>
     * 0  寄件地址
     * 1 揽件地址
     */
    private int FLAG;
    private RecyclerView rv_address_list;
    private AddressListAdapter addressListAdapter;
    private AddressBookActivity activity;
    /**
     * Snapshot of every paged address loaded so far, kept apart from the adapter's data so a
     * search result can be shown and later swapped back out without losing the paged list.
     */
    private List<UserAddressResponse.ItemsBean> list = new ArrayList<>();
    private TextView tv_cancel_search;
    private EditText ed_search;
    private TextView tv_new_address;
    /**
     * Next page to request, counted from 1.
     */
    private int pageNo = 1;
    /**
     * Page size, and also the end test: a reply with fewer than 20 items is treated as the last
     * page.
     */
    private int limit = 20;
    private SwipeRefreshLayout srl_address;
    /**
     * Tells onFail whether the failed request came from load-more, so load-more is marked failed,
     * or from a refresh, so the spinner is stopped.
     */
    private boolean isLoadMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_address_list, null);
        // Any host other than AddressBookActivity makes this cast throw ClassCastException.
        activity = (AddressBookActivity) getActivity();
        rv_address_list = (RecyclerView) getViewId(R.id.rv_address_list);
        ed_search = (EditText) getViewId(R.id.ed_search);
        tv_cancel_search = (TextView) getViewId(R.id.tv_cancel_search);
        srl_address = (SwipeRefreshLayout) getViewId(R.id.srl_address);
        tv_new_address = (TextView) getViewId(R.id.tv_new_address);
        rv_address_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_address_list.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        addListener(tv_new_address);
        addressListAdapter = new AddressListAdapter();
        addressListAdapter.bindToRecyclerView(rv_address_list);
        // Starts with no data, so the empty view set on the next line shows until the first page
        // arrives.
        addressListAdapter.setNewData(null);
        addressListAdapter.setEmptyView(inflater.inflate(R.layout.item_empty_view, null));
        tv_cancel_search.setOnClickListener(this);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false lets other
                // editor actions take their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (MUtils.netUtil.isNetConnected(getContext())) {
                        // Refresh and load-more are switched off while a search result is shown,
                        // so no page can be mixed into the filtered list. Cancelling the search
                        // switches them back on.
                        srl_address.setEnabled(false);
                        addressListAdapter.setEnableLoadMore(false);
                        tv_cancel_search.setVisibility(View.VISIBLE);
                        closeSoftInput();
                        getAddressLike(ToolUtil.replaceBlank(ed_search.getText().toString()).trim());
                    } else {
                        showToast("网络未连接，请检查网络");
                    }
                }
                return false;
            }
        });
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row does nothing unless the activity was opened for a result.
                if (activity.isResult()) {
                    activity.setResult((UserAddressResponse.ItemsBean) adapter.getData().get(position));
                    activity.finish();
                }
            }
        });
        addressListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_edit_address:
                        Intent intent = new Intent(getContext(), AddressEditActivity.class);
                        intent.putExtra("address", (UserAddressResponse.ItemsBean) adapter.getData().get(position));
                        // Request code 0. onActivityResult reloads on any return, whatever the
                        // code.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.iv_delete_address:
                        // position is the adapter index at tap time, and deleteAddress removes
                        // that same index when the server confirms.
                        deleteAddress(((UserAddressResponse.ItemsBean) adapter.getData().get(position)).getId(), position);
                        break;
                    case R.id.iv_def_address_icon:
                        setDefAddress(((UserAddressResponse.ItemsBean) adapter.getData().get(position)));
                        break;
                }
            }
        });
        addressListAdapter.disableLoadMoreIfNotFullPage();
        addressListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo already points at the next page, so only the failure mode needs setting
                // here.
                isLoadMore = true;
                getUserAdderss();
            }
        }, rv_address_list);
        srl_address.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                // Going back to page 1 makes onSuccess replace the list instead of appending to
                // it.
                pageNo = 1;
                getUserAdderss();
            }
        });
        // The first load shows the spinner and requests page 1 with isLoadMore false.
        srl_address.setRefreshing(true);
        getUserAdderss();
        return view;
    }

    /**
     * Requests page pageNo for FLAG's address type and appends the reply. For example, with limit
     * 20, a first reply of 20 items sets pageNo to 2 and keeps load-more open. A second reply of 7
     * items brings the list to 27, sets pageNo to 3 and calls loadMoreEnd.
     */
    private void getUserAdderss() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        if (FLAG == 0) {
            map.put("shipPickUpEnum", "SHIPINGADDRESS");
        } else if (FLAG == 1) {
            map.put("shipPickUpEnum", "PICKUPADDRESS");
        }
        UserAddressListRequest userAddressListRequest = new UserAddressListRequest();
        // The address type is sent as the text form of FLAG, for example "1".
        userAddressListRequest.setAddressType(FLAG+"");
        userAddressListRequest.setLimit(limit);
        userAddressListRequest.setPageNo(pageNo);
        // Captured so the callback can compare the page it asked for with the current pageNo.
        final int requestPage = pageNo;
        api.getUserAddress(getUserToken(),userAddressListRequest).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<UserAddressResponse>>(getContext(), false) {
            @Override
            public void onSuccess(Response<UserAddressResponse> response) {
                // A reply for a page other than the one now expected is out of date.
                if (requestPage != pageNo) {
                    return;
                }
                srl_address.setRefreshing(false);
                if (pageNo == 1) {
                    // Page 1 replaces the whole list. This covers both pull-to-refresh and the
                    // reload after returning from the edit screen.
                    addressListAdapter.setNewData(new ArrayList<UserAddressResponse.ItemsBean>());
                }
                addressListAdapter.addData(response.body().getItems());
                addressListAdapter.loadMoreComplete();
                // Advanced only after the items are appended, so the next load-more asks for the
                // page that follows.
                pageNo++;
                if (response.body().getItems().size() < limit) {
                    addressListAdapter.loadMoreEnd();
                }
                // The snapshot is rebuilt from the adapter after every page, so it always matches
                // the full paged list.
                list.clear();
                list.addAll(addressListAdapter.getData());
            }

            @Override
            public void onFail(int code, String msg, String data) {
                showToast(msg);
                // isLoadMore keeps its last value. It is false for the initial load and for
                // pull-to-refresh, and true once load-more has fired.
                if (isLoadMore) {
                    addressListAdapter.loadMoreFail();
                } else {
                    srl_address.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    public AddressListFragment setFLAG(int FLAG) {
        this.FLAG = FLAG;
        return this;
    }

    /**
     * 删除地址
     *
     * @param id 地址id
     */
    private void deleteAddress(String id, final int position) {
        DeleteUserAddressRequest deleteUserAddressRequest = new DeleteUserAddressRequest();
        deleteUserAddressRequest.id = id;
        // Only the id is passed to the delete call.
        api.deleteUserAddress(getUserToken(),id).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<Integer>>(getContext(), true) {
            @Override
            public void onSuccess(Response<Integer> response) {
                // Removes the row by its adapter index, then removes every entry with the same id
                // from list. The loop runs backwards so a removal does not shift the indices still
                // to be checked.
                UserAddressResponse.ItemsBean removed = addressListAdapter.getData().remove(position);
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getId().equals(removed.getId())) {
                        list.remove(i);
                    }
                }
                // The adapter's data was changed directly, so a full redraw is needed.
                addressListAdapter.notifyDataSetChanged();
                showToast("删除成功");
            }

            @Override
            public void onFail(int code, String msg, String data) {
                showToast(msg);
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param oldItemsBean 地址
     */
    private void setDefAddress(final UserAddressResponse.ItemsBean oldItemsBean) {
        if (oldItemsBean == null) {
            return;
        }
        DefAddressRequest defAddressRequest = new DefAddressRequest();
        defAddressRequest.setId(oldItemsBean.getId());
        defAddressRequest.setAddressType(oldItemsBean.getAddressType());
        defAddressRequest.setType(oldItemsBean.getType());
        api.setDefAddress(getUserToken(),defAddressRequest).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<Boolean>>(getContext(),true) {

            @Override
            public void onSuccess(Response<Boolean> booleanResponse) {
                // Only a body equal to TRUE counts as success. A false or null body leaves the
                // local data unchanged.
                if (Boolean.TRUE.equals(booleanResponse.body())) {
                    showToast("修改默认地址成功");
                    // Marks the chosen id "1" and every other item "0", so at most one row shows
                    // as default. The same rule is applied to list so the flag survives cancelling
                    // a search.
                    for (UserAddressResponse.ItemsBean itemsBean : addressListAdapter.getData()) {
                        if (itemsBean.getId().equals(oldItemsBean.getId())) {
                            itemsBean.setIsDefault("1");
                        } else {
                            itemsBean.setIsDefault("0");
                        }
                    }
                    for (UserAddressResponse.ItemsBean itemsBean : list) {
                        if (itemsBean.getId().equals(oldItemsBean.getId())) {
                            itemsBean.setIsDefault("1");
                        } else {
                            itemsBean.setIsDefault("0");
                        }
                    }
                    addressListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg, String data) {
                showToast(msg);
            }
        });
    }


    /**
     * Searches FLAG's addresses by name or phone. The reply replaces the adapter's data, while
     * list still holds the paged snapshot for cancel.
     */
    private void getAddressLike(String keyword) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("addressType", FLAG);
        map.put("nameOrPhone", keyword);
        api.getAddressLike(getUserToken(),map).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<List<UserAddressResponse.ItemsBean>>>(getContext(), true) {

            @Override
            public void onSuccess(Response<List<UserAddressResponse.ItemsBean>> botsLineTracesResponseListResponse) {
                // Clearing first makes the search result replace the list rather than add to it.
                addressListAdapter.getData().clear();
                addressListAdapter.addData(botsLineTracesResponseListResponse.body());

            }

            @Override
            public void onFail(int code, String msg, String data) {
                showToast(msg);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves search mode and reloads from page 1 on any return from the edit screen, whatever
        // the result code.
        ed_search.setText("");
        tv_cancel_search.setVisibility(View.GONE);
        addressListAdapter.setEnableLoadMore(true);
        srl_address.setEnabled(true);
        // The spinner runs until the page-1 reply from getUserAdderss stops it.
        srl_address.setRefreshing(true);
        pageNo = 1;
        getUserAdderss();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new address sends the flag with isNewCreate true. Editing instead sends the existing
        // item under "address".
        switch (v.getId()) {
            case R.id.tv_new_address:
                Intent intent = new Intent();
                intent.putExtra("flag", FLAG);
                intent.putExtra("isNewCreate", true);
                intent.setClass(getContext(), AddressEditActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
        // Cancel restores the paged snapshot from list and turns back on the refresh and load-more
        // that the search turned off.
        if (v.getId() == R.id.tv_cancel_search) {
            addressListAdapter.getData().clear();
            addressListAdapter.addData(list);
            ed_search.setText("");
            tv_cancel_search.setVisibility(View.GONE);
            addressListAdapter.setEnableLoadMore(true);
            srl_address.setEnabled(true);
        }
    }
}
