/*
 * Shows a horizontal shipment progress bar in which the transport, delivery and signing steps each
 * have an icon, connector lines and a label. init inflates the layout once and caches those views
 * in fields, and setState then recolours them. Stages are cumulative: every step up to the given
 * stage gets its coloured drawable and voucher_text_color, and the rest get the grey drawable and
 * text_666. Each branch sets every cached view, so the result does not depend on the previous
 * state.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelin.domesticyto.R;

public class LogisticsProgressView extends LinearLayout {

    /**
     * Stage codes accepted by setState, in order of progress; any other value leaves the view
     * unchanged.
     */
    public static final int PICK = 1, TRANSPORT = 2, DELIVER = 3, SIGN = 4;

    /**
     * Connector lines on the left and right of each step; the signing step has only a left line.
     */
    private View v_logistics_transport_l, v_logistics_transport_r,
            v_logistics_deliver_l, v_logistics_deliver_r,
            v_logistics_sign_l;
    /**
     * Step labels, coloured the same way as their step's lines.
     */
    private TextView tvlogistics_transport, tvlogistics_deliver, tvlogistics_sign;
    /**
     * Step icons; each one swaps between a coloured drawable and its _grey counterpart.
     */
    private ImageView iv_logistics_transport, iv_logistics_deliver, iv_logistics_sign;

    public LogisticsProgressView(Context context) {
        super(context);
        init(context);
    }

    public LogisticsProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LogisticsProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates with a null parent and then adds the view, so the inflated root gets explicit
     * MATCH_PARENT params here instead of those from its XML.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_logistics_progress, null);
        addView(view);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Replaces this view's own layout params with full width, wrapped height and vertical
        // centring.
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.setLayoutParams(mLayoutParams);
        // Looked up once and cached; setState assumes every one of these ids exists in
        // widget_logistics_progress.
        iv_logistics_transport = view.findViewById(R.id.iv_logistics_transport);
        iv_logistics_deliver = view.findViewById(R.id.iv_logistics_deliver);
        iv_logistics_sign = view.findViewById(R.id.iv_logistics_sign);
        v_logistics_transport_l = view.findViewById(R.id.v_logistics_transport_l);
        v_logistics_transport_r = view.findViewById(R.id.v_logistics_transport_r);
        v_logistics_deliver_l = view.findViewById(R.id.v_logistics_deliver_l);
        v_logistics_deliver_r = view.findViewById(R.id.v_logistics_deliver_r);
        v_logistics_sign_l = view.findViewById(R.id.v_logistics_sign_l);
        tvlogistics_transport = view.findViewById(R.id.tvlogistics_transport);
        tvlogistics_deliver = view.findViewById(R.id.tvlogistics_deliver);
        tvlogistics_sign = view.findViewById(R.id.tvlogistics_sign);
    }

    /**
     * Example: setState(DELIVER) colours the transport and delivery icons, lines and labels, while
     * the sign icon, its left line and its label stay grey.
     */
    public void setState(int state) {
        // Picked up only: all three later steps, their five lines and their labels are grey.
        if (state == PICK) {
            iv_logistics_transport.setImageResource(R.drawable.logistics_transit_grey);
            iv_logistics_deliver.setImageResource(R.drawable.logistics_sending_grey);
            iv_logistics_sign.setImageResource(R.drawable.logistics_sign_grey);

            v_logistics_transport_l.setBackgroundColor(getResources().getColor(R.color.text_666));
            v_logistics_transport_r.setBackgroundColor(getResources().getColor(R.color.text_666));
            v_logistics_deliver_l.setBackgroundColor(getResources().getColor(R.color.text_666));
            v_logistics_deliver_r.setBackgroundColor(getResources().getColor(R.color.text_666));
            v_logistics_sign_l.setBackgroundColor(getResources().getColor(R.color.text_666));

            tvlogistics_transport.setTextColor(getResources().getColor(R.color.text_666));
            tvlogistics_deliver.setTextColor(getResources().getColor(R.color.text_666));
            tvlogistics_sign.setTextColor(getResources().getColor(R.color.text_666));
        } else if (state == TRANSPORT) {
            iv_logistics_transport.setImageResource(R.drawable.logistics_transit);
            iv_logistics_deliver.setImageResource(R.drawable.logistics_sending_grey);
            iv_logistics_sign.setImageResource(R.drawable.logistics_sign_grey);

            v_logistics_transport_l.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_transport_r.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_deliver_l.setBackgroundColor(getResources().getColor(R.color.text_666));
            v_logistics_deliver_r.setBackgroundColor(getResources().getColor(R.color.text_666));
            v_logistics_sign_l.setBackgroundColor(getResources().getColor(R.color.text_666));

            tvlogistics_transport.setTextColor(getResources().getColor(R.color.voucher_text_color));
            tvlogistics_deliver.setTextColor(getResources().getColor(R.color.text_666));
            tvlogistics_sign.setTextColor(getResources().getColor(R.color.text_666));
        } else if (state == DELIVER) {
            iv_logistics_transport.setImageResource(R.drawable.logistics_transit);
            iv_logistics_deliver.setImageResource(R.drawable.logistics_sending);
            iv_logistics_sign.setImageResource(R.drawable.logistics_sign_grey);

            v_logistics_transport_l.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_transport_r.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_deliver_l.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_deliver_r.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_sign_l.setBackgroundColor(getResources().getColor(R.color.text_666));

            tvlogistics_transport.setTextColor(getResources().getColor(R.color.voucher_text_color));
            tvlogistics_deliver.setTextColor(getResources().getColor(R.color.voucher_text_color));
            tvlogistics_sign.setTextColor(getResources().getColor(R.color.text_666));
        } else if (state == SIGN) {
            iv_logistics_transport.setImageResource(R.drawable.logistics_transit);
            iv_logistics_deliver.setImageResource(R.drawable.logistics_sending);
            iv_logistics_sign.setImageResource(R.drawable.logistics_sign);

            v_logistics_transport_l.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_transport_r.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_deliver_l.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_deliver_r.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));
            v_logistics_sign_l.setBackgroundColor(getResources().getColor(R.color.voucher_text_color));

            tvlogistics_transport.setTextColor(getResources().getColor(R.color.voucher_text_color));
            tvlogistics_deliver.setTextColor(getResources().getColor(R.color.voucher_text_color));
            tvlogistics_sign.setTextColor(getResources().getColor(R.color.voucher_text_color));
        }
    }
}
