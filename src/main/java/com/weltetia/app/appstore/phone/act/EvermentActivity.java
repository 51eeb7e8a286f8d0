package com.weltetia.app.appstore.phone.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * Connects the radio group to EnvRadioCheckListener and the submit button to
 * EnvSwitchClickListener. Both listeners hold this activity.
 */
public class EvermentActivity extends Activity {
    RadioGroup radioGroup;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903073);

        radioGroup = (RadioGroup) findViewById(2131492996);
        radioGroup.setOnCheckedChangeListener(new EnvRadioCheckListener(this));
        submitButton = (Button) findViewById(2131493000);
        submitButton.setOnClickListener(new EnvSwitchClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
