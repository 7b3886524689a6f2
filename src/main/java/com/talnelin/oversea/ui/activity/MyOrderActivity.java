/*
 * Lists the user's orders under three tabs, paged and refreshable, and opens related screens or an
 * ID-card upload dialog from buttons in each row. Tab selection, pull-to-refresh and load-more
 * each adjust the shared fields mStatus, mPageNum and isLoadMore and then call selectMyOrder. The
 * callbacks of that request either replace or append the adapter's rows. Each callback compares
 * the status and load mode captured when its request was sent with the current ones and drops its
 * result if they differ. The single UploadCardDialog receives picked images through
 * onActivityResult, and notifyAdapter sets a row's isExamine to 1.
 */
package com.talnelin.oversea.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lib.picture.PictureSelector;
import com.lib.picture.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.lib.divider.HorizontalDividerItemDecoration;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.adapter.ItemMyOrderRvAdapter;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.ui.bean.MyOrderBean;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.oversea.widget.RVPIndicator;
import com.talnelin.oversea.widget.UploadCardDialog;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivityEx implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private TitleBar mTitleMyOrder;
    private RecyclerView mRvMyOrder;
    private RVPIndicator mRvpIndicatorOrder;
    private SwipeRefreshLayout mRefreshOrder;
    private ItemMyOrderRvAdapter mItemMyOrderRvAdapter;
    /**
     * Server status for the current tab: 1 for tab 0, 6 for tab 1 and 8 for any other tab. It also
     * decides which id the row buttons use.
     */
    private int mStatus = 1;
    /**
     * Passed to BaseHttpSubscriber with each request. It starts true, and load-more and
     * pull-refresh set it to false, after which later requests, tab switches included, also pass
     * false.
     */
    private boolean isDialog = true;
    /**
     * Session value read from SpUtil under JSESSIONID and sent as the cookie header; it is an
     * empty string when none is stored.
     */
    private String mJsessionid;
    private String mUserID;
    /**
     * Created once in initData and reused for every row, so onActivityResult can hand the picked
     * images to the same dialog that is showing.
     */
    private UploadCardDialog mUploadCardDialog;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_my_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleMyOrder = findViewById(R.id.title_my_order);
        mRvMyOrder = findViewById(R.id.rv_my_order);
        mRvpIndicatorOrder = findViewById(R.id.rvp_indicator_order);
        mRefreshOrder = findViewById(R.id.refresh_order);
        // Three tab titles; their positions 0, 1 and 2 are what the indicator listener below maps
        // to status codes.
        mRvpIndicatorOrder.setTitle(R.string.oversea_collect,R.string.oversea_transport,R.string.oversea_sign);

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.bg_F7F7F7)).size(20).build();
        mRvMyOrder.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvMyOrder.setLayoutManager(layoutManager);
        mItemMyOrderRvAdapter = new ItemMyOrderRvAdapter();
        mItemMyOrderRvAdapter.bindToRecyclerView(mRvMyOrder);
    }

    @Override
    protected void initListener() {
        mTitleMyOrder.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View v) { }

            @Override
            public void onRightClick(View v) { }
        });
        mRvpIndicatorOrder.setOnIndicatorSelected(new RVPIndicator.OnIndicatorSelected() {
            @Override
            public void setOnIndicatorSelected(int position, String title) {
                // Example: choosing position 1 sets mStatus to 6, tells the adapter that status,
                // resets to page 1 in replace mode and requests that tab's first page.
                switch (position) {
                    case 0:
                        mStatus = 1;
                        break;
                    case 1:
                        mStatus = 6;
                        break;
                    default:
                        mStatus = 8;
                        break;
                }
                mItemMyOrderRvAdapter.setStatusCode(mStatus);
                mPageNum = 1;
                isLoadMore = false;
                selectMyOrder(mStatus);
            }
        });
        mRefreshOrder.setOnRefreshListener(this);
        mItemMyOrderRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances to the next page in append mode. A failed page later decrements
                // mPageNum, so the same page is requested again on the next load-more.
                mPageNum += 1;
                isDialog = false;
                isLoadMore = true;
                selectMyOrder(mStatus);
            }
        },mRvMyOrder);
        mItemMyOrderRvAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        mRefreshOrder.setColorSchemeResources(R.color.overseas_blue_light);
        // Session and user id must be read before the first selectMyOrder, because the request
        // copies them into its header and query maps.
        mJsessionid = SpUtil.get("JSESSIONID","").toString();
        mUserID = SpUtil.get(Constant.USER_ID,"").toString();

        selectMyOrder(mStatus);

        mUploadCardDialog = new UploadCardDialog(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LastOrderNewBean item = ((ItemMyOrderRvAdapter) adapter).getItem(position);
        Bundle bundle = new Bundle();
        int viewId = view.getId();
        if (viewId == R.id.tv_order_no) {
            // In the first tab (status 1) a row is identified by orderId; in the other tabs it is
            // identified by serverHawbcode.
            if (mStatus == 1) {
                copyContent(item.orderId);
            } else {
                copyContent(item.serverHawbcode);
            }
        } else if (viewId == R.id.tv_qrcode) {
            if (mStatus == 1) {
                bundle.putString(Constant.WAYBILLNO,item.orderId);
                bundle.putBoolean(Constant.JUMP_TO_ORDER,false);
                // OrderSuccessActivity receives the order id under WAYBILLNO with JUMP_TO_ORDER
                // set to false.
                startActivity(OrderSuccessActivity.class,bundle);
            } else {
                bundle.putString(Constant.SERVER_HAWBCODE,item.serverHawbcode);
                bundle.putInt(Constant.HISTORY_FLAG,Constant.HISTORY_NO_INSERT);
                startActivity(LogisticsDetailActivity.class,bundle);
            }
        } else if (viewId == R.id.tv_order_detail) {
            bundle.putString(Constant.ORDER_ID,item.orderId);
            // The status is forwarded so OrderDetailActivity shows the order number for status 1
            // and the waybill number otherwise.
            bundle.putInt(Constant.ORDER_STATUS,mStatus);
            startActivity(OrderDetailActivity.class,bundle);
        } else if (viewId == R.id.tv_card_status) {
            // The dialog opens only for isExamine 0 or 3. Any other value, including the 1 set by
            // notifyAdapter, makes the tap do nothing.
            if (item.isExamine == 0 || item.isExamine == 3) {
                // Loads this row's position, session, user id and order into the shared dialog
                // before it is shown.
                mUploadCardDialog.setData(position,mJsessionid,mUserID,item);
                new XPopup.Builder(this)
                        .autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .asCustom(mUploadCardDialog)
                        .show();
            }
        }
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        isDialog = false;
        isLoadMore = false;
        // Load-more is switched off while page 1 is fetched again, so reaching the list end does
        // not start a page request during the refresh.
        mItemMyOrderRvAdapter.setEnableLoadMore(false);
        selectMyOrder(mStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and so are request codes other than 3000 and 4000.
        if (resultCode != RESULT_OK)
            return;

        // 3000: front of the ID card, 4000: back of the ID card
        switch (requestCode) {
            case 3000:
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                mUploadCardDialog.chooseFrontImg(localMedia);
                break;
            case 4000:
                List<LocalMedia> localMediaBack = PictureSelector.obtainMultipleResult(data);
                mUploadCardDialog.chooseBackImg(localMediaBack);
                break;
        }
    }

    /**
     * Sends one page request for the given status, with the session as a cookie header and userId,
     * status, page and pageSize as query values. The result is then applied in replace or append
     * mode.
     */
    private void selectMyOrder(int status) {
        Map<String, String> stringStringMap = new HashMap<>(1);
        stringStringMap.put("cookie",mJsessionid);
        Map<String,Object> queryMap = new HashMap<>(1);
        queryMap.put("userId",mUserID);
        queryMap.put("status",status);
        queryMap.put("page",mPageNum);
        queryMap.put("pageSize",mPageSize);
        // Status and load mode are captured now so the callbacks can detect a tab switch or mode
        // change made while the request was in flight. Example: a tab 0 request (status 1) that
        // returns after tab 1 was chosen finds mStatus at 6 and is dropped.
        final int reqStatus = status;
        final boolean reqLoadMore = isLoadMore;
        mApiService.selectMyOrder(stringStringMap,queryMap).compose(RxSchedulersUtil.composeFlowable()).
                subscribe(new BaseHttpSubscriber<MyOrderBean>(this,isDialog) {
                    @Override
                    public void onSuccess(BaseEntity<MyOrderBean> myOrderBeanBaseEntity) {
                        if (reqStatus != mStatus || reqLoadMore != isLoadMore) {
                            return;
                        }
                        // Only Constant.SUCCESS_CODE counts as success; any other status ends
                        // refreshing and toasts the server message.
                        if (myOrderBeanBaseEntity.status == Constant.SUCCESS_CODE) {
                            List<LastOrderNewBean> data = myOrderBeanBaseEntity.data.data;
                            if (isLoadMore) {
                                if (data != null) {
                                    mItemMyOrderRvAdapter.addData(data);
                                }
                                // A short page means there are no more rows. With pageSize 10, 7
                                // returned rows end loading, while exactly 10 leave load-more
                                // open; a null list also ends it.
                                if (data == null || data.size() < mPageSize) {
                                    mItemMyOrderRvAdapter.loadMoreEnd(isLoadMore);
                                } else {
                                    mItemMyOrderRvAdapter.loadMoreComplete();
                                }

                            } else {
                                // In replace mode a non-empty list replaces all rows, and a null
                                // or empty one shows the empty-data view instead.
                                if (data != null && !data.isEmpty()) {
                                    mRefreshOrder.setRefreshing(false);
                                    mItemMyOrderRvAdapter.setNewData(data);
                                    if (data.size() < mPageSize) {
                                        mItemMyOrderRvAdapter.loadMoreEnd(isLoadMore);
                                    } else {
                                        mItemMyOrderRvAdapter.loadMoreComplete();
                                    }

                                } else {
                                    mRefreshOrder.setRefreshing(false);
                                    setEmptyView(R.string.oversea_empty_data,mItemMyOrderRvAdapter,mRvMyOrder);
                                }
                            }
                        } else {
                            mRefreshOrder.setRefreshing(false);
                            if (isLoadMore) {
                                // Undoes the increment from onLoadMoreRequested. For example, a
                                // failed page 3 returns mPageNum to 2, so the next load-more asks
                                // for page 3 again.
                                mPageNum--;
                                mItemMyOrderRvAdapter.loadMoreFail();
                            }
                            ToastUtils.showShort(myOrderBeanBaseEntity.message);
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        if (reqStatus != mStatus || reqLoadMore != isLoadMore) {
                            return;
                        }
                        ToastUtils.showShort(reason);
                        // A failed load-more steps back a page and marks the load as failed. A
                        // failed first-page request shows the reason in the empty view and stops
                        // the refresh spinner.
                        if (isLoadMore) {
                            mPageNum--;
                            mItemMyOrderRvAdapter.loadMoreFail();
                        } else {
                            setEmptyView(reason,mItemMyOrderRvAdapter,mRvMyOrder);
                            mRefreshOrder.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Copies the text to the clipboard and confirms with a toast built from oversea_copy. If the
     * clipboard service is unavailable, nothing is copied and no toast appears.
     */
    private void copyContent(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData mClipData = ClipData.newPlainText(null,content);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort(String.format(getString(R.string.oversea_copy),content));
        }
    }

    /**
     * Sets isExamine of the row at position to 1 and redraws only that row, which stops its
     * card-status tap from opening the dialog; a position with no item is ignored.
     */
    public void notifyAdapter(int position) {
        LastOrderNewBean item = mItemMyOrderRvAdapter.getItem(position);
        if (item != null) {
            item.isExamine = 1;
            mItemMyOrderRvAdapter.notifyItemChanged(position);
        }
    }
}
