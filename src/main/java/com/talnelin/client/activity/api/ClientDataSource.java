/*
 * Wraps each ServiceApi call in the same RxJava chain for presenters: build the request
 * parameters, run the call on the IO scheduler, apply YtoDataTransformer, then deliver results on
 * the Android main thread. The ServiceApi instance is field-injected, so mApi stays null until
 * injection has run, and every request method depends on it. Most methods turn a few arguments
 * into a HashMap or multipart body. The Observables come from a Retrofit interface, so no request
 * is sent until a caller subscribes. clearUserInfo is the one method that skips the transformer
 * and emits the raw YtoBaseResponse.
 */
package com.talnelin.client.activity.api;

import com.talnelin.client.activity.base.BaseDataSource;
import com.talnelin.client.activity.bean.AppUpdateVersionBean;
import com.talnelin.client.activity.bean.ExportCheckCodeRsp;
import com.talnelin.client.activity.bean.ExportSendCodeRsp;
import com.talnelin.client.activity.bean.InCommonUseAddressBean;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.SendMailResponse;
import com.talnelin.client.activity.bean.ThirdLoginResp;
import com.talnelin.client.activity.bean.UserAddressResponse;
import com.talnelin.client.activity.bean.UserExpResponse;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.bean.UserInfoRequest;
import com.talnelin.client.activity.bean.UserIntefralResponse;
import com.talnelin.client.activity.bean.UserPointmallResponse;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.client.activity.bean.WaitPickOrderBean;
import com.talnelin.client.activity.bean.WxResponseBean;
import com.talnelin.client.activity.http.YtoBaseResponse;
import com.talnelin.client.activity.http.YtoDataTransformer;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.mvp.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 数据提供处，作为 M 层和 V 层的中间层，
 * P 层需要从 M 层获取数据传递给 V 层，V 需要与 M 交互时也必须交由 P 层处理
 */

public class ClientDataSource extends BaseDataSource {

    /**
     * Set by ClientDataSource_MembersInjector.injectMApi; it is package-private so that injector,
     * in the same package, can assign it directly.
     */
    @Inject
    ServiceApi mApi;

    @Inject
    public ClientDataSource() {
    }

