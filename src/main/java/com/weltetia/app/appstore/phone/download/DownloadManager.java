/*
 * Keeps one process-wide download scheduler that runs at most three downloads at once and parks
 * the rest. startDownload checks the network and the stored record, then calls
 * addTaskWithListener. That method saves the DownloadInfo through DownloadDao, builds a
 * DownloadTask, and either submits it to the fixed three-thread pool and records it in
 * runningTasks, or puts it in waitingTasks. Each task reports its end through onTaskFinished,
 * which drops it from runningTasks and passes the id to NextTaskHandler. Both maps are keyed by
 * app id and are touched from pool threads and from callers. destroy tears everything down and
 * ends the process.
 */
package com.weltetia.app.appstore.phone.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.http.NetworkHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理类
 */
public final class DownloadManager implements TaskFinishListener{
	/**
	 * Created lazily by getInstance; destroy sets it back to null.
	 */
	private static DownloadManager instance = null;
	Context context = null;
	ThreadPoolExecutor executor = null;//线程池对象
	private final int corePoolSize = 3;// 核心线程数
	private final int maxPoolSize = 3;// 最大线程数
	//核心线程空闲时间
	private final long keepAliveTime = 10;
	private final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
	private BlockingQueue<Runnable> workQueue = null;
	
	private final int queueCapacity = 1000;
	/**
	 * The pool is fixed at three threads with a 1000-slot queue, so any execute beyond that
	 * capacity is silently dropped by DiscardPolicy instead of throwing.
	 */
	private final RejectedExecutionHandler rejectHandler = new ThreadPoolExecutor.DiscardPolicy();
	
	/**
	 * Both maps are keyed by app id; LinkedHashMap keeps insertion order, so the list getters
	 * return tasks in the order they were added.
	 */
	LinkedHashMap<Integer, DownloadTask> runningTasks = null;
	LinkedHashMap<Integer, DownloadTask> waitingTasks = null;
	
	/**
	 * Receives a finished task's id as the message code from onTaskFinished.
	 */
	private final Handler handler= new NextTaskHandler(this);
	
	private DownloadManager(Context mContext){
		this.context = mContext;
		this.workQueue = new LinkedBlockingQueue<Runnable>(queueCapacity);
		// 创建线程池
		executor = new ThreadPoolExecutor(
				corePoolSize, maxPoolSize, keepAliveTime,
				keepAliveUnit, workQueue, rejectHandler);
		runningTasks = new LinkedHashMap<Integer, DownloadTask>();
		waitingTasks = new LinkedHashMap<Integer, DownloadTask>();
	}
	
	/**
	 * 获取单例对象
	 * @param mContext
	 * @return
	 */
	public static DownloadManager getInstance(Context mContext){
		// Only the first caller's context is kept; later contexts are ignored while the instance
		// lives.
		if (instance == null){
			instance = new DownloadManager(mContext);
		}
		return instance;
	}
	
	/**
	 * 清空任务
	 * 
	 */
	public final void clearTasks(){
		// Only the stored records change; runningTasks and waitingTasks are left as they are.
		DownloadDao.getInstance(context).pauseUnfinished();
	}
	/**
	 * 启动下载
	 * 
	 * @param appInfo
	 *            消息实体
	 * @param listener
	 *            要做的处理
	 * @return 是否添加成功
	 */
	public final boolean startDownload(AppEntity appInfo,
			DownloadState downloadState,  DownloadListener listener) {
		boolean isStart = false;
		// Without a network a toast is shown and false is returned before anything is stored.
		if (!NetworkHelper.updateNetworkType(context)) {
			ToastUtils.showToastById(R.string.networkError);
			return isStart;
		}
		if (appInfo.appId > 0) {
			// 没有下载任务
			if (DownloadManager.getInstance(context).getRunningTask(
					appInfo.appId) == null
					&& DownloadManager.getInstance(context).getWaitingTask(
							appInfo.appId) == null) {

				// A new download gets a fresh DownloadInfo with detailId 0. An existing record is
				// reused only to resume, when downloadState is PAUSE or FAIL. For any other
				// downloadState, false is returned without a toast.
				if (!DownloadDao.getInstance(DownloadManager.getInstance(context).context).existsById(
						appInfo.appId)) {
					DownloadInfo info = new DownloadInfo();
					info.icon = appInfo.logoUrl;
					info.id = appInfo.appId;// app_id
					info.detailId = 0;// app_details_id
					info.name = appInfo.appName;
					info.packageName = appInfo.pkgName;
					info.date = System.currentTimeMillis();
					DownloadManager.getInstance(context).addTaskWithListener(
							info, listener);
					isStart = true;
				} else if (downloadState == DownloadState.PAUSE
						|| downloadState == DownloadState.FAIL) {
					// 重新下载
					DownloadInfo info = DownloadDao.getInstance(context)
							.findById(appInfo.appId);
					// The stored info keeps its earlier progress and total, which DownloadTask
					// uses to resume from the temp file.
					DownloadManager.getInstance(context).addTaskWithListener(
							info, listener);
					isStart = true;
				}
			} else {
				ToastUtils.showToast("您已经添加了这个下载任务！");
			}
		}else{
			 Logger.logError(this, "the appId is --->" +appInfo.appId);
		}
		// True only when a task was handed to addTaskWithListener.
		return isStart;
	}
	/**
	 * 取消任务
	 * 
	 * @param id
	 */
	public final void cancelTask(int id) {
		DownloadTask task = getRunningTask(id);
		
		runningTasks.remove(id);
		
		if (task == null) {
			task = waitingTasks.get(id);
			waitingTasks.remove(id);
		}

		if (task != null) {
			// remove takes the task out of the pool's queue only if it has not started. A started
			// task is stopped by cancel, which aborts its request, posts the cancel result,
			// deletes the temp file and calls back onTaskFinished.
			executor.remove(task);
			DownloadDao.getInstance(context).deleteById(id);
			task.cancel();
		}
	}

