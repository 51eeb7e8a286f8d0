/*
 * Lists download tasks through DownloadAdapter. The user can open an app's details by tap, delete
 * a task by long press, or restart paused and failed tasks. onResume reattaches every running and
 * waiting task's listener to the adapter. A receiver registered for the activity's whole life
 * picks up finished downloads and added packages. Download requests from the adapter come back
 * through onDownloadRequested, which refuses duplicates.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.DownloadAdapter;
import com.weltetia.app.appstore.phone.adapter.DownloadRequestListener;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.util.ArrayList;

public class AppDownloadActivity extends AbsBaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DownloadRequestListener {

	private IntentFilter filter;
	private PackageAddReceiver downloadReceiver;
	private ListView listView;

	DownloadAdapter downloadAdapter;

	@Override
	public void onDownloadRequested(DownloadInfo task) {
		if (task != null) {
			Logger.logInfo("redownload", task.id + "");
			// A task already running or waiting under the same id is rejected with a toast, so one
			// app is never queued twice. Otherwise the task is added with the adapter as its
			// listener.
			if (DownloadManager.getInstance(AppDownloadActivity.this)
					.getRunningTask(task.id) != null
					|| DownloadManager.getInstance(AppDownloadActivity.this)
							.getWaitingTask(task.id) != null) {
				ToastUtils.showToast("您已经添加了这个下载任务！");
				return;
			}
			if (downloadAdapter != null) {
				DownloadManager.getInstance(getApplicationContext())
						.addTaskWithListener(task, downloadAdapter);
			}
		}
	}

	/*
	 * 把正在下载和等待中的任务的监听设为当前列表
	 */

	private void refreshLists() {
		// Other screens, such as the details page in its onResume, set task listeners to their own
		// views. Reattaching them here on every resume points progress updates back at this list.
		ArrayList<DownloadTask> runningList = DownloadManager.getInstance(
				getApplicationContext()).getRunningTaskList();
		if (runningList != null && downloadAdapter != null) {
			for (DownloadTask task : runningList) {
				task.setListener(downloadAdapter);
			}
		}
		ArrayList<DownloadTask> waitingList = DownloadManager.getInstance(
				getApplicationContext()).getWaitingTaskList();
		if (waitingList != null && downloadAdapter != null) {
			for (DownloadTask task : waitingList) {
				task.setListener(downloadAdapter);
			}
		}
	}

	@Override
	protected final void onLoadData() {
		// Restarts only tasks in PAUSE or FAIL state for which the adapter holds a view holder;
		// running, waiting and finished tasks are left alone.
		for (int i = 0; i < downloadAdapter.getCount(); i++) {
			if (null != downloadAdapter
					.getViewHolder(downloadAdapter.getTask(i).id)) {
				DownloadInfo entity = downloadAdapter.getTask(i);
				if (entity.status == DownloadState.PAUSE
						|| entity.status == DownloadState.FAIL) {
					downloadAdapter.startDownload(entity);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.hideHeaderButtons();
		setContentView(R.layout.app_download);
		super.showRightButton("全部开始");
		showTitleRes(R.string.app_download_title);

		listView = (ListView) this.findViewById(R.id.download_list);
		listView.clearAnimation();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// The adapter is built with the application context rather than the activity.
		downloadAdapter = new DownloadAdapter(this.getApplicationContext());
		downloadAdapter.setListener(this);
		listView.setAdapter(downloadAdapter);
		downloadReceiver = new PackageAddReceiver(this);
		filter = new IntentFilter();
		// Listens for completed downloads and newly added packages, also while an installer
		// covers this screen.
		filter.addAction("com.weltetia.appstore.download.Success");
		filter.addAction("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION");
		registerReceiver(downloadReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done in onCreate.
		unregisterReceiver(downloadReceiver);
	}

	/**
	 * 点击listview对每一项进行点击，去详细页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// "app_id" is the key AppDetailsActivity reads its id from.
		bundle.putInt("app_id", downloadAdapter.getTask(position).id);
		openActivity(AppDetailsActivity.class, bundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		int appId = downloadAdapter.getTask(position).id;
		// The confirmation dialog appears only when the DAO still has a record for this id. Either
		// way the method returns true and consumes the long press.
		DownloadInfo task = DownloadDao.getInstance(getApplicationContext())
				.findById(appId);
		if (task != null) {
			hideDragFloat();
			SmartDialog dialog = new SmartDialog(this);
			dialog.setTitle(R.string.dialog_title_tip);
			dialog.setMessage("是否确定删除该任务?");
			dialog.createPositiveButton();
			dialog.createNegativeButton();
			dialog.setOnDialogListener(new DeleteConfirmListener(this, dialog, task, appId));
			dialog.show();
			return true;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back outside image mode opens MainActivity and finishes this screen; the key still goes
		// on to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && !LeApplication.isImageMode()) {
			openActivity(MainActivity.class, null);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLists();

		// A null or empty task list shows the empty state instead of the list.
		if (downloadAdapter.getTasks() == null
				|| downloadAdapter.getTasks().size() == 0) {
			showState(true, getString(R.string.downloadmanage_change_down_none));
		} else {
			restoreContentView();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
