/*
 * Badge that shows the number of unfinished downloads and can flip that number with a rotation
 * animation. initCartNumber must run once the layout holding the cartnumber text view is attached.
 * It binds the text view, shows the current count from the download database and starts watching
 * the download content URI and its descendants. Each constructor creates the observer with a
 * Handler made on the calling thread, and unRegisterContentObserver must follow registration to
 * stop updates.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.download.DownloadDBProvider;
import com.weltetia.app.appstore.phone.download.DownloadDao;

public class DownloadView extends FrameLayout {

	TextView downloadNumber;
	Context context;
	Runnable nextAnimationTask;
	private FlipAnimation rotationfirst = null;
	FlipAnimation rotationsecond = null;
	private ContentObserver observer;

	public DownloadView(Context context) {
		super(context);
		observer = new DownloadObserver(this, new Handler());
		this.context = context;
	}

	public DownloadView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		observer = new DownloadObserver(this, new Handler());
		this.context = context;
	}

	/**
	 * The first animation is built only on the first call, so later calls replay it with the
	 * degrees and pivot of that call and ignore new arguments.
	 */
	final void applyRotation(float fromDegrees, float toDegrees) {
		float centerX = downloadNumber.getWidth() / 2.0F;
		float centerY = downloadNumber.getHeight() / 2.0F;
		if (rotationfirst == null) {
			nextAnimationTask = new RotationStarter(this);
			rotationfirst = new FlipAnimation(fromDegrees, toDegrees, centerX,
					centerY, true);
			rotationfirst.setDuration(500L);
			rotationfirst.setInterpolator(new AccelerateInterpolator());
			rotationfirst.setAnimationListener(new DownloadAnimationEndListener(
					this));
		}
		downloadNumber.startAnimation(rotationfirst);
	}

	public TextView getDownloadNumber() {
		return downloadNumber;
	}

	public void initCartNumber() {
		downloadNumber = ((TextView) findViewById(R.id.cartnumber));
		setCarNum(DownloadDao.getInstance(context).getUnfinished().size());
		registerContentObserver();
	}

	public void registerContentObserver() {
		context.getContentResolver().registerContentObserver(DownloadDBProvider.DOWNLOAD_URI,
				true, observer);
	}

	/**
	 * A count of zero or less hides the badge with INVISIBLE, which keeps its space in the layout.
	 */
	public synchronized void setCarNum(int count) {
		if (count > 0) {
			downloadNumber.setVisibility(View.VISIBLE);
			downloadNumber.setText(String.valueOf(count));
		} else {
			downloadNumber.setVisibility(View.INVISIBLE);
		}
	}

	public void setDownloadNumber(TextView downloadNumberTextView) {
		downloadNumber = downloadNumberTextView;
	}

	public void unRegisterContentObserver() {
		context.getContentResolver().unregisterContentObserver(observer);
	}
}
