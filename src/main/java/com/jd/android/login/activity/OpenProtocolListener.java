/*
 * Opens the registration terms in WebActivity, passing the fixed address under the extra "key";
 * WebActivity loads it, or finishes when it is empty.
 */
package com.jd.android.login.activity;

import android.content.Intent;
import android.view.View;

final class OpenProtocolListener implements View.OnClickListener {

    final LoginRegActivity activity;

    OpenProtocolListener(LoginRegActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("key", "http://terms.example/register_protocol.htm");
        activity.startActivity(intent);
    }

}
