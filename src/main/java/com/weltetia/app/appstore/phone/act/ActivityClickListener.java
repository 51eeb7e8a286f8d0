/*
 * Handles clicks on a page's shared controls, chosen by view id. The car control logs an analytics
 * event and then opens downloads. The bottom bar logs another event and then opens search. Back
 * goes back, and the right button calls onLoadData.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

import com.weltetia.app.appstore.phone.R;
import com.analytics.core.Analytics;

final class ActivityClickListener implements View.OnClickListener
{
    final AbsBaseActivity activity;

    ActivityClickListener(final AbsBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // Any id not listed here falls through the switch, so the click does nothing.
        switch (view.getId())
        {
        case R.id.car:
        	Analytics.onEvent(this.activity.getApplicationContext(), "tt_xz_pv");
            AbsBaseActivity.openDownloads(this.activity);
            break;
        case R.id.back:
            // On SearchKeywordActivity the back button calls onBackButton instead of closing the page.
            if (this.activity instanceof SearchKeywordActivity)
            {
                activity.onBackButton();
            } else
            {
                activity.finish();
            }
            break;
        case R.id.bottombar:
        	Analytics.onEvent(this.activity.getApplicationContext(), "tt_ss_pv");
            AbsBaseActivity.openSearch(this.activity);
            break;
        case R.id.right_btn:
            this.activity.onLoadData();
            break;
        }
    }
}