    /**
     * Chain order matters: subscribeOn puts the HTTP call on an IO thread, compose applies
     * YtoDataTransformer to the upstream before observeOn, and only then are results handed to the
     * main thread for UI code. Most methods below repeat this chain.
     */
    public Observable<VcodeResponse> getCodeImg(){
        return mApi.getCodeImg()
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The phone number goes in the body under the key "username", the same key login uses for it.
     */
    public Observable<Object> getLoginsendsms(String vToken,String phone,String vcode){
        Map<String,Object> map = new HashMap<>();
        map.put("username",phone);
        return mApi.getLoginsendsms(map)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Posts to the same endpoint as login, but with the keys "inputCode" and "phone" instead of
     * "username" and "smsCode".
     */
    public Observable<LoginResponse> loginBind(String code,String phone){
        Map<String,Object> map = new HashMap<>();
        map.put("inputCode",code);
        map.put("phone",phone);
        return mApi.login(map)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Example: login("123456", "13800000000") posts the map {username=13800000000,
     * smsCode=123456}.
     */
    public Observable<LoginResponse> login(String smsCode,String phone){
        Map<String,Object> map = new HashMap<>();
        map.put("username",phone);
        map.put("smsCode",smsCode);
        return mApi.login(map)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The only call here that goes to the WX domain key. All four arguments travel unchanged as
     * the query parameters appid, code, grant_type and SECRET, so authorizationCode supplies the
     * grant_type value.
     */
    public Observable<WxResponseBean> getWxToken(String mAppId,String code,String authorizationCode,String mAppSecret){
        return mApi.getWxToken(mAppId,code,authorizationCode,mAppSecret)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The channel is always "WX_PLATFORM"; only the code varies between calls.
     */
    public Observable<ThirdLoginResp> thirdLogin(String code){
        Map<String,Object> map = new HashMap<>();
        map.put("code",code);
        map.put("channel", "WX_PLATFORM");
        return mApi.thirdLogin(map)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<UserIntefralResponse> integral(){
        return mApi.integral()
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<UserExpResponse> userexp(){
        return mApi.userexp()
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Always queries status "1", so no other status can be requested through this method.
     */
    public Observable<List<UserPointmallResponse>> couponinfo(){
        return mApi.couponinfo("1")
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The request object is the whole body, and the Integer the endpoint returns is passed on
     * after the transformer.
     */
    public Observable<Integer> saveuserinfo(UserInfoRequest request){
        return mApi.saveuserinfo(request)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<UserInfo> getuserinfo(){
        return mApi.getuserinfo()
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Paging is fixed, with addressType "0", limit "10", pageNo "1" and start "0", all sent as
     * strings, so only the first page with a limit of 10 can be requested here.
     */
    public Observable<UserAddressResponse> getAddressList(){
        Map<String,Object> map = new HashMap<>();
        map.put("addressType","0");
        map.put("limit","10");
        map.put("pageNo","1");
        map.put("start","0");
        return mApi.getAddressList(map)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<List<InCommonUseAddressBean>> orderAddressLimit(String messageType){
        return mApi.orderAddressLimit(messageType)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Unlike the string values elsewhere, isWaitPick is put in the map as a Boolean true, so the
     * body converter receives a boolean.
     */
    public Observable<WaitPickOrderBean> waitorderlistbydc(){
        Map<String,Object> map = new HashMap<>();
        map.put("isWaitPick",true);

        return mApi.waitOrderListByDc(map)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Sends an empty map as the body, so no filter keys are sent.
     */
    public Observable<WaitPickOrderBean> queryAllOrderList(){
        HashMap<String,Object> map = new HashMap<>();

        return mApi.queryAllOrderList(map)
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Emits the same LoginResponse type as login and loginBind.
     */
    public Observable<LoginResponse> refresh(){
        Map<String,Object> map = new HashMap<>();

        return mApi.refresh()
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The channel query is always "Android".
     */
    public Observable<AppUpdateVersionBean> appVersion(){

        return mApi.appVersion("Android")
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> cancellation(){

        return mApi.cancellation()
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Builds a form with two parts: "mail" as text and "file" carrying the file's name and
     * contents. RequestBody.create only wraps the File, and OkHttp reads the file when the request
     * is written, which happens on the IO thread after subscription.
     */
    public Observable<SendMailResponse> sendInfoMail(String mail,File file){

        // The file goes as a multipart part, as verifyCode sends it, so its contents reach the server.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return mApi.sendInfoMail(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("mail", mail)
                .addFormDataPart("file", file.getName(), requestFile)
                .build())
                .subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The one method without YtoDataTransformer. The map passes each YtoBaseResponse through
     * unchanged, typed as Object, so subscribers get the whole wrapper and must inspect it
     * themselves.
     */
    public Observable<Object> clearUserInfo(){

        return mApi.clearUserInfo()
                .subscribeOn(Schedulers.io())
                .map(new Function<YtoBaseResponse<Object>, Object>() {
                    @Override
                    public Object apply(YtoBaseResponse<Object> response) throws Exception {
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the map {mail=<address>} and emits ExportSendCodeRsp after the transformer.
     */
    public Observable<ExportSendCodeRsp> checkMail(String mail){
        Map<String, Object> map = new HashMap<>();
        map.put("mail", mail);
        return mApi.mailCheck(map).subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a four-part form: mail, sequenceId, verifyCode, and the file whose path is stored
     * under the MMKV key "ExportUserInfoImage". That path is read when this method is called, not
     * when the Observable is subscribed, so it must be stored before the call.
     */
    public Observable<ExportCheckCodeRsp> verifyCode(String mail, String content, String code){
        // When StringUtils.isEmpty reports content as empty, the fixed value "0000" is sent as
        // sequenceId instead.
        if (StringUtils.isEmpty(content)){
            content = "0000";
        }
        String imagePath = MmkvManager.getInstance().getString("ExportUserInfoImage", "");
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mail", mail)
                .addFormDataPart("sequenceId", content)
                .addFormDataPart("verifyCode", code)
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        return mApi.verifyCode(multipartBody).subscribeOn(Schedulers.io())
                .compose(new YtoDataTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
