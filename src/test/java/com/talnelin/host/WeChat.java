package com.talnelin.host;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Plays the WeChat app, which can't run here: it answers the app's auth request (SendAuth.Req) by
 * starting the app's .wxapi.WXEntryActivity with the answer, the intent built by the WeChat SDK's
 * own classes (SendAuth.Resp and the SDK's message channel, which adds WeChat's token and the
 * checksum), sent from a context that names WeChat's package.
 */
public final class WeChat {
    private WeChat() {
    }

    /** The user confirmed the login in WeChat: WeChat answers with the auth code. */
    public static boolean answerAuth(Host host, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Host.app().getPackageName();
        args.content = "weixin://sendresp?appid=" + Host.app().getPackageName();
        args.bundle = bundle;
        Context wechat = new ContextWrapper(Host.app()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        boolean sent = MMessageActV2.send(wechat, args);
        host.settle();
        return sent;
    }
}
