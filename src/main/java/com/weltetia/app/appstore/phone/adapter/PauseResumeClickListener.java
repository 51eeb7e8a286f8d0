/*
 * Handles the pause and continue button shared by the running and paused rows of DownloadAdapter.
 * A click is dropped when the device is offline or when it comes within 300 ms of the previous
 * click. Otherwise the row position is read from the button tag, and the task is either paused
 * through its running DownloadTask or requested again through the adapter's
 * DownloadRequestListener.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.view.View;
import android.widget.Button;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.http.NetworkHelper;
import com.weltetia.app.appstore.phone.support.Logger;

final class PauseResumeClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;

    PauseResumeClickListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkHelper.updateNetworkType(adapter.context)) {
            adapter.showNetworkError();
        } else {
        	// lastClickTime is updated even when this click is then dropped, so a tap 200 ms after
        	// any earlier tap is ignored.
        	long sinceLastClick=System.currentTimeMillis()-adapter.lastClickTime;
        	adapter.lastClickTime=System.currentTimeMillis();
        	if(sinceLastClick<300)return;
        	
            int index = Integer.parseInt(v.getTag().toString());
            int taskId = adapter.getTask(index).id;
            // task is null when the manager has no running task for this id; the checks below
            // handle that case.
            DownloadTask task = DownloadManager.getInstance(adapter.context).getRunningTask(taskId);
            Button b = (Button) v;
            Logger.logInfo("wxklytest", "getItem(index).status"+adapter.getTask(index).status.name());
            Logger.logInfo("wxklytest", "task="+(task==null?"null":"not null"));
            // Only the in-memory status changes here. A later click finds no running task and
            // requests the download again, if the pausedFlags check below lets it through.
            if(adapter.getTask(index).status==DownloadState.GOING&&task==null){
            	//若没有启动task,有绘制进度条的操作，说明发生了,进度条绘制之后，下载服务中断了
            	//但是没有生成pause事件
            	adapter.getTask(index).status=DownloadState.PAUSE;
            	b.setText(R.string.download_continue);
            	adapter.notifyDataSetChanged();
            	return;
            }
            
            // This condition guards the whole if/else below. Nothing happens while a click-started
            // pause is still waiting for onPause (flag false); once onPause sets the flag to true,
            // or if no pause was ever started, the click goes ahead.
            if(adapter.pausedFlags.get(taskId)==null||adapter.pausedFlags.get(taskId))
            if (task != null && task.isRunning()) {
                task.pause();
                // Marks the pause as pending; DownloadAdapter.onPause sets the flag back to true.
                adapter.pausedFlags.put(taskId, false);
                Logger.logInfo("wxklytest", "onPause start!");
                b.setText(R.string.download_continue);

            } else if (adapter.listener != null) {
            	
                // The record is read again from DownloadDao, and both that copy and the adapter's
                // copy are set to WAIT, so the row and the requested record agree.
                DownloadInfo info = DownloadDao.getInstance(adapter.context).findById(taskId);
				info.status=DownloadState.WAIT;
				adapter.getTask(index).status=DownloadState.WAIT;
                adapter.listener.onDownloadRequested(info);

                b.setText(R.string.download_prepare); // 按钮文字改为“准备”
                // The button stays disabled until a callback redraws the row, which stops repeated
                // requests for the same task.
                b.setEnabled(false); 
            }
        }
    }
}
