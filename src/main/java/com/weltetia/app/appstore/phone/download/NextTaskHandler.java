/*
 * On any message, moves one download from waiting to running. It takes the first key in
 * waitingTasks' iteration order, moves that task into runningTasks, and submits it to the
 * executor. It then saves status GOING; an empty queue does nothing.
 */
package com.weltetia.app.appstore.phone.download;

import android.os.Handler;
import android.os.Message;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;

import java.util.Iterator;

final class NextTaskHandler  extends Handler{
	
	final DownloadManager manager;
	
	NextTaskHandler(DownloadManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!manager.waitingTasks.isEmpty()) { // 保证等待队列有任务
			Iterator<Integer> ite = manager.waitingTasks.keySet().iterator();
			int appId = ite.next();
			DownloadTask task = manager.waitingTasks.get(appId);
			manager.waitingTasks.remove(appId);
			manager.runningTasks.put(appId, task);
			manager.executor.execute(task);
			// Status is set after execute, so the task may already be running when GOING is saved.
			task.getInfo().status = DownloadState.GOING;
			DownloadDao.getInstance(manager.context).update(task.getInfo());
		}
	}
}
