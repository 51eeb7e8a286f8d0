/*
 * Switches the server environment. The checked radio button decides which values go into the
 * static ApiUrls host and port fields, and for two of the three choices also into the gateway
 * fields and the login host. The activity then opens MainActivity and finishes itself.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Intent;
import android.view.View;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.http.ApiUrls;

final class EnvSwitchClickListener implements View.OnClickListener {
    final EvermentActivity activity;

    EnvSwitchClickListener(final EvermentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (activity.radioGroup.getCheckedRadioButtonId()) {
            case R.id.yt_yufabu:
                ApiUrls.HOST = "http://192.168.229.79";
                ApiUrls.PORT = ":7006";
                ApiUrls.HOST_BASEGW = "http://192.168.192.68";
                ApiUrls.PORT_BASEGW = ":8011";
                // The login host is the gateway host and port joined; an empty port leaves the
                // host alone.
                LoginManager.setLoginHost(ApiUrls.HOST_BASEGW + ApiUrls.PORT_BASEGW);
                break;
            // This case changes only HOST and PORT, so the gateway fields and the login host keep
            // whatever they held before.
            case R.id.yt_ceshi:
                ApiUrls.HOST = "http://test-api.example";
                ApiUrls.PORT = "";
                break;
            case R.id.yt_zhengshi:
                ApiUrls.HOST = "http://api.example";
                ApiUrls.PORT = "";
                ApiUrls.HOST_BASEGW = "http://auth-api.example";
                ApiUrls.PORT_BASEGW = "";
                LoginManager.setLoginHost(ApiUrls.HOST_BASEGW + ApiUrls.PORT_BASEGW);
                break;
        }
        // Reached for any checked id, including one matching no case, which changes no fields.
        final Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
