/*
 * Builds a dialog entirely in code from parts collected before show(). setTitle, setMessage or
 * setMessageAndSubMessage and the two create*Button methods each create their views and store them
 * in fields. show() then assembles whatever is present into a vertical layout of title row,
 * divider, body and button row. Button clicks go to DialogPositiveListener and
 * DialogNegativeListener, which are given this dialog. The result listener from
 * setOnDialogListener is held in a package-visible field. Text sizes for the title, messages and
 * buttons all come from dimension resources divided by DisplayInfo.getScreenWidth(). Setters must
 * run before show(), because the layout is only rebuilt there.
 */
package com.weltetia.app.appstore.phone.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.support.DisplayInfo;
import com.weltetia.app.appstore.phone.support.Logger;

public class SmartDialog extends Dialog {

	DialogResultListener listener = null;
	private int yOffset = 0;
	private int gravity = Gravity.CENTER;
	private float alpha = 0.88f;
	private float dimAmount = 0.0f;
	private Context context;
	private LinearLayout rootLayout = null;
	private LinearLayout titleLayout = null;
	private LinearLayout bodyLayout = null;
	private LinearLayout buttonLayout = null;
	private ImageView iconView = null;
	private TextView titleView = null;
	private TextView messageView = null;
	private TextView subMessageView = null;
	private Drawable iconDrawable = null;
	private View customView = null;
	Button positiveButton = null;
	Button negativeButton = null;
	/**
	 * -1 means no background resource is applied to the buttons; the constructor sets the default
	 * button drawable here.
	 */
	private int buttonBackground = -1;
	private int buttonTextColor = Color.BLACK;
	private Drawable background = null;
	private boolean cancelOnTouchOutside = false;
	/**
	 * Only when true does show() override the window's width, height, gravity, y offset, alpha and
	 * dim amount with the fields above.
	 */
	private boolean applyWindowParams = false;
	private Animation contentAnimation = null;

	public SmartDialog(Context context) {
		super(context);
		this.context = context;
		// This drawable becomes the window background in show().
		background = getContext().getResources().getDrawable(R.drawable.bkg_dialog_title);
		buttonBackground = R.drawable.bkg_dialog_btn;
		// Must come before setContentView, which show() calls, because window features have to be
		// requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 禁止Android自带标题

	}

	private float getDimensionSize(int dimenResId) {

		// Logs the dimension read through the application context, while the returned value is
		// read through the dialog's own context.
		Logger.logInfo(
				"wxkly",
				""
						+ LeApplication.getAppContext().getResources()
								.getDimension(dimenResId));

		return this.context.getResources().getDimension(dimenResId);
	}

	private int getButtonHeight() {
		int nHeight;
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		// Only display heights from 321 to 480 get 50; every other height, such as 320, 800 or
		// 1280, gets 70.
		if (display.getHeight() > 855) {
			nHeight = 70;
		} else if (display.getHeight() > 480 && display.getHeight() <= 855) {
			nHeight = 70;
		} else if (display.getHeight() > 320 && display.getHeight() <= 480) {
			nHeight = 50;
		} else {
			nHeight = 70;
		}
		return nHeight;
	}

	public final void createPositiveButton() {
		String positiveButtonText = getContext().getResources().getString(
				R.string.confirm_string);

		positiveButton = new Button(getContext());
		// Fixed ids 2010 and 2011 tell the positive and negative buttons apart.
		positiveButton.setId(2010);
		positiveButton.setOnClickListener(new DialogPositiveListener(this));
		if (positiveButtonText != null) {
			positiveButton.setText(positiveButtonText);
		} else {
			positiveButton.setText("确定");
		}
		// Each create*Button call replaces the button row with a fresh empty layout. show() adds
		// every existing button into whichever row is current, so calling both methods still
		// yields both buttons.
		buttonLayout = new LinearLayout(getContext());
	}

	public final void setOnDialogListener(DialogResultListener listener) {
		this.listener = listener;
	}

	public final void setMessage(String Text) {
		// A null Text leaves any earlier message view in place; each non-null call creates a new
		// TextView, so the last call before show() wins.
		if (Text != null) {
			messageView = new TextView(getContext());

			messageView.setText(Text);

			messageView
					.setTextSize(getDimensionSize(R.dimen.dialog_textsize_description)
							/ DisplayInfo.getScreenWidth());
		
			messageView.setPadding(20, 10, 20, 10);
		}

	}

	public final void setMessageAndSubMessage(String Text, String subText) {
		if (Text != null) {
			messageView = new TextView(getContext());

			messageView.setText(Text);

			messageView
					.setTextSize(getDimensionSize(R.dimen.dialog_textsize_description)
							/ DisplayInfo.getScreenWidth());
			// Vertical padding is 0 here rather than 10 as in setMessage, so the message and
			// sub-message sit close together.
			messageView.setPadding(20, 0, 20, 0);
		}

		if (subText != null) {
			subMessageView = new TextView(getContext());
			subMessageView.setText(subText);
			subMessageView.setPadding(20, 0, 20, 0);
			subMessageView
					.setTextSize(getDimensionSize(R.dimen.dialog_textsize_alertinfo)
							/ DisplayInfo.getScreenWidth());
		}

	}

	public final void createNegativeButton() {

		String negativeButtonText = getContext().getResources().getString(
				R.string.cancel_string);
		negativeButton = new Button(getContext());
		negativeButton.setId(2011);
		negativeButton.setOnClickListener(new DialogNegativeListener(this));
		if (negativeButtonText != null) {
			negativeButton.setText(negativeButtonText);
		} else {
			negativeButton.setText("取消");
		}
		buttonLayout = new LinearLayout(getContext());
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When cancelOnTouchOutside is true, any touch that reaches this handler cancels the
		// dialog, and the event is still passed on to the base handler.
		if (cancelOnTouchOutside)
			cancel();
		return super.onTouchEvent(event);
	}

