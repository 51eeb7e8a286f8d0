/*
 * Base for the app's page views: a FrameLayout that attaches itself to parentView when a page is
 * loaded and requests its data once, on the first load. It also offers a shared progress overlay,
 * Gson parsing and an activity start helper. The constructor calls the abstract initView, and
 * onPageLoad later calls requstData through initRequestData. Subclasses therefore build their
 * layout in the first and fetch data in the second.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.ProgressView;

import java.lang.reflect.Type;

public abstract class BaseView extends FrameLayout {
    protected Context myContext;
    protected ViewGroup parentView;
    protected ViewGroup.LayoutParams layoutParams;
    private ProgressView progressView;
    private boolean first = true;

    public BaseView(Context context, ViewGroup parentView) {
        super(context);
        
        myContext = context;
        this.parentView = parentView;
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This runs before any subclass field initializers. initView must not rely on them, and a
        // subclass field that has an initializer is reset after initView returns.
        initView(getContext());
    }
    
    public void cancelProgress() {
        if (progressView != null) {
            progressView.hide();
            progressView = null;
        }
    }

    /**
     * The first flag makes repeated onPageLoad calls request data only the first time.
     */
    public void initRequestData() {
        if (first) {
            first = false;
            requstData();
        } 
    }

    protected abstract void initView(Context context);

    public void onPageLoad(Object obj) {
        if (parentView != null) {
            parentView.addView(this, layoutParams);
        }
        initRequestData();
    }

    public void onPageUnload() {
        if (parentView != null) {
            parentView.removeView(this);
        }
    }
    
    public void onResume() {
    }

    public void onStop() {
    }
    
    /**
     * Returns null when Gson throws, after logging the message, so callers must treat null as a
     * parse failure.
     */
    protected <T> T parse(String content, Type type) {
        T result = null;
        try {
            result = new Gson().fromJson(content, type);
        } catch (Exception e) {
            Logger.logDebug(this, e.getMessage());
        }
        return result;
    }
    
    
    protected void requstData() {
    }
    
    public void showProgress(int strId, int color, boolean touchable) {
        String text = getContext().getString(strId);
        showProgress(text, color, touchable);
    }
    
    public void showProgress(int strId, boolean touchable) {
        showProgress(strId, Color.BLACK, touchable);
    }
    
    public void showProgress(String text, int color, boolean touchable) {
        // One ProgressView is kept until cancelProgress clears it. A later call then builds a new
        // one with the new text.
        if (progressView == null) {
            progressView = new ProgressView(this, text);
        }
        progressView.show();
    }
    
    protected void startSafelyActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(getContext(), clazz);
        // The flag is needed because getContext() need not be an Activity, and starting an
        // activity from another kind of context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        if (extras != null) {
            intent.putExtras(extras);
        }
        getContext().startActivity(intent);
    }
}
