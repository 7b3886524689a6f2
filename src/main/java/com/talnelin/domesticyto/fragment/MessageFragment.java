/*
 * Message list screen, paged and refreshed by pulling, optionally filtered by a business value set
 * through setFLAG. onCreateView builds the list and adapter, shows the spinner and asks for page
 * 1. A swipe refresh goes back to page 1, while the load-more callback asks for the page held in
 * pageNo. Each accepted reply replaces or appends rows, advances pageNo and asks the hosting
 * MessageActivity to update its tab style.
 */
package com.talnelin.domesticyto.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.MessageActivity;
import com.talnelin.domesticyto.bean.response.MessageResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.RecycleViewDivider;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MessageFragment extends BaseExFragment implements SwipeRefreshLayout.OnRefreshListener {

    private List<MessageResponse.Message> messageList = new ArrayList<>();
    private RecyclerView rv_list;
    private BaseQuickAdapter<MessageResponse.Message, BaseViewHolder> messageAdapter;
    private int limit = 20;
    private int pageNo = 1;
    private boolean isLoadMore;
    private SwipeRefreshLayout srl_message_layout;
    /**
     * Business filter: -1 sends no filter, and any other value is sent as "business". It stays 0
     * if setFLAG is never called, and 0 is then sent.
     */
    private int FLAG;

    /**
     * Returns this so the call can be chained when the fragment is created.
     */
    public MessageFragment setFLAG(int flag) {
        this.FLAG = flag;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.list_layout, null);
        rv_list = (RecyclerView) getViewId(R.id.rv_list);
        srl_message_layout = (SwipeRefreshLayout) getViewId(R.id.srl_message_layout);
        srl_message_layout.setOnRefreshListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        messageAdapter = new BaseQuickAdapter<MessageResponse.Message, BaseViewHolder>(R.layout.item_message_level1) {
            @Override
            protected void convert(BaseViewHolder helper, MessageResponse.Message item) {
                helper.setText(R.id.tv_message, item.getContent());
                helper.setText(R.id.tv_message_time, item.getCreateTime());
                // The title is wrapped in brackets; a null or empty title is replaced by a fixed
                // no-title label.
                helper.setText(R.id.tv_message_title,
                        TextUtils.isEmpty(item.getTitle()) ? "【无标题】" : "【" + item.getTitle() + "】");
            }
        };
        messageAdapter.bindToRecyclerView(rv_list);
        messageAdapter.setEnableLoadMore(true);
        messageAdapter.disableLoadMoreIfNotFullPage();
        // Shown by the adapter while its data list is empty.
        messageAdapter.setEmptyView(inflater.inflate(R.layout.item_empty_view, null));
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                 @Override
                                                 public void onLoadMoreRequested() {
                                                     isLoadMore = true;
                                                     getMessage();
                                                 }
                                             }
                , rv_list
        );
        messageAdapter.setNewData(messageList);
        // The spinner is started by hand, because the first request is not triggered by a pull;
        // the reply or a failure stops it.
        srl_message_layout.setRefreshing(true);
        getMessage();
        return view;
    }


    /**
     * Number of rows the adapter currently holds, or 0 before onCreateView has created the
     * adapter. Example: after two full pages it returns 40.
     */
    public int getMsgCount() {
        if (messageAdapter == null) {
            return 0;
        }

        return messageAdapter.getData().size();
    }

    private void getMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        if (FLAG != -1) map.put("business", FLAG);
        // Page number as it was when the request was sent; it is compared with pageNo when the
        // reply arrives.
        final int requestPage = pageNo;

        api.getMessage(getUserToken(), map)
                .compose(RxSchedulersUtil.<Response<MessageResponse>>composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<MessageResponse>>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<MessageResponse> response) {
                        // A reply for a page other than the one now expected is out of date.
                        if (requestPage != pageNo) {
                            return;
                        }
                        // The isLoadMore flag, not the page number, decides between appending rows
                        // and replacing them; pageNo advances in both cases.
                        if (isLoadMore) {
                            messageAdapter.addData(response.body().getItems());
                            pageNo++;
                        } else {
                            messageAdapter.setNewData(response.body().getItems());
                            srl_message_layout.setRefreshing(false);
                            pageNo++;
                        }

                        // Example: with limit 20, a reply of 20 items completes the load, so the
                        // next scroll asks for page 2; a reply of 5 items ends load-more.
                        if (response.body().getItems().size() < limit) {
                            messageAdapter.loadMoreEnd();
                        } else {
                            messageAdapter.loadMoreComplete();
                        }
                        // getActivity is null once the fragment is detached, so the tab update is
                        // skipped then; the cast expects a MessageActivity host.
                        if (getActivity() != null)
                            ((MessageActivity) getActivity()).upDateTabStyle();
                    }

                    @Override
                    public void onFail(int code, String msg, String detail) {
                        showToast(msg);
                        // A failure stops whichever indicator started the request; pageNo stays
                        // the same, so a retry asks for the same page.
                        if (isLoadMore)
                            messageAdapter.loadMoreFail();
                        else
                            srl_message_layout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        pageNo = 1;
        getMessage();
    }
}
