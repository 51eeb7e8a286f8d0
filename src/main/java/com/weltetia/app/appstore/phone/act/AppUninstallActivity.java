/*
 * Shows the user-installed apps, with system apps excluded, next to storage gauges, and loads them
 * once in onCreate rather than on every resume. onCreate registers a PackageRemovedReceiver, built
 * with this activity, for the app's delete-package action, and onDestroy unregisters it, so the
 * two calls pair up over the activity's lifetime. The InstalledAppLoader calls back into
 * onAppsLoaded, which dismisses the loading message and binds an InstalledPackageAdapter straight
 * over the delivered list.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.InstalledPackageAdapter;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.appmanager.InstalledAppListener;
import com.weltetia.app.appstore.phone.appmanager.InstalledAppLoader;
import com.weltetia.app.appstore.phone.appmanager.StorageViewUpdater;

import java.util.ArrayList;

public class AppUninstallActivity extends AbsBaseActivity implements
        AdapterView.OnItemClickListener, InstalledAppListener {
    protected ArrayList<AppInfo> apps;
    private ListView listView;
    InstalledPackageAdapter adapter;
    private TextView phoneStorageText;
    private TextView sdCardStorageText;
    private ProgressBar phoneStorageBar;
    private ProgressBar sdCardStorageBar;
    /**
     * Only onCreate reads this flag, and every new instance starts with it true, so the loading
     * message shows on each creation.
     */
    private boolean firstLoad = true;

    private IntentFilter filter;
    /**
     * Created when the field is initialized, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver receiver = new PackageRemovedReceiver(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hideHeaderButtons();
        setContentView(R.layout.app_uninstall_activity);
        showTitleRes(R.string.app_uninstall);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        phoneStorageText = (TextView) findViewById(R.id.phone_view);
        sdCardStorageText = (TextView) findViewById(R.id.sdcard_view);
        phoneStorageBar = (ProgressBar) findViewById(R.id.progressBar1);
        sdCardStorageBar = (ProgressBar) findViewById(R.id.progressBar2);

        filter = new IntentFilter();
        filter.addAction("com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter);

        if (firstLoad) {
            showProgressRes(R.string.loading);
            firstLoad = false;
        }

        StorageViewUpdater.updateStorageViews(this, phoneStorageText, phoneStorageBar, sdCardStorageText,
                sdCardStorageBar);
        InstalledAppLoader loader = new InstalledAppLoader(this);
        loader.setListener(this);
        loader.disableSystemApps();
        loader.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public final void onAppsLoaded(ArrayList<AppInfo> resultApps) {
        dismissProgress();
        // The adapter works over this same list, not a copy.
        apps = resultApps;
        adapter = new InstalledPackageAdapter(getApplicationContext(), apps);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
}
