/*
 * Lists APK files found on the device and supports removing them. onCreate shows a loading
 * indicator and the storage usage, then starts an ApkFileScanner with this activity as its
 * listener. The scanner reports progress through onProgressUpdated and the final list through
 * onApkListReady, which installs the adapter and the delete button. onLoadData toggles an edit
 * mode: the first call switches the list and the button into it, and later calls ask for
 * confirmation.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.ApkFileScanner;
import com.weltetia.app.appstore.phone.appmanager.ApkScanListener;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.appmanager.StorageViewUpdater;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.util.ArrayList;

public class ApkManagerActivity extends AbsBaseActivity implements AdapterView.OnItemClickListener,ApkScanListener {
	TextView phoneStorageText;
	TextView sdCardStorageText;
	private ListView apkList;
	ProgressBar phoneStorageBar;
	ProgressBar sdCardStorageBar;
	private Handler handler;
	ArrayList<AppInfo> apks = new ArrayList<AppInfo>();
	ApkListAdapter apkAdapter;
	boolean editing = false;
	
	@Override
	public final void onApkListReady(ArrayList<AppInfo> list) {
		dismissProgress();
		// Drops progress updates still queued on the handler, so none run after the final list is
		// shown.
		handler.removeCallbacksAndMessages(null);
		apkAdapter = new ApkListAdapter(this, this,list);
		apkList.setAdapter(apkAdapter);
		showRightButtonRes(R.string.app_delete);
		showTitle(getString(R.string.my_apk));
	}
	
	@Override
	public final void onProgressUpdated(int fileCount,int apkCount) {
		// Posting through the handler created in onCreate runs ScanResultRunnable on the main
		// thread, whichever thread calls this.
		handler.post(new ScanResultRunnable(this,fileCount,apkCount));
	}

	@Override
	protected final void onLoadData() {
		// apkAdapter is set only by onApkListReady, so this method relies on the scan having
		// finished. With edit mode on, a non-empty apks list opens the confirm dialog and an empty
		// one shows a toast.
		if(editing){
			if(apks.size() > 0){
				SmartDialog dialog = new SmartDialog(this);
				dialog.setTitle(R.string.delete_confirm_title);
				dialog.setMessage(getString(R.string.delete_apk_hint));
				dialog.createPositiveButton();
				dialog.createNegativeButton();
				dialog.setOnDialogListener(new DeleteSelectedListener(this,dialog));
				dialog.show();
			}else{
				ToastUtils.showCenteredToastById(R.string.unclean);
			}
		}else{
			editing = true;
			showRightButtonRes(R.string.finish);
			apkAdapter.notifyDataSetInvalidated();
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideHeaderButtons();
		setContentView(R.layout.apk_manager);
		handler = new Handler();
		showTitleRes(R.string.my_apk);
		apkList = (ListView) findViewById(R.id.listview);
		apkList.setOnItemClickListener(this);
		phoneStorageText = (TextView) findViewById(R.id.tv_internalspace);
		sdCardStorageText = (TextView) findViewById(R.id.tv_manager_apk_count);
		phoneStorageBar = (ProgressBar) findViewById(R.id.progress_internalspace);
		sdCardStorageBar = (ProgressBar) findViewById(R.id.progress_deleteapk);
		
		// The loading view stays up until onApkListReady dismisses it.
		showProgressRes(R.string.app_loading);
		StorageViewUpdater.updateStorageViews(this,phoneStorageText, phoneStorageBar, sdCardStorageText, sdCardStorageBar);
		ApkFileScanner scanner = new ApkFileScanner(getApplicationContext());
		scanner.setListener(this);
		scanner.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected void onStop() {
		super.onStop();
	}
}
