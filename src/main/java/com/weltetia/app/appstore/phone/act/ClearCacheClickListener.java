package com.weltetia.app.appstore.phone.act;

import android.view.View;

import com.weltetia.app.appstore.phone.adapter.SearchHistoryAdapter;

final class ClearCacheClickListener implements View.OnClickListener
{
    final AbsSearchActivity activity;

    private final SearchHistoryAdapter history;

    ClearCacheClickListener(final AbsSearchActivity activity, final SearchHistoryAdapter history)
    {
        this.activity = activity;
        this.history = history;
    }

    @Override
    public final void onClick(final View view)
    {
        // The history adapter is cleared first. After that, clearHistory is called with the page.
        this.history.clear();
        AbsSearchActivity.clearHistory(this.activity);
    }
}
