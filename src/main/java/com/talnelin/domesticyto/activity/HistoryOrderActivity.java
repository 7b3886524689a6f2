/*
 * Lists previously searched waybill numbers and lets the user search one again, type a new one, or
 * scan a barcode. The history is stored as a JSON string list in SpUtil under HistoryOrderNo and
 * loaded into the shared list on every resume; clearing writes an empty string back. Each search
 * path, whether typed, tapped or scanned, ends in doSearch, which validates the number and opens
 * LogisticsInfoActivity. Scanning needs the camera permission, which is requested through an
 * explanatory dialog when not already granted.
 */
package com.talnelin.domesticyto.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.HistoryAdapter;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.minterface.onPermissionListener;
import com.talnelin.domesticyto.view.HintDialog;
import com.talnelin.domesticyto.view.RecycleViewDivider;
import com.talnelin.resourelib.scan.ScanActivity;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

//历史查单的界面
public class HistoryOrderActivity extends BaseExActivity {
    private RecyclerView recyclerView;
    private EditText et_order_no;
    private TextView tv_search;
    private ImageView iv_serach;
    private HistoryAdapter historyAdapter;
    /**
     * Backing list shared with historyAdapter; it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<String> historyOrderNoList = new ArrayList<>();
    @Override
    public int getContentViewResId() {
        return R.layout.activity_history_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView = getId(R.id.rv_history_list);
        et_order_no = getId(R.id.et_order_no);
        tv_search = getId(R.id.tv_search);
        iv_serach = getId(R.id.iv_serach);
        // The scan button is hidden for guests, so the camera path is reachable only when logged
        // in.
        if(!isLogin())
            iv_serach.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,1, Color.parseColor("#f7f7f7")));
        historyAdapter = new HistoryAdapter();
        historyAdapter.bindToRecyclerView(recyclerView);
        addListener(tv_search,iv_serach);
        addListener(R.id.iv_clean);
        historyAdapter.setNewData(historyOrderNoList);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doSearch(historyOrderNoList.get(position));
            }
        });
        historyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the pressed number to the clipboard; returning true consumes the long
                // press so the item click does not also start a search.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("mailNo", historyOrderNoList.get(position));
                clipboardManager.setPrimaryClip(clipData);
                showToast("订单号已复制");
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the list reflects whatever was stored while another screen
        // was in front; an empty value, the state after clearing, leaves the current list
        // untouched.
        String hisorderno = (String) SpUtil.get("HistoryOrderNo","");
        if(!TextUtils.isEmpty(hisorderno)){
            historyOrderNoList.clear();
            historyOrderNoList.addAll((List<String>) new Gson().fromJson(hisorderno,new TypeToken<List<String>>(){}.getType()));
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard that the order number field may have opened.
        hideInput();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_search:
                doSearch(et_order_no.getText().toString());
                break;
            case R.id.iv_serach:
                // With the camera permission already granted the scanner opens at once; otherwise
                // a dialog explains the need first.
                if(AndPermission.hasPermissions(this, Permission.Group.CAMERA)){
                    callCapture();
                }else {
                    new HintDialog(this)
                            .setTitle("相机权限申请")
                            .setMessage("为了提供扫码获取运单号服务，需要您的相机权限")
                            .setLeftText("取消")
                            .setRightText("去开启")
                            .setOnHintDialogClickListener((dialog, dialog1)->{
                                dialog1.dismiss();
                                // Only the right button, compared by identity with the dialog's
                                // right field, goes on to request the permission; any other button
                                // just closes the dialog.
                                if(dialog == dialog1.right){
                                    getCameraPermission(new onPermissionListener() {
                                        @Override
                                        public void onPermissionOk() {
                                            callCapture();
                                        }

                                        @Override
                                        public void onPermissionCancel() {
                                            showToast("无法获取相机权限");
                                        }
                                    },false);
                                }
                            }).buidle().show();
                }
                break;
            case R.id.iv_clean:
                historyOrderNoList.clear();
                // An empty string is what onResume treats as no stored history, so the list stays
                // empty when the screen comes back.
                SpUtil.put("HistoryOrderNo","");
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void doSearch(String billCode) {
        if (TextUtils.isEmpty(billCode)) {
            showToast("运单号不合法!");
            return;
        }
        // Validity is tested on the upper-cased form, but the number is passed on exactly as
        // entered.
        if (ToolUtil.isOrderNo(billCode.toUpperCase())) {
            Intent intent = new Intent();
            intent.putExtra("mailNo", billCode);
            // The save flag is passed as true for each search started from this screen.
            intent.putExtra("save", true);
            intent.setClass(this, LogisticsInfoActivity.class);
            startActivity(intent);
        } else {
            showToast("运单号不合法!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scanner with non-null contents starts a search; a
        // cancelled scan is ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() != null)
                        doSearch(result.getContents());
                }
            }
        }
    }

    private void callCapture() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        // Accepts every barcode format, uses ScanActivity as the capture screen, picks camera 0,
        // and turns off the beep and the saved barcode image.
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.setCameraId(0);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.setBarcodeImageEnabled(false);
        intentIntegrator.initiateScan();
    }
}
