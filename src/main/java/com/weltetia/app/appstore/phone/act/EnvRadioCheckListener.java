/*
 * Radio group listener that, on each change, looks up the view of the currently checked button in
 * EvermentActivity.
 */
package com.weltetia.app.appstore.phone.act;

import android.widget.RadioGroup;

final class EnvRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final EvermentActivity activity;

    EnvRadioCheckListener(final EvermentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        activity.findViewById(radioGroup.getCheckedRadioButtonId());
    }
}
