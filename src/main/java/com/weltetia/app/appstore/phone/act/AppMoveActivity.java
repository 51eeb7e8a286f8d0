/*
 * Lists the user-installed apps, with system apps excluded, next to phone and SD-card storage
 * gauges. onCreate only binds views. Each onResume hides the list, shows a loading message inside
 * the list container, refreshes the storage views and starts a new InstalledAppLoader with this
 * activity as its listener. The loader reports back through onAppsLoaded, which copies the result
 * into items, builds a LocalPackageAdapter over the copy and shows the list again. Because the
 * load runs on every resume, coming back to this screen rebuilds the list.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.LocalPackageAdapter;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.appmanager.InstalledAppListener;
import com.weltetia.app.appstore.phone.appmanager.InstalledAppLoader;
import com.weltetia.app.appstore.phone.appmanager.StorageViewUpdater;

import java.util.ArrayList;
import java.util.List;

public class AppMoveActivity extends AbsBaseActivity implements
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, InstalledAppListener {
    /**
     * Copy of the loaded apps that backs the adapter; a new list replaces it on every load.
     */
    private ArrayList<AppInfo> items;

    private LocalPackageAdapter adapter;

    /**
     * The exact list the loader delivered, kept alongside the copy in items; it may be null.
     */
    protected List<AppInfo> appList;

    private ListView listView;

    private TextView phoneStorageText;
    private TextView sdCardStorageText;
    private ProgressBar phoneStorageBar;
    private ProgressBar sdCardStorageBar;
    private LinearLayout container;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hideHeaderButtons();
        setContentView(R.layout.apk_move_activity);
        showTitleRes(R.string.app_move);
        container = (LinearLayout) findViewById(R.id.listview_layout);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        phoneStorageText = (TextView) findViewById(R.id.phone_view);
        sdCardStorageText = (TextView) findViewById(R.id.sdcard_view);
        phoneStorageBar = (ProgressBar) findViewById(R.id.progressBar1);
        sdCardStorageBar = (ProgressBar) findViewById(R.id.progressBar2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is still null if the activity is destroyed before any load has finished.
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list stays hidden until onAppsLoaded makes it visible, so only the loading message
        // shows while the loader runs.
        listView.setVisibility(View.GONE);
        showProgressRes(container, R.string.loading);
        StorageViewUpdater.updateStorageViews(this, phoneStorageText, phoneStorageBar, sdCardStorageText,
                sdCardStorageBar);
        InstalledAppLoader loader = new InstalledAppLoader(this);
        loader.setListener(this);
        loader.disableSystemApps();
        loader.start();
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

    }

    @Override
    public final void onAppsLoaded(ArrayList<AppInfo> resultApps) {
        dismissProgress();
        this.appList = resultApps;
        items = new ArrayList<AppInfo>();
        // A null result counts as zero apps, so the list ends up empty instead of throwing.
        final int infosCount = (null == resultApps) ? 0 : resultApps.size();
        for (int i = 0; i < infosCount; i++) {
            AppInfo info = resultApps.get(i);
            items.add(info);
        }

        adapter = new LocalPackageAdapter(getApplicationContext(), items);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

}
