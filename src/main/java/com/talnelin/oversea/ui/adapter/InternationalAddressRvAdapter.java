/*
 * Binds each AddressSubBean into one international address row: a styled name-and-phone line, an
 * address line built from its parts, and two checkboxes set from the item's isDefault flag. The
 * checkboxes and the edit and delete icons are registered as child click targets. Handling of
 * those taps belongs to whatever child click listener is set on the adapter, since the adapter
 * itself changes no data.
 */
package com.talnelin.oversea.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.AddressSubBean;
import com.talnelin.oversea.utils.CommonUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.oversea.utils.UIUtils;
import com.talnelin.resourelib.widget.BabushkaText;

/**
 * @className InternationalAddressRvAdapter
 * @description 国际寄件地址Adapter
 */
public class InternationalAddressRvAdapter extends BaseQuickAdapter<AddressSubBean, BaseViewHolder> {

    public InternationalAddressRvAdapter() {
        super(R.layout.oversea_item_international_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressSubBean item) {
        // 姓名手机号
        BabushkaText btNamePhone = helper.getView(R.id.bt_address_name_phone);
        // Rows are recycled, so the old pieces must be cleared before new ones are added, or text
        // would pile up.
        btNamePhone.reset();
        // The name is drawn at 17sp and the phone at 15sp with four spaces between them; both pass
        // through CommonUtils.isStrNull.
        btNamePhone.addPiece(new BabushkaText.Piece.Builder(CommonUtils.isStrNull(item.name))
                .textSize(UIUtils.sp2px(mContext, 17))
                .textColor(mContext.getResources().getColor(R.color.overseas_black))
                .build());
        btNamePhone.addPiece(new BabushkaText.Piece.Builder("    ").build());
        btNamePhone.addPiece(new BabushkaText.Piece.Builder(CommonUtils.isStrNull(item.mobile))
                .textColor(mContext.getResources().getColor(R.color.overseas_black))
                .textSize(UIUtils.sp2px(mContext, 15))
                .build());
        btNamePhone.display();

        // 详细地址
        StringBuffer addressBuffer = new StringBuffer();
        // The parts are joined without separators, in the order country, province, city, area,
        // street address.
        addressBuffer.append(CommonUtils.isStrNull(item.countryName)).append(CommonUtils.isStrNull(item.provinceName))
                .append(CommonUtils.isStrNull(item.cityName)).append(CommonUtils.isStrNull(item.areaName)).append(CommonUtils.isStrNull(item.address));
        helper.setText(R.id.tv_address_detail, addressBuffer.toString());

        // 是否默认发件人
        CheckBox cbDefaultMailer = helper.getView(R.id.cb_default_mailer);
        // 是否默认收件人
        CheckBox cbDefaultReceiver = helper.getView(R.id.cb_default_receiver);
        // There are four cases: mailer only, receiver only, both, or any other value, which clears
        // both boxes. Both boxes are set in every branch, so a recycled row never keeps a stale
        // check.
        int isDefault = item.isDefault;
        if (Constant.DEFAULT_MAILER_FLAG == isDefault) {
            // 默认发件人
            cbDefaultMailer.setChecked(true);
            cbDefaultReceiver.setChecked(false);
        } else if (Constant.DEFAULT_RECEIVER_FLAG == isDefault) {
            // 默认收件人
            cbDefaultMailer.setChecked(false);
            cbDefaultReceiver.setChecked(true);
        } else if (Constant.DEFAULT_MAILER_RECEIVER_FLAG == isDefault) {
            // 默认发件人收件人
            cbDefaultMailer.setChecked(true);
            cbDefaultReceiver.setChecked(true);
        } else {
            // 非默认
            cbDefaultMailer.setChecked(false);
            cbDefaultReceiver.setChecked(false);
        }

        // These taps go to the adapter's child click listener rather than to the row click.
        helper.addOnClickListener(R.id.cb_default_mailer);
        helper.addOnClickListener(R.id.cb_default_receiver);
        helper.addOnClickListener(R.id.iv_address_edit);
        helper.addOnClickListener(R.id.iv_address_delete);
    }
}
