/*
 * Binds each saved address to a row of the address book list, showing name, phone and the joined
 * region and street text, and switches between a default marker and a set-as-default icon; edit,
 * delete and icon taps go to the hosting adapter's child click listener.
 */
package com.talnelin.domesticyto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.UserAddressResponse;

public class AddressListAdapter extends BaseQuickAdapter<UserAddressResponse.ItemsBean, BaseViewHolder> {


    public AddressListAdapter() {
        super(R.layout.item_address_book_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserAddressResponse.ItemsBean item) {

        holder.addOnClickListener(R.id.iv_edit_address)
                .addOnClickListener(R.id.iv_delete_address)
                .addOnClickListener(R.id.iv_def_address_icon);

        holder.setText(R.id.tv_name,item.getUserName())
                .setText(R.id.tv_phone,item.getUserPhone())
                .setText(R.id.tv_address,item.getAllAddress()+item.getAddress());

        // Only the exact string "1" counts as default; both branches set the icon image and both
        // visibilities because a recycled row still holds the previous item's state.
        if (item.getIsDefault().equals("1")){
            holder.setGone(R.id.iv_def_address,true)
                    .setImageResource(R.id.iv_def_address_icon,R.drawable.def_address_clicked)
                    .setGone(R.id.iv_def_address_icon,false);
        }else {
            holder.setImageResource(R.id.iv_def_address_icon,R.drawable.def_address_def)
                    .setGone(R.id.iv_def_address,false)
                    .setGone(R.id.iv_def_address_icon,true);
        }

    }
}