	/**
	 * 添加下载任务
	 * 
	 * @param info
	 */
	public final void addTask(DownloadInfo info) {
		if (info != null) {
			if (!DownloadDao.getInstance(context).existsById(info.id)) {
				DownloadDao.getInstance(context).insert(info);
			} else {
				info.status = DownloadState.WAIT;
				DownloadDao.getInstance(context).update(info);
			}
			DownloadTask task = new DownloadTask(context, info);
			// This path uses the constructor that skips URL resolution, so info.url must already
			// be filled in; no progress listener is attached.
			task.setListener(null);
			task.setFinishListener(this);
			// The limit of three matches the pool size, so a task put in runningTasks gets a
			// thread at once instead of queueing.
			if (runningTasks.size() < 3) {
				executor.execute(task);
				runningTasks.put(task.getAppId(), task);
			} else {
				waitingTasks.put(task.getAppId(), task);
			}
		}
	}
	/**
	 * 添加下载任务，带事务监听器
	 * 
	 * @param info
	 */
	public final synchronized void addTaskWithListener(DownloadInfo info, DownloadListener listener) {
		if (info != null) {
			if (!DownloadDao.getInstance(context).existsById(info.id)) {
				DownloadDao.getInstance(context).insert(info);
			} else {
				info.status = DownloadState.WAIT;
				DownloadDao.getInstance(context).update(info);
			}
			// This constructor broadcasts an update right away and leaves URL resolution on, so
			// run first fetches the download link.
			DownloadTask task = new DownloadTask(context, info, (byte)0);
			task.setListener(listener);
			task.setFinishListener(this);
			if (runningTasks.size() < 3) {
				// The containsKey checks keep the first task registered for an id. When three are
				// running and the id is among them, nothing is added to waitingTasks.
				if(!runningTasks.containsKey(task.getAppId())){
					runningTasks.put(task.getAppId(), task);
				}
				executor.execute(task);
			} else if(!runningTasks.containsKey(task.getAppId())){
				waitingTasks.put(task.getAppId(), task);
			}
		}
	}
	/**
	 * 是否已经到达3个的上限
	 * 
	 * @return
	 */
	public final boolean isFull() {
		// Uses the same limit of three that addTask and addTaskWithListener check.
		return runningTasks.size() >= 3;
	}
	/**
	 * 根据id获取正在下载的任务
	 * @param appId
	 * @return
	 */
	public final DownloadTask getRunningTask(int appId) {
		return runningTasks.get(appId);
	}

	/**
	 * 获取正在下载的队列
	 * 
	 * @return
	 */
	public final ArrayList<DownloadTask> getRunningTaskList() {
	    ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
	    Iterator<Integer> ite = runningTasks.keySet().iterator();
	    while(ite.hasNext()){
	    	int key = ite.next();
	    	tasks.add(runningTasks.get(key));
	    }
		// Returns null instead of an empty list, so callers must check for null; the other list
		// getters do the same.
		return tasks.size() > 0 ? tasks : null;
	}
	 /**
     * 根据id获取等待的任务
     * @param appId
     * @return
     */
	public final DownloadTask getWaitingTask(int appId) {
		return waitingTasks.get(appId);
	}
	 /**
     * 获取等待的队列
     * 
     * @return
     */
	public final ArrayList<DownloadTask> getWaitingTaskList() {
	    ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
	    Iterator<Integer> ite = waitingTasks.keySet().iterator();
	    while(ite.hasNext()){
	    	int key = ite.next();
	    	tasks.add(waitingTasks.get(key));
	    }
		return tasks.size() > 0 ? tasks : null;
	}

	@Override
	public final void onTaskFinished(int id) {
		runningTasks.remove(id);
		// Runs on whichever thread ended the task: the pool thread, or a caller of pause or
		// cancel.
		handler.sendEmptyMessage(id);
	}
	/**
     * 获取所有的任务
     * 
     * @return
     */
	public final ArrayList<DownloadTask> getAllTasks() {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		// Waiting tasks come first, then running ones.
		Iterator<Integer> waitite = waitingTasks.keySet().iterator();
		
		 while(waitite.hasNext()){
		    	int key = waitite.next();
		    	tasks.add(waitingTasks.get(key));
		}
		
		Iterator<Integer> runite = runningTasks.keySet().iterator();
		
		while(runite.hasNext()){
	    	int key = runite.next();
	    	tasks.add(runningTasks.get(key));
	    }
		return tasks.size() > 0 ? tasks : null;
	}
	
	
	public final void destroy() {
		// runningTasks 中需要暂停
		Iterator<Integer> runite = runningTasks.keySet().iterator();
		try{
		// Each pause ends its task through stopDownload, which posts the pause result and calls
		// onTaskFinished. Any exception in this loop is swallowed and skips the remaining pauses.
		while(runite.hasNext()){
	    	int key = runite.next();
	    	DownloadTask task = runningTasks.get(key);
	    	task.pause();
	    }
		}catch(Exception e){
			
		}
		runningTasks.clear();
		runningTasks = null;
		//waitingTasks 中不需要处理
		waitingTasks.clear();
		waitingTasks = null;
		
		// shutdown lets already queued work run but accepts no more. No other method may be used
		// after this, since the maps and executor are null.
		executor.shutdown();
		executor = null;
		instance = null;
		try {
			finalize();
		} catch (Throwable e) {
			Log.e("DownloadManager", "shutdown threadPool error--->"+e.getMessage());
		}
		// The process exits with status 1, so nothing after destroy runs.
		System.exit(1);

	}
	
	
}
