/*
 * Clears the search history on click: it empties the shown adapter, then calls the activity's
 * static refreshHistory with the activity.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

import com.weltetia.app.appstore.phone.adapter.SearchHistoryAdapter;

final class SearchLogItemClickListener implements android.view.View.OnClickListener {
    final SearchLogActivity activity;
    private final SearchHistoryAdapter adapter;

    SearchLogItemClickListener(final SearchLogActivity activity, final SearchHistoryAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        // The adapter is cleared before refreshHistory empties the saved history.
        adapter.clear();
        SearchLogActivity.refreshHistory(this.activity);
    }
}
