/*
 * Shows the tracking events of one waybill. It reads the session cookie, user id and customer code
 * from SpUtil, and takes the waybill code and history flag from the launch extras. It then shows
 * the code in the header and requests the track list, which fills the adapter or, on an empty
 * reply, server error or failure, an empty view with a message. With no extras, nothing is shown
 * or requested.
 */
package com.talnelin.oversea.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.adapter.ItemLogisticsInfoRvAdapter;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.TrackBean;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 查看物流详情页
 */
public class LogisticsDetailActivity extends BaseActivityEx {

  private TitleBar mTitleLogisticsDetail;
  private RecyclerView mRvLogistics;
  private ItemLogisticsInfoRvAdapter mLogisticsInfoRvAdapter;
  private String mJsessionid;
  private String mUserID;
  private String mCustomerID;
  private TextView mTvWaybillNo;

  @Override
  public int getContentViewResId() {
    return R.layout.oversea_activity_logistics_detail;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    mTitleLogisticsDetail = (TitleBar) findViewById(R.id.title_logistics_detail);
    mRvLogistics = (RecyclerView) findViewById(R.id.rv_logistics);
    mTvWaybillNo = (TextView) findViewById(R.id.tv_waybill_no);

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);

    mRvLogistics.setLayoutManager(manager);
    mLogisticsInfoRvAdapter = new ItemLogisticsInfoRvAdapter();
    // The adapter is bound here so setEmptyView and setNewData in the request callback have a list
    // to act on.
    mLogisticsInfoRvAdapter.bindToRecyclerView(mRvLogistics);
  }

  @Override
  protected void initListener() {
    mTitleLogisticsDetail.setOnTitleBarListener(new OnTitleBarListener() {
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
  }

  @Override
  protected void initData() {
    // Read before the query, which sends all three values.
    mJsessionid = SpUtil.get("JSESSIONID","").toString();
    mUserID = SpUtil.get(Constant.USER_ID,"").toString();
    mCustomerID = SpUtil.get(Constant.CUSTOMER_CODE,"").toString();
    Bundle extras = getIntent().getExtras();
    if (null != extras) {
      // A missing waybill code becomes "", and a missing history flag reads as 0; both are sent as
      // they are.
      String serverHawbCode = extras.getString(Constant.SERVER_HAWBCODE,"");
      int historyFlag = extras.getInt(Constant.HISTORY_FLAG);
      // 给物流单号赋值
      mTvWaybillNo.setText(String.format(getString(R.string.oversea_waybill_no),serverHawbCode));
      // 请求轨迹跟踪查询接口
      queryWaybillTrack(serverHawbCode, historyFlag);
    }
  }

  /** 请求轨迹跟踪查询接口 */
  private void queryWaybillTrack(String serverHawbCode, int historyFlag) {
    // The session id travels as the cookie header, as in the other requests of these screens.
    Map<String, String> headerMap = new HashMap<>(1);
    headerMap.put("cookie",mJsessionid);
    Map<String, Object> params = new HashMap<>(1);
    params.put("serverHawbcode",serverHawbCode);
    params.put("userId",mUserID);
    params.put("cstCode",mCustomerID);
    params.put("historyInsert",historyFlag);
    mApiService.queryWaybillTrack(headerMap, params)
            .compose(RxSchedulersUtil.composeFlowable())
            .subscribe(new BaseHttpSubscriber<List<TrackBean>>(this,true) {
              @Override
              public void onSuccess(BaseEntity<List<TrackBean>> stringBaseEntity) {
                if (stringBaseEntity.status == Constant.SUCCESS_CODE) {
                  List<TrackBean> trackBeans = stringBaseEntity.data;
                  // A null or empty track list shows the generic empty text instead of a list.
                  if (null == trackBeans || trackBeans.isEmpty()) {
                    setEmptyView(R.string.oversea_empty_data, mLogisticsInfoRvAdapter, mRvLogistics);
                    return;
                  }
                  mLogisticsInfoRvAdapter.setNewData(trackBeans);
                } else {
                  // A non-success status shows the server's message in the empty view rather than
                  // a toast.
                  setEmptyView(stringBaseEntity.message,mLogisticsInfoRvAdapter,mRvLogistics);
                }
              }

              @Override
              public void onFail(String msg) {
                setEmptyView(msg,mLogisticsInfoRvAdapter,mRvLogistics);
              }
            });
  }
}
