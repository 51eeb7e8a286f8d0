/*
 * Shows apps that have pending updates and lets the user update them all or open one app's detail
 * page. The list comes from the static updateList, seeded from the intent's "updateapps" extra, or
 * from an UpdateChecker that onResume starts when nothing is cached and no check is running. The
 * checker reports through the UpdateCallback methods: onStart shows a progress message, and
 * onFinish shows the results or a toast and stores any non-null results in updateList. The right
 * header button leads to onLoadData, which asks for confirmation and then hands off to
 * UpdateAllListener.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.UpdateListAdapter;
import com.weltetia.app.appstore.phone.entity.UpdateEntity;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.update.UpdateCallback;
import com.weltetia.app.appstore.phone.update.UpdateChecker;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.util.ArrayList;

public class AppUpdateActivity extends AbsBaseActivity implements
        AdapterView.OnItemClickListener, UpdateCallback {
    private ListView listView;
    UpdateListAdapter adapter;
    private boolean checking = false;

    /**
     * Static, so the list outlives a single instance and later creations ignore the intent extra
     * once it is set.
     */
    static ArrayList<UpdateEntity> updateList;

    private void showUpdates(ArrayList<UpdateEntity> list) {
        adapter = new UpdateListAdapter(getApplicationContext(), list);
        listView.setAdapter(adapter);

        // The title shows the adapter's row count; for example, three updates put 3 into the
        // all_update format.
        showTitle(getString(R.string.all_update, adapter.getCount()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hideHeaderButtons();
        super.showRightButton("全部更新");

        final Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            // Only the first non-null value is taken; later intents with other extras do not
            // replace a cached list.
            if (null == updateList) {
                updateList = intent.getExtras().getParcelableArrayList(
                        "updateapps");
            }
        }
        setContentView(R.layout.list_view);
        showTitle(getString(R.string.all_update, 0));

        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Outside image mode, back opens the main activity and finishes this one, and then the
            // default back handling still runs.
            if (!LeApplication.isImageMode()) {
                // 启动到主界面
                openActivity(MainActivity.class, null);
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onLoadData() {
        final SmartDialog updateAllDialog = new SmartDialog(this);
        updateAllDialog.setTitle(R.string.tip);
        updateAllDialog.setMessage("确定要全部更新吗?");
        updateAllDialog.createPositiveButton();
        updateAllDialog.createNegativeButton();

        updateAllDialog.setOnDialogListener(new UpdateAllListener(this,
                updateAllDialog));

        updateAllDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null list counts as size 0, which starts a check unless UpdateChecker.running says one
        // is already in progress.
        final int size = (null != updateList) ? updateList.size() : 0;

        if (0 == size && !UpdateChecker.running) {
            Logger.logInfo("UpdateService", "start!!!");
            final UpdateChecker checker = new UpdateChecker(this);
            checker.setCallback(this);
            checker.startCheck();
        }
        if (size > 0) {
            showUpdates(updateList);
        }

        // The message stays up until onStart, onFinish or onCancel dismisses it; if a check was
        // already running, only that check's callbacks can dismiss it.
        if (0 == size) {
            showProgressRes(R.string.check_update_tip);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        final Bundle bundle = new Bundle();
        // position is used directly as the index into the adapter's updates.
        bundle.putInt("app_id",
                adapter.getUpdate(position).appId);
        openActivity(AppDetailsActivity.class, bundle);
    }

    @Override
    public void onCancel(String uuid) {
        dismissProgress();
    }

    @Override
    public void onFinish(boolean successful, ArrayList<UpdateEntity> results) {
        dismissProgress();
        if (successful) {
            if (null == results || 0 == results.size()) {
                ToastUtils.showCenteredToastById(R.string.check_update_no_result);
            } else {
                showUpdates(results);

            }
        } else {

            ToastUtils.showCenteredToastById(R.string.check_update_fail);

        }
        // A successful but empty result still replaces the cache with an empty list, so the next
        // resume starts another check.
        if (null != results) {
            updateList = results;
        }
    }

    @Override
    public void onStart(String uuid) {
        // Dismisses whatever message is showing, such as the one onResume put up, before showing
        // the check message.
        dismissProgress();

        showProgressRes(R.string.check_update_tip);
    }
}
