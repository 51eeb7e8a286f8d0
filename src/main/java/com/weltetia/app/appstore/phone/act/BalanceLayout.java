/*
 * A frame layout that inflates the balance item layout into itself. It exposes three text views as
 * public fields for callers to fill: balance, locked balance and status.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;

/**
 * 余额信息布局
 */
final class BalanceLayout extends FrameLayout
{
    /**
     * 余额
     */
    public TextView balanceView;

    /**
     * 锁定余额
     */
    public TextView lockBalanceView;

    /**
     * 当前状态
     */
    public TextView statusView;

    /**
     * 构造余额信息布局
     * 
     * @param context
     *            上下文
     */
    public BalanceLayout(final Context context)
    {
        super(context);
        // Inflation must come first, because the findViewById lookups below search the children it
        // adds.
        inflate(context, R.layout.balance_item, this);

        this.balanceView = (TextView) findViewById(R.id.gold_balance);
        this.lockBalanceView = (TextView) findViewById(R.id.gold_lock_balance);
        this.statusView = (TextView) findViewById(R.id.gold_status);
    }
}
