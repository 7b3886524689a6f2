/*
 * Binds each ProductServiceBean to a row of oversea_item_product_service, showing only its
 * productCnname; the adapter holds no state and sets up no clicks of its own.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.ProductServiceBean;

/**
 * des:产品服务item
 */

public class ItemProductServiceRvAdapter extends BaseQuickAdapter<ProductServiceBean, BaseViewHolder> {
    public ItemProductServiceRvAdapter() {
        super(R.layout.oversea_item_product_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductServiceBean item) {
        helper.setText(R.id.tv_product_service_name, item.productCnname);
    }
}
