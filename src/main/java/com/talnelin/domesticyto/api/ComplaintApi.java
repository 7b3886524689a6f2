/*
 * Sends complaint requests through a shared Retrofit service. These cover looking up main and sub
 * problem categories for a waybill, filing a complaint, and fetching the complaint list or one
 * complaint's detail. Every call applies RxSchedulersUtil's Flowable composition and subscribes a
 * BaseResponseSubscriber built from the context and loading-dialog flag. Results are reported
 * through the caller's HttpResponseInterface. The category lookups pad an empty result with a
 * placeholder entry, while the save, list and detail calls treat a non-zero status in the body as
 * a failure.
 */
package com.talnelin.domesticyto.api;

import android.content.Context;

import com.talnelin.domesticyto.bean.request.SaveRequest;
import com.talnelin.domesticyto.bean.response.BigProblemResponse;
import com.talnelin.domesticyto.bean.response.ComplainDetailResponse;
import com.talnelin.domesticyto.bean.response.ComplainListResponse;
import com.talnelin.domesticyto.bean.response.ComplainResponse;
import com.talnelin.domesticyto.bean.response.SmallProblemResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 投诉请求类
 */
public class ComplaintApi {
    /**
     * Shared by every caller; filled in by getInstance, or by the three methods that rebuild it
     * when it is still null.
     */
    static Api api;
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile ComplaintApi complaintApi;

    private ComplaintApi() {
    }

    /**
     * Double-checked locking: the unsynchronized test avoids locking once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static ComplaintApi getInstance() {
        if (complaintApi == null) {
            synchronized (ComplaintApi.class) {
                if (complaintApi == null) {
                    complaintApi = new ComplaintApi();
                    if (api == null) {
                        api = HttpFactory.getInstance().provideService(Api.class);
                    }
                }
            }
        }
        return complaintApi;
    }

    /**
     * 获取服务大问题分类
     */
    public void getComplaintBigProblem(Context context, boolean isShowLoadDialog, String token, String waybillNo, HttpResponseInterface<BigProblemResponse> mInterface) {
        // Fallback when api is still null: turns on HttpFactory debug mode and sets a fixed base
        // URL before creating the service; getSmallProblem and saveComplain repeat the same steps.
        if (api == null) {
            HttpFactory.getInstance().setDebug(true);
            HttpFactory.getInstance().setUrl("https://mec.example/");
            api = HttpFactory.getInstance().provideService(Api.class);
        }
        // The waybill number travels in a BigRequest body, with the token passed as a separate
        // argument.
        BigRequest request=new BigRequest();
        request.waybillNo=waybillNo;
        api.getBigProblem(token,request).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<BigProblemResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<BigProblemResponse> t) {
                        if (mInterface != null) {
                            // An empty item list gets one placeholder with id -1 and the name 无
                            // (none), so the caller always receives at least one category. The
                            // body's own list is modified before it is passed on.
                            if(t.body().getItems().size()==0){
                                BigProblemResponse.ItemsBean bigProblemResponse=new BigProblemResponse.ItemsBean();
                                bigProblemResponse.setId(-1);
                                bigProblemResponse.setProblemName("无");
                                t.body().getItems().add(bigProblemResponse);
                            }
                            mInterface.reData(t.body());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }
                });
    }

    /**
     * Request body for getBigProblem; only waybillNo is set.
     */
    public class BigRequest{
        public String waybillNo;
    }


    /**
     * 获取服务小问题分类
     */
    public void getSmallProblem(Context context, boolean isShowLoadDialog, String bigId,String token ,HttpResponseInterface<SmallProblemResponse> mInterface) {
        if (api == null) {
            HttpFactory.getInstance().setDebug(true);
            HttpFactory.getInstance().setUrl("https://mec.example/");
            api = HttpFactory.getInstance().provideService(Api.class);
        }
        // The chosen main problem id is sent as bigProblemId in a Request body.
        Request request=new Request();
        request.bigProblemId=bigId;
        api.getSmallProblem(token,request).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<SmallProblemResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<SmallProblemResponse> t) {
                        if (mInterface != null) {
                            // Same padding as the main categories: an empty list becomes a single
                            // id -1 entry named 无.
                            if(t.body().getItems().size()==0){
                                SmallProblemResponse.ItemsBean bigProblemResponse=new SmallProblemResponse.ItemsBean();
                                bigProblemResponse.setId(-1);
                                bigProblemResponse.setProblemName("无");
                                t.body().getItems().add(bigProblemResponse);
                            }
                            mInterface.reData(t.body());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }
                });
    }

    /**
     * Request body for getSmallProblem, carrying the parent category id.
     */
    public class Request{
        public String bigProblemId;
    }

    /**
     * 投诉
     * @param param
     * @param token
     * @param mInterface
     */
    public void saveComplain(Context context, boolean isShowLoadDialog, SaveRequest param, String token, HttpResponseInterface<ComplainResponse> mInterface) {
        if (api == null) {
            HttpFactory.getInstance().setDebug(true);
            HttpFactory.getInstance().setUrl("https://mec.example/");
            api = HttpFactory.getInstance().provideService(Api.class);
        }
        api.saveComplain(token,param).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<ComplainResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<ComplainResponse> t) {
                        // Status 0 in the body means success. Any other value is routed to this
                        // subscriber's own onFail with code -50000, the server's message and a
                        // null result, so the caller sees it the same way as a transport error.
                        if(t.body().getStatus()==0){
                            if (mInterface != null) {
                                mInterface.reData(t.body());
                            }
                        }else{
                            onFail(-50000,t.body().getMessage(),null);
                        }

                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }
                });
    }

    /**
     * 投诉列表
     * @param context
     * @param isShowLoadDialog
     * @param map
     * @param mInterface
     */
    public void getComplainList(Context context, boolean isShowLoadDialog, String token, Map<String, Object> map, HttpResponseInterface<ComplainListResponse> mInterface) {
        // Relies on api having been set by getInstance, which creates the only instance, so no
        // fallback is built here.
        api.getComplainList(token,map).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<ComplainListResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<ComplainListResponse> t) {
                        // Same status rule as saveComplain: a non-zero status becomes onFail with
                        // -50000.
                        if(t.body().getStatus()==0){
                            if (mInterface != null) {
                                mInterface.reData(t.body());
                            }
                        }else{
                            onFail(-50000,t.body().getMessage(),null);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }

                    // Unlike the category and save calls, completion is also forwarded, after the
                    // base class's own onComplete has run.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mInterface != null) {
                            mInterface.onComplete();
                        }
                    }
                });
    }

    /**
     * 投诉详情
     * @param context
     * @param isShowLoadDialog
     * @param id
     * @param mInterface
     */
    public void getComplainDetail(Context context, boolean isShowLoadDialog,String token, String id ,String waybillNo, HttpResponseInterface<ComplainDetailResponse> mInterface) {
        // Both id and waybillNo go into one map of request parameters; HashMap accepts null
        // values, so a null argument is put in unchanged.
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("waybillNo",waybillNo);
        // Uses api with no null check, on the same basis as getComplainList.
        api.getComplainDetail(token,map).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<ComplainDetailResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<ComplainDetailResponse> t) {
                        if(t.body().getStatus()==0){
                            if (mInterface != null) {
                                mInterface.reData(t.body());
                            }
                        }else{
                            onFail(-50000,t.body().getMessage(),null);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mInterface != null) {
                            mInterface.onComplete();
                        }
                    }
                });
    }

}
