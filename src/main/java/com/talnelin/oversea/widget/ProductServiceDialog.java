/*
 * Shows a bottom sheet listing product services in a vertical list and reports the tapped service
 * back to the hosting MainMailingActivity. The caller hands the list in through setData before the
 * popup is first created. onCreate then casts the context to that activity, finds the views and
 * builds the adapter from the stored list. Tapping a row passes its productCnname and productCode
 * to setProductService and closes the sheet. The title bar's right button closes the sheet without
 * making a choice.
 */
package com.talnelin.oversea.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.activity.MainMailingActivity;
import com.talnelin.oversea.ui.adapter.ItemProductServiceRvAdapter;
import com.talnelin.oversea.ui.bean.ProductServiceBean;

import java.util.List;

/**
 * desc   : 产品服务弹窗
 */
public class ProductServiceDialog extends BottomPopupView {

    /**
     * Used for the activity cast, the layout manager and the height calculation, so it must be a
     * MainMailingActivity or the cast in onCreate throws.
     */
    private Context mContext;
    private MainMailingActivity mMainMailingActivity;
    private ItemProductServiceRvAdapter mServiceRvAdapter;
    private List<ProductServiceBean> mList;
    private RecyclerView mRvProductService;
    private TitleBar mTitleDialogService;
    private String mProductCnname;
    private String mProductCode;

    public ProductServiceDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.oversea_dialog_product_service;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mMainMailingActivity = (MainMailingActivity)mContext;
        mRvProductService = (RecyclerView)findViewById(R.id.rv_product_service);
        mTitleDialogService = (TitleBar)findViewById(R.id.title_dialog_service);
        initRvAdapter();

        mTitleDialogService.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                dismiss();
            }
        });
    }

    private void initRvAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvProductService.setLayoutManager(linearLayoutManager);

        mServiceRvAdapter = new ItemProductServiceRvAdapter();
        mServiceRvAdapter.bindToRecyclerView(mRvProductService);
        // The list is read only here, so setData has to run before the popup is created. A null or
        // empty list leaves the adapter with no rows, and later setData calls do not refresh it.
        if (mList != null && !mList.isEmpty()){
            mServiceRvAdapter.setNewData(mList);
        }

        mServiceRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemProductServiceRvAdapter rvAdapter = (ItemProductServiceRvAdapter) adapter;
                ProductServiceBean serviceBean = rvAdapter.getItem(position);
                // A null item from getItem is ignored, and the sheet stays open.
                if (serviceBean != null) {
                    mProductCnname = serviceBean.productCnname;
                    mProductCode = serviceBean.productCode;
                    mMainMailingActivity.setProductService(mProductCnname, mProductCode);

                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 65% of the window height; for example, a 2000 px window gives
        // (int)(2000 × 0.65) = 1300 px.
        return (int) (XPopupUtils.getWindowHeight(mContext) * 0.65f);
    }

    public void setData(List<ProductServiceBean> list){
        mList = list;
    }
}
