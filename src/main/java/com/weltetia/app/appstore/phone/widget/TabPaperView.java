/*
 * A plain LinearLayout subclass with the two standard constructors and no behaviour of its own.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabPaperView extends LinearLayout {

	public TabPaperView(Context context) {
		super(context);
	}

	public TabPaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
