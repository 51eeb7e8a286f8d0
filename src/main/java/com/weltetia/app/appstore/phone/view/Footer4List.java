/*
 * A footer row for paged lists, with a spinner and a text line. showProgressBar and
 * hideProgressBar expand and collapse it by changing its own layout height, so its layout params
 * must be set before either is called.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;

public class Footer4List extends FrameLayout {
    private ProgressBar progressBar;
    private TextView titleView;
    
    public Footer4List(Context context) {
        super(context);
        View obj = LayoutInflater.from(context).inflate(R.layout.footer_4_list, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(obj, layoutParams);
        progressBar = (ProgressBar) obj.findViewById(R.id.progressBar);
        titleView = (TextView) obj.findViewById(R.id.title);
    }
    
    public void hideProgressBar() {
        // This throws if no layout params have been set, which is why DownloadListView checks for
        // them before calling.
        getLayoutParams().height = 1;
        setVisibility(View.GONE);
    }
    
    public void setText(int resId) {
        titleView.setText(resId);
    }
    
    public void setText(String text) {
        titleView.setText(text);
    }
    
    /**
     * Unlike showProgressBar, these methods only show the spinner and set the text. They leave the
     * footer's height and visibility unchanged.
     */
    public void show(int resId) {
        progressBar.setVisibility(VISIBLE);
        titleView.setText(resId);
    }
    
    public void show(String text) {
        progressBar.setVisibility(VISIBLE);
        titleView.setText(text);
    }
    

    public void showProgressBar() {
        getLayoutParams().height = LayoutParams.MATCH_PARENT;
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }
}
