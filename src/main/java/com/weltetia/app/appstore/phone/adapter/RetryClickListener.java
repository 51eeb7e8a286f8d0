/*
 * Retries a failed download row: when the device is online and a DownloadRequestListener is set,
 * it requests the record again as WAIT and labels the clicked button as prepare.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.view.View;
import android.widget.Button;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.http.NetworkHelper;

final class RetryClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    /**
     * Captured when the row is bound; getView creates a new listener on every FAIL bind, so it
     * matches that row's current position.
     */
    private final int position;

    RetryClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkHelper.updateNetworkType(adapter.context)) {
            adapter.showNetworkError();
        } else if (adapter.listener != null) {
        	// Both the DAO record and the list entry are set to WAIT. No redraw is requested, so
        	// only the clicked button's text changes until the next callback or
        	// notifyDataSetChanged.
        	DownloadInfo info= DownloadDao.getInstance(adapter.context).findById(adapter.getTask(position).id);
			info.status=DownloadState.WAIT;
			adapter.getTask(position).status=DownloadState.WAIT;
            adapter.listener.onDownloadRequested(info);
            ((Button) v).setText(R.string.download_prepare);
        }
    }
}
