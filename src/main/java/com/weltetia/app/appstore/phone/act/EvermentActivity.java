/*
 * Shows a screen with a radio group and a confirm button and gives each a listener built with this
 * activity: EnvRadioCheckListener gets choice changes and EnvSwitchClickListener gets the confirm
 * tap.
 */
package com.weltetia.app.appstore.phone.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import com.weltetia.app.appstore.phone.R;

public class EvermentActivity extends Activity {
    RadioGroup radioGroup;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chocie_everment);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new EnvRadioCheckListener(this));
        submitButton = (Button) findViewById(R.id.confirm_btn);
        submitButton.setOnClickListener(new EnvSwitchClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
