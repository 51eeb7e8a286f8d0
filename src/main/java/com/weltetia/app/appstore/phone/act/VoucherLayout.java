/*
 * A frame layout that inflates the voucher item layout into itself. It exposes five text views as
 * public fields for callers to fill: code, type, value, threshold and expiry.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;

/**
 * 优惠券数据布局
 */
final class VoucherLayout extends FrameLayout
{
    /**
     * 券号码
     */
    public TextView codeView;

    /**
     * 类型
     */
    public TextView categoryView;

    /**
     * 价值
     */
    public TextView valueView;

    /**
     * 门槛
     */
    public TextView needView;

    /**
     * 有效期
     */
    public TextView expireView;

    /**
     * 构造优惠券布局
     * 
     * @param context
     *            上下文
     */
    public VoucherLayout(final Context context)
    {
        super(context);
        // Inflating with this as the root attaches the children first, which the findViewById
        // calls below rely on. An id missing from the layout leaves that field null.
        inflate(context, R.layout.voucher_item, this);

        this.codeView = (TextView) findViewById(R.id.voucher_code);
        this.categoryView = (TextView) findViewById(R.id.voucher_type);
        this.valueView = (TextView) findViewById(R.id.voucher_price);
        this.needView = (TextView) findViewById(R.id.voucher_threshold);
        this.expireView = (TextView) findViewById(R.id.voucher_valid_time);
    }
}