	/**
	 * 设置Title文字
	 */
	@Override
	public void setTitle(int titleId) {
		String title = getContext().getResources().getString(titleId);
		// Resolves the string and goes through the CharSequence overload, so both overloads build
		// the title the same way.
		setTitle(title);
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title leaves titleLayout as it was. A non-null one creates the header row that
		// show() fills, so the header only appears once a title has been set.
		if (title != null) {
			titleView = new TextView(getContext());
			titleView.setText(title);
			titleView
					.setTextSize(getDimensionSize(R.dimen.dialog_textsize_title)
							/ DisplayInfo.getScreenWidth());
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setPadding(20, 5, 0, 5);
			titleView.setSingleLine();
			// Long titles stay on one line, with the middle replaced by an ellipsis.
			titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			titleLayout = new LinearLayout(getContext());

		}
	}

	@Override
	public void show() {
		// A second show reuses the views of the first, so they leave their old parents first.
		for (ViewGroup used : new ViewGroup[] { rootLayout, titleLayout, bodyLayout, buttonLayout }) {
			if (used != null) {
				used.removeAllViews();
			}
		}
		// root
		rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// header
		if (titleLayout != null) {
			titleLayout.setId(100);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					60, 60);
			iconParams.setMargins(10, 0, 0, 0);
			iconParams.gravity = Gravity.CENTER_VERTICAL;

			// title already in
			if (titleView != null) {

				// the icon default position is left, so we needn't modify
				// params
				if (iconDrawable != null) {
					iconView.setImageDrawable(iconDrawable);
					titleLayout.addView(iconView, iconParams);
				}
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				titleParams.gravity = Gravity.CENTER_VERTICAL;
				titleLayout.addView(titleView, titleParams);
			}
		}

		// body
		if (customView != null) {
			bodyLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			customParams.setMargins(0, 5, 0, 5);
			bodyLayout.addView(customView, customParams);
			bodyLayout.setId(102);
		} else if (messageView != null) {
			bodyLayout = new LinearLayout(getContext());
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			Display display = getWindow().getWindowManager()
					.getDefaultDisplay();
			// The message width is 90 percent of the display width; on a 720-pixel-wide display
			// that is 720 * 90 / 100 = 648.
			LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(
					display.getWidth() * 90 / 100,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			customParams.setMargins(0, 15, 0, 15);

			bodyLayout.addView(messageView, customParams);
			bodyLayout.setId(102);
			if (subMessageView != null) {
				bodyLayout.addView(subMessageView);
				// customParams is the object messageView was added with, so when a sub-message
				// exists the message's top and bottom margins end up 10 instead of 15.
				customParams.setMargins(0, 10, 0, 10);
			}
		}
		if (buttonLayout != null) {
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

			// Both buttons share these params with weight 1, so each takes an equal share of the
			// row width, with 20-pixel margins on every side.
			LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			customParams.gravity = Gravity.CENTER;
			customParams.weight = 1;
			customParams.setMargins(20, 20, 20, 20);
			if (positiveButton != null) {
				buttonLayout.addView(positiveButton, customParams);
				positiveButton.setTextColor(buttonTextColor);
				positiveButton
						.setTextSize(getDimensionSize(R.dimen.dialog_textsize_description)
								/ DisplayInfo.getScreenWidth());
				// The minimum height comes from getButtonHeight, which is 50 or 70 depending on
				// display height.
				positiveButton.setMinHeight(getButtonHeight());
				if (buttonBackground != -1) {
					positiveButton.setBackgroundResource(buttonBackground);
				}
			}
			if (negativeButton != null) {
				buttonLayout.addView(negativeButton, customParams);
				negativeButton.setTextColor(buttonTextColor);
				negativeButton
						.setTextSize(getDimensionSize(R.dimen.dialog_textsize_description)
								/ DisplayInfo.getScreenWidth());
				negativeButton.setMinHeight(getButtonHeight());
				if (buttonBackground != -1) {
					negativeButton.setBackgroundResource(buttonBackground);
				}
			}
			buttonLayout.setId(101);

		}

		if (titleLayout != null) {
			rootLayout.addView(titleLayout, baseParams);
			// A one-pixel-high divider separates the title row from the rest, and it is added only
			// when there is a title.
			ImageView splitter = new ImageView(getContext());
			splitter.setBackgroundResource(android.R.drawable.divider_horizontal_bright);
			LinearLayout.LayoutParams splitterParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 1);
			rootLayout.addView(splitter, splitterParams);
		} else {
			Log.d(getClass().getSimpleName(), "the title is null");
		}
		if (bodyLayout != null) {
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			containerParams.setMargins(0, 5, 0, 5);
			rootLayout.addView(bodyLayout, containerParams);
			if (contentAnimation != null) {
				bodyLayout.setAnimation(contentAnimation);
			}
		}
		if (buttonLayout != null) {
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rootLayout.addView(buttonLayout, containerParams);
		}

		// The content is set before the window attributes and background change, and before the
		// base show() makes the dialog visible.
		this.setContentView(rootLayout);
		if (applyWindowParams) {
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			wl.width = ViewGroup.LayoutParams.FILL_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			wl.gravity = gravity;
			wl.y = yOffset;
			wl.alpha = alpha;
			wl.dimAmount = dimAmount;
			// FLAG_DIM_BEHIND lets dimAmount take effect; with the default of 0.0, nothing behind
			// the dialog is darkened.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setAttributes(wl);
		}

		if (background != null) {
			getWindow().setBackgroundDrawable(background);
		}
		super.show();
	}
}
