/*
 * Click listener for a history row's delete icon; it holds the row position from bind time and
 * passes it to the adapter's removeItem, which updates both the list and the stored history.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.view.View;

final class SearchHistoryDeleteListener implements View.OnClickListener {

    private final int position;
    final SearchHistoryAdapter adapter;

    SearchHistoryDeleteListener(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View evt) {
        adapter.removeItem(position);
    }
}
