/*
 * Receives WeChat SDK callbacks. initView creates the API with the app's WeChat id and passes it
 * the launch intent, and onNewIntent does the same for later intents. The SDK then calls onReq or
 * onResp on this activity. onResp posts a MainEvent on the app's event bus after a successful auth
 * and closes the screen.
 */
package com.talnelin.client.activity.wxapi;

import android.content.Intent;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.contract.WxActivityContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.event.MainEvent;
import com.talnelin.client.activity.presenter.WxActivityPresenter;
import com.talnelin.client.activity.utils.EventBusUtil;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.di.component.AppComponent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen: WeChat starts it with its answer to the auth request. An accepted
 * login goes to the app as MainEvent("WX_LOGIN", code); the screen then closes.
 */
public class WXEntryActivity extends CommonActivity<WxActivityPresenter>
        implements WxActivityContract.View, IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerClientComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initView() {
        mApi = WXAPIFactory.createWXAPI(this, YtoAppUtils.getWXAppId(this), false);
        // The SDK parses the intent and calls back onReq or onResp on this handler.
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent. mApi must already have been set
        // by initView when this runs.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries its code forward. A cancelled or failed
        // auth, or any other response type, still finishes the screen but posts no event.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusUtil.sendEvent(new MainEvent("WX_LOGIN", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
