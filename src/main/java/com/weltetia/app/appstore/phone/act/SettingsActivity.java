/*
 * Builds the settings screen from eight fixed rows. The first six are toggle rows whose checkboxes
 * are tagged with their index; a header and a footer row follow and open other screens through
 * SettingsItemClickListener. Titles and summaries come from two string arrays read by the same
 * index, so both arrays need at least eight entries in this row order. onCheckedChanged maps each
 * tag back to a stored setting: image mode, message push, Wi-Fi mode, update notification, app
 * push or APK deletion. Image mode and message push also have side effects on image loading and
 * cloud messaging.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.app.lib.cloudmsg.CloudMsgActivity;
import com.jd.app.lib.cloudmsg.CloudMsgManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.PrefsStore;
import com.weltetia.cloud.msg.CloudMsgClient;
import com.weltetia.lib.imageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingsActivity extends AbsBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ArrayList<RelativeLayout> itemLayouts;
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private TextView titleView;
    private TextView summaryView;
    private CheckBox checkBox;
    private ImageView arrowView;
    /**
     * Indexed by a row's position in itemLayouts, header at 6 and footer at 7.
     */
    private String[] titles, summaries;

    public void onAboutAction(View v) {
        openActivity(AboutActivity.class, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        // The tag is the row index set in onCreate, so reordering itemLayouts changes which
        // setting each checkbox writes. Tags 6 and 7 match no case and write nothing.
        switch ((Integer) cb.getTag()) {
            case 0:
                Logger.logInfo("imagemode", "setting " + checked);
                AppSettings.setImageMode(getApplicationContext(), checked);
                // The loader's static flag is set along with the stored preference, so image
                // loading sees the new value as well.
                ImageLoader.isloadImage = checked;
                break;
            case 1:
                Context ctx = getApplicationContext();
                PrefsStore.getInstance(ctx).putBoolean("msg_push", checked);
                // Turning push on only sets the activity class the messaging library opens.
                // Turning it off stops the client and broadcasts the STOP action with an empty
                // JSON object string as its extra.
                if (checked) {
                    CloudMsgManager.setMsgActivityClass(ctx, CloudMsgActivity.class);
                } else {
                    CloudMsgClient.stop(ctx);
                    Intent intent = new Intent("com.jd.app.lib.cloudmsg.STOP");
                    intent.putExtra("com.jd.app.lib.cloudmsg.STOP", new JSONObject().toString());
                    ctx.sendBroadcast(intent);
                }
                break;
            case 2:
                PrefsStore.getInstance(getApplicationContext()).putBoolean("wifi_mode", checked);
                break;
            case 3:
                AppSettings.setAppUpdateNotify(getApplicationContext(), checked);
                break;
            case 4:
                PrefsStore.getInstance(getApplicationContext()).putBoolean("app_push", checked);
                break;
            case 5:
                PrefsStore.getInstance(getApplicationContext()).putBoolean("apk_delete", checked);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideHeaderButtons();

        setContentView(R.layout.activity_settings);
        showTitleRes(R.string.settings);

        titles = getResources().getStringArray(R.array.setting_states);
        summaries = getResources().getStringArray(R.array.setting_summaries);

        itemLayouts = new ArrayList<RelativeLayout>();

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        headerLayout.setBackgroundResource(R.color.list_item_bg);

        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        footerLayout.setBackgroundResource(R.color.list_item_bg);

        itemLayouts.add((RelativeLayout) findViewById(R.id.state_image_mode));
        itemLayouts.add((RelativeLayout) findViewById(R.id.state_msg_push));
        // Row 1 alone gets a click listener on the whole row as well as the checked listener on
        // its checkbox.
        this.itemLayouts.get(1).setOnClickListener(new SettingsCloudMsgClickListener(this));

        itemLayouts.add((RelativeLayout) findViewById(R.id.state_wifi_mode));
        itemLayouts.add((RelativeLayout) findViewById(R.id.state_update_notify));
        itemLayouts.add((RelativeLayout) findViewById(R.id.state_app_push));
        itemLayouts.add((RelativeLayout) findViewById(R.id.state_apk_delete));

        // Added last, at indexes 6 and 7, so the loop below treats them as non-toggle rows.
        itemLayouts.add(headerLayout);
        itemLayouts.add(footerLayout);

        // titleView, summaryView, checkBox and arrowView are fields reused on each pass, so after
        // onCreate they point to the footer row's views.
        for (int i = 0; i < itemLayouts.size(); i++) {
            titleView = (TextView) itemLayouts.get(i).findViewById(R.id.list_item_title);
            summaryView = (TextView) itemLayouts.get(i).findViewById(R.id.list_item_sub_title);

            // Every row, header and footer included, must contain a checkbox, because the listener
            // and tag are set on each row.
            checkBox = (CheckBox) itemLayouts.get(i).findViewById(R.id.checkbox);

            checkBox.setTag(i);

            arrowView = (ImageView) itemLayouts.get(i).findViewById(R.id.arrow);

            titleView.setText(titles[i]);
            summaryView.setText(summaries[i]);

            // the first six rows are toggles, the rest open another screen
            if (i < 6) {
                checkBox.setVisibility(View.VISIBLE);
                // This true is replaced below by the stored value for each index from 0 to 5; no
                // listener is attached yet, so nothing is written.
                checkBox.setChecked(true);
                arrowView.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
                itemLayouts.get(i).setOnClickListener(new SettingsItemClickListener(this));
            }

            if (i == 0) {
                checkBox.setChecked(AppSettings.isImageMode(this));
            }
            if (i == 1) {
                checkBox.setChecked(AppSettings.isMsgPush(this));
            }
            if (i == 2) {
                checkBox.setChecked(AppSettings.isWifiMode(this));
            }
            if (i == 3) {
                checkBox.setChecked(AppSettings.isAppUpdateNotify(this));
            }
            if (i == 4) {
                // App push reads PrefsStore directly with a default of false, while the other
                // toggles read through AppSettings.
                checkBox.setChecked(PrefsStore.getInstance(this).getBoolean("app_push", false));
            }
            if (i == 5) {
                checkBox.setChecked(AppSettings.isApkDelete(this));
            }
            // Attached once the saved value shows, so opening the screen writes and triggers nothing.
            checkBox.setOnCheckedChangeListener(this);

            // Index 4 (app push) and index 7 (footer) get their summary text set but hidden.
            if (i == 4 || i == 7) {
                summaryView.setVisibility(View.GONE);
            }

            if (i == 6) {
                // Replaces the header's summary from the array with 版本：V followed by the running
                // app's version name.
                summaryView.setText("版本：V" + AppUtil.getAppVersionName(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onUpdateClient(View v) {
        Logger.logDebug(this, "update app store client by man");
    }
}
