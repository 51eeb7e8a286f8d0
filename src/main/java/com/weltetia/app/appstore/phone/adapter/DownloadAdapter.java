/*
 * Drives the download management list: it loads all download records from DownloadDao, draws each
 * one as a row whose layout and button depend on its DownloadState, and receives DownloadListener
 * callbacks that update the matching record and redraw. Rows and tasks are linked in both
 * directions. Each bind maps the task id to its view holder and writes the row position into the
 * action button's tag, so a callback for an id finds the holder, checks holder.taskId and reads
 * the position back to reach the record. Start and retry requests go out through the listener
 * given to setListener; pause and continue clicks go through one shared PauseResumeClickListener.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadListener;
import com.weltetia.app.appstore.phone.http.NetworkHelper;
import com.weltetia.app.appstore.phone.support.FormatUtils;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载适配器 1.记录并维护着仍处于“下载管理”中的item 2.与DownloadManager通讯进行下载任务的管理 3.与DownloadDao通讯获取下载进度等信息
 * 
 */
public final class DownloadAdapter extends BaseImageAdapter implements
        DownloadListener {

    /**
     * The records shown. getTasks returns this same list, and reload replaces it with a fresh read
     * from DownloadDao.
     */
    private ArrayList<DownloadInfo> tasks;
    /**
     * Maps a task id to the holder last bound for it. A recycled holder also stays under its old
     * id, which is why every lookup also compares holder.taskId.
     */
    private final HashMap<Integer, DownloadViewHolder> viewHolders;
    /**
     * Time of the previous pause/continue click; PauseResumeClickListener reads and writes it to
     * drop clicks less than 300 ms apart.
     */
    long lastClickTime;
    /**
     * Per task id, whether a pause started by a click has been confirmed. PauseResumeClickListener
     * stores false when it pauses a task, and onPause turns an existing entry to true. With no
     * entry, clicks are not held back.
     */
    HashMap<Integer, Boolean> pausedFlags;

    public DownloadAdapter(Context context) {
        super(context);
        tasks = DownloadDao.getInstance(context).getAllInfos();
        viewHolders = new HashMap<Integer, DownloadViewHolder>();
        pausedFlags = new HashMap<Integer, Boolean>();
    }

    /**
     * Colours the bar by state, using the red drawable only for FAIL, then sets its clip level.
     * WAIT and FINISH keep whatever drawable the view already had. ClipDrawable levels run from 0
     * to 10000, so 3 MB of 12 MB gives 10000*3/12 = 2500, a quarter of the bar; a total of 0
     * leaves the level at 0 instead of dividing by zero. The cast requires the progress drawables
     * to be ClipDrawables.
     */
    private void updateProgress(LinearLayout progressLayout,
            ImageView progress, long progressValue, long maxValue,
            DownloadState state) {

        // 设置样式
        // 下载中
        if (state == DownloadState.GOING) {
            progress.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.download_bar_progress));
        }
        // 暂停
        else if (state == DownloadState.PAUSE) {
            progress.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.download_bar_progress));
        }
        // 失败
        else if (state == DownloadState.FAIL) {
            progress.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.download_bar_progress_red));
        }
        progressLayout.setBackgroundDrawable(context.getResources().getDrawable(
        R.drawable.download_bar_progress_bg));

        // 设置进度
        ClipDrawable background = (ClipDrawable) progress.getBackground();
        if (background != null) {
            int level = 0;
            if (maxValue != 0) {
                level = (int) (10000L * progressValue / maxValue);
            }
            background.setLevel(level);
        }
    }

    /**
     * The holder returned may now show another task, so callers must compare its taskId.
     */
    public DownloadViewHolder getViewHolder(int id) {
        return viewHolders.get(id);
    }

    /**
     * Receives start requests from startDownload, RetryClickListener and PauseResumeClickListener;
     * while it is null, each of those requests is dropped.
     */
    DownloadRequestListener listener;

    public void setListener(DownloadRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 从adapter中开始下载任务
     * @param info
     *            下载信息
     */
    public void startDownload(DownloadInfo info) {
        // When offline, only a toast is shown and the task keeps its status. When online, the
        // status becomes WAIT before the listener is called, so the redraw shows the disabled
        // prepare button.
        if (!NetworkHelper.updateNetworkType(context)) {
            ToastUtils.showToastById(R.string.network_error);
        } else if (listener != null) {
            info.status = DownloadState.WAIT;
            listener.onDownloadRequested(info);
            notifyDataSetChanged();
        }
    }

    public DownloadInfo getTask(int index) {
        return tasks.get(index);
    }

    /**
     * Returns the adapter's own list, not a copy; changes to it need notifyDataSetChanged before
     * they appear.
     */
    public ArrayList<DownloadInfo> getTasks() {
        return tasks;
    }

    /**
     * Status and progress that callbacks set only in memory are replaced by whatever DownloadDao
     * now returns.
     */
    public void reload() {
        tasks = DownloadDao.getInstance(context).getAllInfos();
        notifyDataSetChanged();
    }

    /**
     * 显示网络错误提示信息
     */
    protected void showNetworkError() {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getTask(i);
    }

    @Override
    public long getItemId(int i) {
        // The task id serves as the item id, so ids stay tied to records when positions change.
        return getTask(i).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        if (convertView == null) {
            // 创建新的view
            holder = new DownloadViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.download_adapter_item, null);

            holder.icon = (ImageView) convertView
                    .findViewById(R.id.app_icon_imageview);

            // 正常状态下载中的view(含下载失败的状态)
            holder.normalLayout = convertView
                    .findViewById(R.id.download_normal_title);

            holder.titleView = (TextView) holder.normalLayout
                    .findViewById(R.id.app_name_textview);

            holder.sizeView = (TextView) holder.normalLayout
                    .findViewById(R.id.download_normal_cur_size);
            holder.percentView = (TextView) holder.normalLayout
                    .findViewById(R.id.download_normal_cur_percent);

            holder.actionButton = (Button) holder.normalLayout
                    .findViewById(R.id.download_action);

            holder.progressLayout = (LinearLayout) holder.normalLayout
                    .findViewById(R.id.download_normal_progress_bar);
            holder.progressIcon = (ImageView) holder.normalLayout
                    .findViewById(R.id.download_normal_progress);

            holder.statusIcon = (ImageView) holder.normalLayout
                    .findViewById(R.id.download_pause_or_error_icon);

            // 下载完成的view
            holder.finishedLayout = convertView
                    .findViewById(R.id.download_finished_struct);
            holder.finishedTitleView = (TextView) holder.finishedLayout
                    .findViewById(R.id.app_name_textview);
            holder.finishedSizeView = (TextView) holder.finishedLayout
                    .findViewById(R.id.download_packages_catelog_cur_size);
            holder.finishedButton = (Button) holder.finishedLayout
                    .findViewById(R.id.download_action);
            convertView.setTag(holder);
        } else {
            // 使用原有的view
            holder = (DownloadViewHolder) convertView.getTag();
        }
        // Both buttons carry the current position, and the shared click listener and the
        // DownloadListener callbacks read it back to find the record. It must therefore be set on
        // every bind, recycled rows included.
        holder.actionButton.setTag(position);
        holder.finishedButton.setTag(position);
        // After the tags are set, the holder is registered under this task id and stamped with it,
        // so a callback for the id can reach the row and detect that it was recycled.
        final DownloadInfo info = getTask(position);
        // 缓存holder
        viewHolders.put(info.id, holder);

        // 记录taskId，用于viewHolder的校验
        holder.taskId = info.id;

        // 设置图标
        if (info.icon == null) {
            // When there is no icon URL, this app's own package shows its launcher icon and any
            // other package gets a placeholder background. A load still pending for the task the
            // recycled row showed before is cancelled, so it cannot overwrite either.
            imageLoader.cancelDisplayTask(holder.icon);
            // The name is compared after trimming, so a stored package name with surrounding
            // spaces still matches this application's own package.
            if (info.packageName != null
                    && info.packageName.trim().equals(
                            LeApplication.getInstance().getApplicationInfo().packageName)) {
                holder.icon.setImageResource(R.drawable.icon);
            } else {
                holder.icon.setImageDrawable(null);
                holder.icon.setBackgroundResource(R.drawable.empty_photo);
            }
        } else {
            imageLoader.displayImage(
                    info.icon,
                    holder.icon,
                    getDisplayOptions(), loadingListener);
        }
        // 处理不同下载状态
        switch (info.status) {
        case WAIT:

            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.finishedLayout.setVisibility(View.GONE);

            // 应用名称
            holder.titleView.setText(info.name);
            // 当前大小/总大小
            String text = new StringBuilder()
                    .append(FormatUtils.formatFileSize(info.progress))
                    .append(" / ").append(FormatUtils.formatFileSize(info.total))
                    .toString();
            holder.sizeView.setText(text);
            // 百分比
            int percent = FormatUtils.percentOf(info.progress, info.total);
            holder.percentView.setText(new StringBuilder().append(percent)
                    .append("%").toString());
            updateProgress(holder.progressLayout, holder.progressIcon,
                    info.progress, info.total, info.status);

            // While the task is queued the button is disabled, so clicks are ignored until a
            // callback rebinds the row.
            holder.actionButton.setEnabled(false); // 设置为不可用
            holder.actionButton.setText(R.string.download_prepare); // 按钮文字改为“准备”
            break;
        case GOING:

            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.finishedLayout.setVisibility(View.GONE);

            // The status icon and percentage are reset because a recycled row may come from a FAIL
            // or PAUSE row that showed or hid them.
            holder.statusIcon.setVisibility(View.GONE);
            // 应用名称
            holder.titleView.setText(info.name);
            holder.percentView.setVisibility(View.VISIBLE);
            // 当前大小/总大小
            String text2 = new StringBuilder()
                    .append(FormatUtils.formatFileSize(info.progress))
                    .append(" / ").append(FormatUtils.formatFileSize(info.total))
                    .toString();
            holder.sizeView.setText(text2);
            // 百分比
            int percent2 = FormatUtils.percentOf(info.progress, info.total);
            holder.percentView.setText(new StringBuilder().append(percent2)
                    .append("%").toString());
            updateProgress(holder.progressLayout, holder.progressIcon,
                    info.progress, info.total, info.status);

            holder.actionButton.setEnabled(true);
            holder.actionButton.setText(R.string.download_pause);
            
            // One listener serves every row because it reads the position from the button tag; in
            // this state a click pauses the task.
            holder.actionButton.setOnClickListener(clickListener);           
            break;
        case FAIL:

            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.finishedLayout.setVisibility(View.GONE);

            // For a failed task the error icon replaces the percentage, and the size shows only
            // the bytes already downloaded.
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.drawable.download_error);
            holder.percentView.setVisibility(View.GONE);

            // 应用名称
            holder.titleView.setText(info.name);
            // 当前大小
            holder.sizeView.setText(FormatUtils.formatFileSize(info.progress));
            updateProgress(holder.progressLayout, holder.progressIcon,
                    info.progress, info.total, info.status);

            holder.actionButton.setEnabled(true);
            holder.actionButton.setText(R.string.download_retry);
            // The retry listener captures this position when the row is bound, whereas the shared
            // listener reads the tag when the button is clicked.
            holder.actionButton.setOnClickListener(new RetryClickListener(this,
                    position));
            break;
        case PAUSE:
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.finishedLayout.setVisibility(View.GONE);

            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon
                    .setBackgroundResource(R.drawable.download_pause_icon);
            holder.percentView.setVisibility(View.GONE);

            holder.titleView.setText(info.name);
            holder.sizeView.setText(FormatUtils.formatFileSize(info.progress));
            updateProgress(holder.progressLayout, holder.progressIcon,
                    info.progress, info.total, info.status);

            holder.actionButton.setEnabled(true);
            // This is the same shared listener as in GOING; with no running task, a click requests
            // the download again.
            holder.actionButton.setText(R.string.download_continue);
            holder.actionButton.setOnClickListener(clickListener);
            break;
        case FINISH:

            // A finished row switches to its separate layout with its own title, size and button.
            holder.normalLayout.setVisibility(View.GONE);
            holder.finishedLayout.setVisibility(View.VISIBLE);

            // 设置标题
            holder.finishedTitleView.setText(info.name);
            // 设置大小
            holder.finishedSizeView.setText("大小："
                    + FormatUtils.formatFileSize(info.total));
            // The record itself is stored on the finished button under tag_download_info, next to
            // the position tag set above.
            holder.finishedButton.setTag(R.id.tag_download_info, info);
            holder.finishedButton.setOnClickListener(new InstallClickListener(
                    this, position));
            break;
        // Any other state leaves the layouts and texts as the recycled view last showed them.
        default:
            break;
        }
        return convertView;
    }

    /**
     * This single instance is shared by all rows and works only because it takes the row from the
     * clicked button's tag.
     */
    private final View.OnClickListener clickListener = new PauseResumeClickListener(
            this);

    @Override
    public void onProgress(int id, long progress, long total, DownloadState s) {

        // The update is skipped when no holder was bound for this id or the holder now shows
        // another task.
        DownloadViewHolder viewHolder = getViewHolder(id);
        if (viewHolder != null
                && viewHolder.taskId == id) {
            // The position tag leads back to the record. The bounds check covers a list that
            // shrank after the row was bound: a tag of 5 with 5 tasks gives 5 <= 4, which is
            // false, so nothing is changed.
            int index = Integer.parseInt(viewHolder.actionButton
                    .getTag().toString());
            if (index <= tasks.size() - 1) {
                DownloadInfo info = getTask(index);
                // Any progress report forces the status to GOING, which turns a WAIT row into a
                // running one.
                info.status = DownloadState.GOING;
                info.progress = progress;
                info.total = total;

                notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onFinish(int id, String filePath, boolean success,
            String msg, DownloadState s) {
        // Uses the same holder and position lookup as onProgress. Failure marks the record FAIL so
        // the row offers a retry; success marks it FINISH and stores the downloaded file path on
        // the record.
        if (getViewHolder(id) != null) {
            DownloadViewHolder viewHolder = getViewHolder(id);
            if (viewHolder != null && viewHolder.taskId == id) {
                int index = Integer.parseInt(viewHolder.actionButton.getTag()
                        .toString());
                if (index <= tasks.size() - 1) {
                    DownloadInfo info = getTask(index);
                    // 如果下载失败,则需要重新下载
                    if (!success) {
                        info.status = DownloadState.FAIL;

                    } else {

                        info.status = DownloadState.FINISH;
                        info.path = filePath;
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPause(int id, long progress, long total, DownloadState s) {
        // The pausedFlags entry becomes true only if a click-started pause created it, which lets
        // PauseResumeClickListener act on the next click for that task.
        if (getViewHolder(id) != null) {
            DownloadViewHolder viewHolder = getViewHolder(id);
            if (viewHolder.taskId == id) {
                int index = Integer.parseInt(viewHolder.actionButton.getTag()
                        .toString());
                if (index <= tasks.size() - 1) {
                    if(pausedFlags.get(id)!=null){
                        pausedFlags.put(id, true);
                        Logger.logInfo("wxklytest", "onPause finished");
                    }
                    DownloadInfo info = getTask(index);
                    // The record becomes PAUSE, and the redraw shows the pause icon and the
                    // continue button.
                    info.status = DownloadState.PAUSE;
      
                    notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onRemove(int id) {

    }

}
