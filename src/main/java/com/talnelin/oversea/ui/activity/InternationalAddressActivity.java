/*
 * Shows the user's paged list of international addresses and lets them search, refresh, load more
 * pages, pick one, edit, delete, or mark one as the default sender and/or receiver. Every list
 * load goes through selectAddress, which sends the session cookie and user id read from SpUtil in
 * initData. It also reads shared paging and search state (mPageNum, isLoadMore, mContent,
 * isDialog), so callers must set that state before calling it. Edit and create open
 * AddInterAddressActivity for a result, and updateDefaultAddress then adjusts the default flags of
 * the other rows locally. When opened with the REQUEST_ADDRESS extra set to true, tapping a row
 * returns that address to the caller and closes this screen.
 */
package com.talnelin.oversea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.KeyboardUtils;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.lib.divider.HorizontalDividerItemDecoration;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.adapter.InternationalAddressRvAdapter;
import com.talnelin.oversea.ui.bean.AddressBean;
import com.talnelin.oversea.ui.bean.AddressSubBean;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 国际地址列表页面
 */
public class InternationalAddressActivity extends BaseActivityEx implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        EditText.OnEditorActionListener,
        BaseQuickAdapter.OnItemClickListener {

  private SwipeRefreshLayout mRefreshLayout;
  private TitleBar mTitleIndicatorAddress;
  private RecyclerView mRvInterAddress;
  private EditText mEtSearchAddress;
  private String mJsessionid,mUserId;
  private InternationalAddressRvAdapter mAddressRvAdapter;
  /**
   * Default flag last sent to the server, built from the two row checkboxes: 1 sender only, 2
   * receiver only, 3 both, 0 neither.
   */
  private int isDefault=0;
  private String mContent;
  /**
   * isDialog is passed to the list request's subscriber; it starts true for the first load and is
   * set false by load more, refresh and clearing the search. mRequestAddress turns row taps into
   * "return this address".
   */
  private boolean isDialog=true,mRequestAddress;
  /** 要修改的地址的下标 */
  private int mUpdatePosition;
  /** 编辑地址的请求码 */
  private final int REQUEST_JUMP_ADD_ADDRESS_CODE = 2000;
  /** 新建地址的请求码 */
  private final int REQUEST_JUMP_NEW_ADDRESS_CODE = 3000;

  @Override
  public int getContentViewResId() {
    return R.layout.oversea_activity_international_address;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
    mTitleIndicatorAddress = (TitleBar) findViewById(R.id.title_inter_address);
    mRvInterAddress = (RecyclerView) findViewById(R.id.rv_inter_address);

    mEtSearchAddress = (EditText) findViewById(R.id.et_search_address);

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    // Draws a 20-unit light-grey divider between address rows.
    HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
            .color(getResources().getColor(R.color.bg_F7F7F7))
            .size(20)
            .build();
    mRvInterAddress.addItemDecoration(itemDecoration);
    mRvInterAddress.setLayoutManager(manager);
    mAddressRvAdapter = new InternationalAddressRvAdapter();
    mAddressRvAdapter.bindToRecyclerView(mRvInterAddress);
    mAddressRvAdapter.disableLoadMoreIfNotFullPage(mRvInterAddress);
  }

  @Override
  protected void initData() {
    super.initData();
    // Extras can be absent, in which case mRequestAddress stays false and row taps do nothing.
    Bundle extras = getIntent().getExtras();
    if (null != extras) {
      mRequestAddress = extras.getBoolean(MainMailingActivity.REQUEST_ADDRESS,false);
    }
    mRefreshLayout.setColorSchemeResources(R.color.overseas_blue_light);
    // The cookie and user id must be read before selectAddress, because its request uses both.
    mJsessionid = SpUtil.get("JSESSIONID","").toString();
    mUserId = SpUtil.get(Constant.USER_ID,"").toString();
    selectAddress();
  }

  @Override
  protected void initListener() {
    mTitleIndicatorAddress.setOnTitleBarListener(new OnTitleBarListener() {
      @Override
      public void onLeftClick(View v) {
        AppManager.getAppManager().finishActivity();
      }

      @Override
      public void onTitleClick(View v) {

      }

      @Override
      public void onRightClick(View v) {

      }
    });

    setOnClickListener(this,R.id.sb_address_new);
    mRefreshLayout.setOnRefreshListener(this);
    mAddressRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Moves to the next page before requesting it; if that request fails, selectAddress rolls
        // mPageNum back so the same page is asked for again.
        isLoadMore = true;
        isDialog = false;
        mPageNum++;
        selectAddress();
      }
    },mRvInterAddress);
    mAddressRvAdapter.setOnItemChildClickListener(this);
    mAddressRvAdapter.setOnItemClickListener(this);

    mEtSearchAddress.setOnEditorActionListener(this);
    mEtSearchAddress.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Typing does not query, since search runs only on the keyboard search action; emptying
        // the box (whitespace counts as empty) reloads page 1 with no search term.
        if (TextUtils.isEmpty(s.toString().trim())) {
          mContent = "";
          isLoadMore = false;
          isDialog = false;
          mPageNum = 1;
          selectAddress();
        }

      }
    });
  }

  @Override
  public void onClick(View v) {
    // A new address is opened with the title flag false, and its result comes back under
    // REQUEST_JUMP_NEW_ADDRESS_CODE.
    if (v.getId() == R.id.sb_address_new) {
      Bundle bundle = new Bundle();
      bundle.putBoolean(Constant.ADDRESS_TITLE_FLAG, false);
      startActivityForResult(AddInterAddressActivity.class,bundle, REQUEST_JUMP_NEW_ADDRESS_CODE);
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Only in pick mode; otherwise a row tap has no effect and only the child views react.
    if (mRequestAddress) {
      AddressSubBean addressSubBean = (AddressSubBean) adapter.getItem(position);
      Intent intent = new Intent();
      intent.putExtra(Constant.ADDRESS_BEAN,addressSubBean);
      setResult(RESULT_OK,intent);
      AppManager.getAppManager().finishActivity();
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Reads both checkboxes of the tapped row as they stand when the child click arrives, so the
    // request describes the combined state and not just the box that was touched.
    CheckBox cbDefaultMailer = (CheckBox) adapter.getViewByPosition(position,R.id.cb_default_mailer);
    CheckBox cbDefaultReceiver = (CheckBox) adapter.getViewByPosition(position,R.id.cb_default_receiver);
    boolean mailerChecked = cbDefaultMailer.isChecked();
    boolean receiverChecked = cbDefaultReceiver.isChecked();
    // 获取地址对象bean
    final AddressSubBean addressSubBean = (AddressSubBean) adapter.getItem(position);
    // Either checkbox sends the combined flag. For example, sender checked and receiver unchecked
    // gives 1; checking receiver too on the next tap gives 3.
    if (view.getId() == R.id.cb_default_mailer | view.getId() == R.id.cb_default_receiver) {
      // 设置默认的寄件人或者收件人地址
      Map<String, Object> params = new HashMap<>(3);
      params.put("userId",mUserId);
      params.put("id",addressSubBean.id);
      if (mailerChecked && !receiverChecked) { // 设置成寄件人
        isDefault = 1;
      }
      if (!mailerChecked && receiverChecked) { // 设置成收件人
        isDefault = 2;
      }
      if (mailerChecked && receiverChecked) { // 全部设置成默认地址
        isDefault = 3;
      }
      if (!mailerChecked && !receiverChecked) { // 取消默认地址
        isDefault = 0;
      }
      params.put("isDefault",isDefault);
      setAppDefault(params,adapter,position);
    } else if (view.getId() == R.id.iv_address_edit) { // 编辑地址
      // Stores the row index so onActivityResult knows which row the edited address replaces.
      mUpdatePosition = position;
      Bundle bundle = new Bundle();
      bundle.putSerializable(Constant.ADDRESS_BEAN,addressSubBean);
      bundle.putBoolean(Constant.ADDRESS_TITLE_FLAG, true);
      startActivityForResult(AddInterAddressActivity.class,bundle, REQUEST_JUMP_ADD_ADDRESS_CODE);
    } else if (view.getId() == R.id.iv_address_delete) {
      // Deletion waits for confirmation; the position captured at tap time is the row removed once
      // the server agrees.
      new XPopup.Builder(this)
              .asConfirm(getString(R.string.oversea_hint), getString(R.string.oversea_hint_cancel),
                      getString(R.string.oversea_cancel), getString(R.string.oversea_sure),
                      new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                          deleteAddress(addressSubBean.id,position);
                        }
                      }, null, false)
              .show();
    }
  }

  @Override
  public void onRefresh() {
    // Refresh drops any search text, resets to page 1 and turns load-more off while page 1 is
    // fetched.
    if (!TextUtils.isEmpty(mEtSearchAddress.getText().toString())) {
      mEtSearchAddress.setText("");
    }
    isDialog = false;
    mContent = "";
    isLoadMore = false;
    mPageNum = 1;
    mAddressRvAdapter.setEnableLoadMore(false);
    selectAddress();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Assumes a RESULT_OK reply carries the bean. The edited bean replaces its row, then other
    // rows give up whatever default it has taken.
    if (requestCode == REQUEST_JUMP_ADD_ADDRESS_CODE && resultCode == RESULT_OK) {
      AddressSubBean addressSubBean = (AddressSubBean) data.getSerializableExtra(Constant.ADDRESS_BEAN);
      mAddressRvAdapter.setData(mUpdatePosition,addressSubBean);
      // 更新默认的收件人或者寄件人
      updateDefaultAddress(addressSubBean.isDefault, mAddressRvAdapter,mUpdatePosition);
    } else if (requestCode == REQUEST_JUMP_NEW_ADDRESS_CODE && resultCode == RESULT_OK) {
      // The new address is appended, so its index is the last one, and updateDefaultAddress treats
      // that row as the changed one.
      AddressSubBean addressSubBean = (AddressSubBean) data.getSerializableExtra(Constant.ADDRESS_BEAN);
      mAddressRvAdapter.addData(addressSubBean);
      mUpdatePosition = mAddressRvAdapter.getData().size() - 1;
      // 更新默认的收件人或者寄件人
      updateDefaultAddress(addressSubBean.isDefault, mAddressRvAdapter,mUpdatePosition);
    }

  }

  /** 删除地址 */
  private void deleteAddress(String addressId,final int position) {
    // Deletes on the server with the session cookie. The row is removed only on a success status;
    // otherwise the server message is shown.
    Map<String, String> headers = new HashMap<>(1);
    headers.put("cookie",mJsessionid);
    mApiService.deleteAddress(headers,addressId)
            .compose(RxSchedulersUtil.composeFlowable())
            .subscribe(new BaseHttpSubscriber<String>(this, true) {
              @Override
              public void onSuccess(BaseEntity<String> stringBaseEntity) {
                if (stringBaseEntity.status == Constant.SUCCESS_CODE) {
                  mAddressRvAdapter.remove(position);
                } else {
                  ToastUtils.showShort(stringBaseEntity.message);
                }
              }

              @Override
              public void onFail(String msg) {
                ToastUtils.showShort(msg);
              }
            });
  }

  /** 设置APP默认地址 */
  private void setAppDefault(final Map<String, Object> param,BaseQuickAdapter adapter,final int position) {
    // On success the new flag is applied to the list. On a failing status or a request failure,
    // every row is rebound from the list data, which this path left unchanged.
    Map<String, String> headers = new HashMap<>(1);
    headers.put("cookie",mJsessionid);
    mApiService.setAppDefault(headers,param)
            .compose(RxSchedulersUtil.composeFlowable())
            .subscribe(new BaseHttpSubscriber<String>(this, true) {
              @Override
              public void onSuccess(BaseEntity<String> stringBaseEntity) {
                // Reads the flag from the request's own map rather than the isDefault field, which
                // another tap may overwrite before this response arrives.
                int isDefaultParam = (int) param.get("isDefault");
                if (stringBaseEntity.status == Constant.SUCCESS_CODE) {
                  updateDefaultAddress(isDefaultParam, adapter,position);
                } else {
                  ToastUtils.showShort(stringBaseEntity.message);
                  adapter.notifyDataSetChanged();
                }
              }

              @Override
              public void onFail(String msg) {
                ToastUtils.showShort(msg);
                adapter.notifyDataSetChanged();
              }
            });
  }

  /**
   * 更新默认的寄件人或者收件人地址
   * @param isDefault 默认地址标识
   */
  private void updateDefaultAddress(int isDefault, BaseQuickAdapter adapter,int position) {
    // Sets the flag on the row at position and keeps other rows from holding the same role. If the
    // new flag is DEFAULT_MAILER_FLAG and another row is DEFAULT_MAILER_RECEIVER_FLAG, that row
    // becomes 2; if it is DEFAULT_RECEIVER_FLAG, that row becomes 1. Otherwise, any row with the
    // same flag, or every other row when the new flag is DEFAULT_MAILER_RECEIVER_FLAG, becomes 0.
    InternationalAddressRvAdapter addressRvAdapter = (InternationalAddressRvAdapter) adapter;
    List<AddressSubBean> dataList = addressRvAdapter.getData();
    for (int index = 0; index < dataList.size(); index++) {
      AddressSubBean dataAddress = dataList.get(index);
      if (index != position) { // 设置给别的条目
        int defaultFlag = dataAddress.isDefault;
        // 自己改为默认的寄件人,而且别人为默认的寄件人和收件人
        if (isDefault == Constant.DEFAULT_MAILER_FLAG && defaultFlag == Constant.DEFAULT_MAILER_RECEIVER_FLAG) {
          dataAddress.isDefault = 2;
          continue;
        }
        // 自己改为默认的收件人,而且别人为默认的寄件人和收件人
        if (isDefault == Constant.DEFAULT_RECEIVER_FLAG && defaultFlag == Constant.DEFAULT_MAILER_RECEIVER_FLAG) {
          dataAddress.isDefault = 1;
          continue;
        }
        // 自己改为默认,修改与自己同标识的为非默认
        if (isDefault == dataAddress.isDefault || isDefault == Constant.DEFAULT_MAILER_RECEIVER_FLAG) {
          dataAddress.isDefault = 0;
        }
      } else {
        dataAddress.isDefault = isDefault;
      }
    }
    // One full refresh after the loop, since any number of rows may have changed.
    adapter.notifyDataSetChanged();
  }

  /**
   * 查询地址列表
   */
  private void selectAddress() {
    // The search term is sent as "params" only when non-empty, so refresh and cleared search fetch
    // the unfiltered list.
    Map<String, Object> params = new HashMap<>(3);
    params.put("userId",mUserId);
    params.put("page",mPageNum);
    params.put("pageSize",mPageSize);
    if (!TextUtils.isEmpty(mContent)) {
      params.put("params",mContent);
    }
    Map<String, String> headers = new HashMap<>(1);
    headers.put("cookie",mJsessionid);
    // Snapshots the mode and page at send time, so the callback acts on this request's own values
    // even if a later action changes the fields first.
    final boolean loadMore = isLoadMore;
    final int pageNum = mPageNum;
    mApiService.selectAddress(params,headers).compose(RxSchedulersUtil.composeFlowable())
            .subscribe(new BaseHttpSubscriber<AddressBean>(this,isDialog) {
              @Override
              public void onSuccess(BaseEntity<AddressBean> addressBaseEntity) {
                // Drops a stale load-more reply. For example, page 3 is requested, then refresh
                // resets mPageNum to 1; the page-3 reply sees 3 != 1 and is ignored.
                if (loadMore && pageNum != mPageNum) {
                  return;
                }
                if (addressBaseEntity.status == Constant.SUCCESS_CODE) {
                  List<AddressSubBean> addressList = addressBaseEntity.data.data;
                  if (loadMore) {
                    if (addressList != null) {
                      mAddressRvAdapter.addData(addressList);
                    }
                    // 不足一页说明已无更多数据
                    if (addressList == null || addressList.size() < mPageSize) {
                      mAddressRvAdapter.loadMoreEnd(loadMore);
                    } else {
                      mAddressRvAdapter.loadMoreComplete();
                    }
                  } else {
                    // 地址数据为空
                    if (null == addressList || addressList.isEmpty()) {
                      mRefreshLayout.setRefreshing(false);
                      setEmptyView(R.string.oversea_empty_data, mAddressRvAdapter, mRvInterAddress);
                      return;
                    }
                    mRefreshLayout.setRefreshing(false);
                    mAddressRvAdapter.setNewData(addressList);
                    // 不足一页说明已无更多数据
                    if (addressList.size() < mPageSize) {
                      mAddressRvAdapter.loadMoreEnd(loadMore);
                    } else {
                      mAddressRvAdapter.loadMoreComplete();
                    }
                  }
                } else {
                  // A non-success status stops the spinner and shows the server message. For load
                  // more, the page is rolled back so a retry asks for the same page again.
                  mRefreshLayout.setRefreshing(false);
                  ToastUtils.showShort(addressBaseEntity.message);
                  if (loadMore) {
                    mPageNum--;
                    mAddressRvAdapter.loadMoreFail();
                  }
                }
              }

              @Override
              public void onFail(String msg) {
                ToastUtils.showShort(msg);
                if (loadMore) {
                  // Rolls back only if no other request moved the page since this one was sent, so
                  // a newer page number is not undone.
                  if (pageNum == mPageNum) {
                    mPageNum--;
                    mAddressRvAdapter.loadMoreFail();
                  }
                } else {
                  // A failed first-page load shows the failure text as the list's empty view.
                  setEmptyView(msg, mAddressRvAdapter, mRvInterAddress);
                  mRefreshLayout.setRefreshing(false);
                }
              }
            });
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Runs the search: hides the keyboard, trims the query, and restarts at page 1. Returning true
    // consumes the action; other actions fall through.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      // 隐藏软键盘
      KeyboardUtils.hideSoftInput(v);
      mContent = v.getText().toString().trim();
      mPageNum = 1;
      isLoadMore = false;
      selectAddress();
      return true;
    }
    return false;
  }
}
