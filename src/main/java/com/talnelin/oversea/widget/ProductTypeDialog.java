/*
 * Shows a bottom sheet with product types in a three-column grid, a free-text field and a confirm
 * button, and returns the chosen type to the hosting MainMailingActivity. setData stores the type
 * list, which onCreate hands to the adapter once. Tapping a cell records its index, name and value
 * in the shared fields, marks only that cell as selected and shows the text field for the last
 * cell. The confirm button then reads those fields and calls setProductType before closing the
 * sheet.
 */
package com.talnelin.oversea.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.core.BottomPopupView;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.activity.MainMailingActivity;
import com.talnelin.oversea.ui.adapter.ItemProductTypeRvAdapter;
import com.talnelin.oversea.ui.bean.ProductTypeCodeBean;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.widget.StateButton;

import java.util.List;

/**
 * desc   : 物品类型弹窗
 */
public class ProductTypeDialog extends BottomPopupView {

    private Context mContext;
    private RecyclerView mRvProductType;
    private TitleBar mTitleDialogProduct;
    private EditText mEtInputProduct;
    private MainMailingActivity mMainMailingActivity;
    private List<ProductTypeCodeBean> mTypeCodeList;
    /**
     * Index of the last tapped cell. It stays 0, and the name and value fields stay null, until a
     * cell is tapped.
     */
    private int mPosition;
    private String mProductName, mProductTypeValue;

    public ProductTypeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.oversea_dialog_product_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mMainMailingActivity = (MainMailingActivity)mContext;
        mEtInputProduct = (EditText)findViewById(R.id.et_input_product);
        mRvProductType = (RecyclerView)findViewById(R.id.rv_product_type);
        mTitleDialogProduct = (TitleBar)findViewById(R.id.title_dialog_product);
        StateButton sbProduct = (StateButton)findViewById(R.id.sb_product_type);

        //初始化RecyclerView，设置数据
        initRvAdapter();

        mTitleDialogProduct.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            // Only the right button acts, closing the sheet without calling setProductType.
            @Override
            public void onRightClick(View v) {
                dismiss();
            }
        });

        sbProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productDetail = "";
                //若选中的是其他类型，则必须填写其他类型才能点击确定
                if (mPosition == 4){
                    productDetail = mEtInputProduct.getText().toString().trim();
                    if (TextUtils.isEmpty(productDetail)){
                        ToastUtils.showShort(R.string.oversea_input_not_empty);
                        return;
                    }
                }

                // The index is passed one-based: tapping the third cell (position 2) sends 3.
                mMainMailingActivity.setProductType(mPosition+1, mProductName, mProductTypeValue, productDetail);
                dismiss();
            }
        });
    }

    private void initRvAdapter() {
        //设置为网格显示3个item。
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvProductType.setLayoutManager(gridLayoutManager);

        ItemProductTypeRvAdapter typeRvAdapter = new ItemProductTypeRvAdapter();
        typeRvAdapter.bindToRecyclerView(mRvProductType);
        //设置具体数据
        typeRvAdapter.setNewData(mTypeCodeList);

        typeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                ItemProductTypeRvAdapter rvAdapter = (ItemProductTypeRvAdapter) adapter;
                List<ProductTypeCodeBean> data = rvAdapter.getData();
                ProductTypeCodeBean productType = data.get(position);
                mProductName = productType.name;
                mProductTypeValue = productType.value;
                //更新item选中状态
                for (int i = 0; i < data.size(); i++){
                    if (position == i){
                        data.get(i).isSelected = true;
                    }else {
                        data.get(i).isSelected = false;
                    }
                }

                //如果是最后一个条目（即为其他类型），则显示输入框
                if (position == data.size() - 1){
                    mEtInputProduct.setVisibility(View.VISIBLE);
                }else {
                    mEtInputProduct.setVisibility(View.GONE);
                }

                // Redraws every cell, since both the newly selected item and the previously
                // selected one changed their isSelected flag.
                adapter.notifyDataSetChanged();
            }
        });
    }


    public void setData(List<ProductTypeCodeBean> typeList){
        mTypeCodeList = typeList;
    }
}
