/*
 * Shows a plain about screen inside the shared base layout. It hides the header buttons, sets the
 * title, and fills the version line from the installed version name.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;

public class AboutActivity extends AbsBaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideHeaderButtons();
		showTitleRes(R.string.about);
		setContentView(R.layout.about);
		
		TextView version = (TextView) findViewById(R.id.version);
		version.setText(getString(R.string.version, AppUtil.getAppVersionName(this)));
	}
}
