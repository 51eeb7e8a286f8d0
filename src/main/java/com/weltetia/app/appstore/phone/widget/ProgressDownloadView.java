/*
 * Acts as a per-app download button that shows an app's store state and download progress, and
 * reacts to download events. show() binds the button to one AppEntity. It records the screen's
 * root view, tags the layout with the app id, and registers itself as listener on a running or
 * waiting DownloadTask. Each DownloadListener callback first finds the layout tagged with the
 * event's id under that root. It points downloadLayout and downloadText at it, then restyles it
 * through showButton or showProgressView. The R.id.deploy tag on the layout always holds the state
 * last applied.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadListener;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;

public class ProgressDownloadView extends LinearLayout implements DownloadListener {

    Context myContext;
    LinearLayout downloadLayout;
    TextView downloadText;
    /**
     * App id passed to the most recent show() call.
     */
    public int currentId;
    /**
     * Reset to false by show() and set to true only when showButton displays the UPDATE state.
     */
    public boolean isUpdate; //是否为升级提示
    long firstTime;


    private DownloadTask downloadTask;
    /**
     * Root view set by show(). Callbacks search it for the button whose tag matches a download id,
     * so show() must run before any callback.
     */
    private View parentView;

    /**
     * Click handler created in the XML constructor. The show methods attach it to the text, and
     * showText removes it.
     */
    public View.OnClickListener onClickListener = null;

    public ProgressDownloadView(Context context) {
        super(context);
        // Only the attribute constructor inflates the layout. With this one, downloadLayout and
        // downloadText stay null until exsitDownloadView assigns them.
        myContext = context;
    }

    public ProgressDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.myContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.progress_download_btn, this);
        downloadLayout=(LinearLayout)findViewById(R.id.hmd_download_layout);
        downloadText = (TextView) findViewById(R.id.hmdProgressText);
        onClickListener = new ProgressClickListener(this);
    }

    /**
     * 计算进度
     */
    public static int getClipProgress(long completed, long total) {
        // Scaled to 0..10000, the ClipDrawable level range. For 3 MB of 12 MB this gives 2500. A
        // total of 0 yields 0 instead of dividing by zero.
        int progress = 0;
        if (total != 0) {
            progress = (int) (10000 * completed / total);
        }
        return progress;
    }

    /**
     * 百分比文本
     */
    public static String getProgressPercent(long completed, long total) {
        // Integer division truncates: 999 of 1000 bytes shows "99%". A total of 0 or less shows
        // "0%".
        int rate = 0;
        if (total > 0) {
            rate = (int) (completed * 100 / total);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(rate);
        builder.append("%");
        return builder.toString();
    }

    /**
     * 判断当前界面是否存在id为tag的下载按钮
     */
    public boolean exsitDownloadView(Object tag) {
        // findViewWithTag matches by equals, so an int id boxed to Integer finds the layout that
        // show() tagged with appId. When found, the fields are switched to that button, and the
        // following show* calls style it rather than the one inflated here. Child 0 of the layout
        // must be the TextView.
        LinearLayout findView = (LinearLayout) parentView.findViewWithTag(tag);
        if (findView != null) {
            this.downloadLayout = findView;
            this.downloadText = ((TextView) this.downloadLayout.getChildAt(0));
            return true;
        }
        return false;
    }

    public TextView getDownloadText(){
        return this.downloadText;
    }

    @Override
    public void onFinish(int id, String url, boolean b, String des, DownloadState state) {
        Log.i("pause", id + " onfinish called!!" + DownloadState.getStateName(state.ordinal()));

        // If the finished app's button is not on the current screen, nothing is redrawn.
        if (exsitDownloadView(Integer.valueOf(id))) {
            showButton(state);
        }
        // A false flag shows the bad-network toast, even when the button is not on screen.
        if(!b){
            ToastUtils.showToastById(R.string.network_bad);
        }
    }

    @Override
    public void onPause(int id, long completed, long total, DownloadState state) {
        Log.i("pause", id + " onPause called!!");
        Log.i("pause", id + " pause progress=" + completed);
        Log.i("pause", id + " pause total=" + total);

        if (exsitDownloadView(Integer.valueOf(id))) {
            showProgressView(completed, total,state);
            // The PAUSE state is recorded after showProgressView so later readers of the deploy
            // tag see the pause.
            downloadLayout.setTag(R.id.deploy, DownloadState.PAUSE);
        }
        // The paused task reference is dropped; show() picks up the running task again later if
        // one exists.
        if(downloadTask!=null){
            downloadTask=null;
        }

    }

    @Override
    public void onProgress(int id, long completed, long total, DownloadState state) {
        // The boxed id serves as the lookup tag, and the progress is always drawn in the GOING
        // style.
        refreshDownloadProgress(id, completed, total);
    }

    @Override
    public void onRemove(int id) {
        if(!exsitDownloadView(Integer.valueOf(id))){
            return;
        }
        // A removed download goes back to the plain download button.
        showButton(DownloadState.UNDOWNLOADED);
    }

    /**
     * 更新下载进度
     *
     */
    public void refreshDownloadProgress(Object tag, long completed, long total) {
        if (!exsitDownloadView(tag)) {
            // 当前界面不存在正在下载的应用,则不更新界面
            return ;
        }
        showProgressView(completed, total,DownloadState.GOING);
        downloadLayout.setTag(R.id.deploy, DownloadState.GOING);
    }

    /**
     * 根据应用实体显示是否已下载的文本，或显示不同下载状态对应的按钮
     */
    public void show(View parentView,AppEntity appItem) {

        this.parentView=parentView;
        final int appId = appItem.appId;
        this.currentId = appId;
        this.isUpdate = false;
        // Any ynState other than 1 shows fixed text with no click handler and no app-id tag, so
        // download callbacks cannot find this button.
        if(appItem.ynState!=1){//已下柜
            ColorStateList stateList = myContext.getResources().getColorStateList(R.color.btn_able);
            downloadText.setTextColor(stateList);
            showText("已下柜");
        }
        else{//已上柜
            DownloadState appState=AppUtil.getDownloadState(myContext, appId,appItem.pkgName,appItem.appVersionCode);
            Logger.logInfo("wxklytest",appItem.pkgName);
            Logger.logInfo("wxklytest",appState.name());
            // When the listed package equals the R.string.PhonelocalPkgName package and it is
            // installed, only fixed text is shown. The button is left without tags.
            if (appItem.pkgName.trim().equals(myContext.getString(R.string.PhonelocalPkgName)) && appState == DownloadState.INSTALLED) {
                showText("已安装");
            } else {
                Logger.logInfo("updatebutton", DownloadState.getStateName(appState.ordinal()));
                if (appState == DownloadState.GOING || appState == DownloadState.PAUSE) {
                    // Saved progress is read from the database, so the bar is right before the
                    // next progress event. A record must exist for a GOING or PAUSE app.
                    DownloadInfo info = DownloadDao.getInstance(myContext).findById(appId);
                    showProgressView(info.progress,info.total, appState);
                    // Registers this view as the running task's listener, so its progress and
                    // pause events reach this button.
                    DownloadTask task = DownloadManager.getInstance(myContext).getRunningTask(appId);
                    if (task != null) {
                        task.setListener(this);
                        downloadTask = task;
                    }
                    downloadText.setOnClickListener(onClickListener);

                } else if (appState == DownloadState.WAIT) {
                    showButton(appState);
                    // A waiting task gets this view as listener too, so the button updates once
                    // the download starts.
                    DownloadTask task = DownloadManager.getInstance(myContext).getWaitingTask(appId);
                    if (task != null) {
                        task.setListener(this);
                    }

                } else {
                    downloadText.setOnClickListener(onClickListener);
                    showButton(appState);
                }
                // The Integer app-id tag is what exsitDownloadView looks up. The R.id.deploy tags
                // carry the state on the layout and the AppEntity on the text.
                downloadLayout.setTag(appId);
                downloadLayout.setTag(R.id.deploy, appState);
                Logger.logInfo("pause", appId + "show() call!  appState=" + appState.name());
                downloadText.setTag(R.id.deploy, appItem);

                setTag(appItem.pkgName);
            }
        }
    }

    /**
     * 根据应用的状态显示不同的button文本
     *
     */
    public void showButton(DownloadState appState) {
        Resources resources=myContext.getResources();
        ColorStateList stateList = resources.getColorStateList(R.color.btn_able);
        ColorStateList stateList2 = resources.getColorStateList(R.color.rum_value_able);
        downloadText.setShadowLayer(0F, 0F, 0F, 0);
        // The state is recorded before the visual switch, so even the default branch leaves the
        // tag current.
        downloadLayout.setTag(R.id.deploy, appState);
        Logger.logInfo("pause" , "showbutton() call!  appState=" + appState.name() );
        switch(appState){
            case WAIT:
                downloadText.setTextColor(stateList);
                downloadText.setText(R.string.download_wait_text);
                downloadText.setBackgroundDrawable(resources.getDrawable(R.drawable.jingdong_normal));
                break;
            case PAUSE:
                downloadText.setTextColor(stateList);
                downloadText.setText(R.string.download_continue_text);
                downloadText.setBackgroundDrawable(myContext.getResources().getDrawable(R.drawable.appstore_download_start));

                break;
            case GOING:
                downloadText.setTextColor(stateList);
                downloadText.setText(R.string.download_continue_text);
                // Unlike the other states, GOING changes the outer layout's background, and the
                // text keeps its current background.
                downloadLayout.setBackgroundDrawable(myContext.getResources().getDrawable(R.drawable.download_producer_bg));
                break;
            case FAIL:
                downloadText.setTextColor(stateList);
                downloadText.setText(R.string.download_failed_text);
                downloadText.setBackgroundDrawable(resources.getDrawable(R.drawable.appstore_download_normal));
                break;
            case FINISH:
                downloadText.setTextColor(stateList2);
                downloadText.setText(R.string.download_finished_text);
                downloadText.setShadowLayer(1F, 0F, 1F, resources.getColor(R.color.shadow_white));
                downloadText.setBackgroundDrawable(resources.getDrawable(R.drawable.appstore_download_finish));
                break;
            case UNDOWNLOADED:
                downloadText.setTextColor(stateList);
                downloadText.setText(R.string.download_normal_text);
                downloadText.setBackgroundDrawable(resources.getDrawable(R.drawable.appstore_download_normal));
                break;
            case UPDATE:
                downloadText.setTextColor(stateList2);
                downloadText.setShadowLayer(1F, 0F, 1F, resources.getColor(R.color.shadow_white_light));
                downloadText.setText(R.string.download_update_text);
                downloadText.setBackgroundDrawable(resources.getDrawable(R.drawable.appstore_download_update));
                // isUpdate is set here rather than in show(), so it reflects the state actually
                // displayed.
                this.isUpdate=true;
                break;
            case INSTALLED:
                downloadText.setTextColor(stateList2);
                downloadText.setText(R.string.download_installed_text);
                downloadText.setShadowLayer(1F, 0F, 1F, resources.getColor(R.color.shadow_white));
                downloadText.setBackgroundDrawable(resources.getDrawable(R.drawable.appstore_download_finish));
                break;
            default:
                break;

        }

        // Reattached after every state, including states whose text and background are left
        // unchanged by the default branch.
        downloadText.setOnClickListener(onClickListener);
    }

    /**
     * 设置ProgressBar，TextView等内容
     *
     * @param total     文件总大小
     * @param completed 已下载大小
     */
    public void showProgressView(long completed, long total,DownloadState state) {
        downloadText.setShadowLayer(0F, 0F, 0F, 0);
        // Only GOING and PAUSE change text and background. Other states keep the existing text
        // while the level below is still applied.
        if(state == DownloadState.GOING ){
            downloadText.setBackgroundDrawable(  myContext.getResources().getDrawable(R.drawable.appstore_download_now));
            downloadText.setText(getProgressPercent(completed, total));

        }
        else if( state == DownloadState.PAUSE  ){
            downloadText.setBackgroundDrawable(myContext.getResources().getDrawable(R.drawable.appstore_download_start));
            downloadText.setText(R.string.download_continue_text);

           downloadText.setOnClickListener(onClickListener);
        }


        downloadText.setTextColor(myContext.getResources().getColor(R.color.total_size));
        // The cast on the next line requires the text's current background to be a ClipDrawable,
        // as set above for GOING and PAUSE. Its level from getClipProgress fills the bar
        // proportionally.
        downloadLayout.setBackgroundDrawable(myContext.getResources().getDrawable(R.drawable.download_progress_bg));
        ((ClipDrawable) downloadText.getBackground()).setLevel(getClipProgress(completed, total));

    }

    /**
     * 在指定区域显示指定的文本，不显示进度,比如已安装
     */
    public void showText(final String text) {
        // Clears the shadow, both backgrounds and the click handler, so the button becomes inert
        // text.
        downloadText.setShadowLayer(0F, 0F, 0F, 0);
        downloadText.setText(text);
        downloadText.setBackgroundDrawable(null);
        downloadLayout.setBackgroundDrawable(null);
        downloadText.setOnClickListener(null);
    }
}
