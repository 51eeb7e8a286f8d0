/*
 * Splits a JSON array of event records into batches of five and sends each one through
 * LogUploader, with EventSendCallback handling the reply. Each batch is wrapped in the base info
 * from StatsManager under the "bodys" key. When the static sendEnabled flag is set, every post is
 * followed by reading the sent ids from EventLogDao and deleting, then updating, those local rows.
 * Both methods are synchronized on the single instance, so one caller's batches finish before
 * another caller's begin.
 */
package com.a.a.logreport;

import android.content.Context;

import com.app.analytics.callback.LogUploader;
import com.app.analytics.db.EventLogDao;
import com.a.a.device.Logger;
import com.app.analytics.stats.StatsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件信息发送到服务器端的流程
 *
 */
public class EventLogSender
{
	private static final String TAG = EventLogSender.class.getName();
	/**
	 * Static and false by default, so until setSendEnabled(true) is called, posts happen but no
	 * local rows are deleted or updated.
	 */
	private static boolean sendEnabled;
	private static EventLogSender instance = new EventLogSender();
	private EventLogSender()
	{
		
	}
	
	public static EventLogSender getInstance()
	{
		return instance;
	}
	
	/**
	 * A null Boolean throws NullPointerException here when it is unboxed into the primitive field.
	 */
	public static void setSendEnabled(Boolean enabled)
	{
		sendEnabled = enabled;
	}
	
	/**
	 * A JSONException while adding the batch is only printed, and the post still goes out.
	 * Exceptions from the post are logged rather than thrown, so the batch loop always continues.
	 */
	private synchronized void sendData(Context context, JSONArray event)
	{
		Logger.debug(TAG, "sendData() --->");
		JSONObject jo = StatsManager.getInstance().getBaseInfo(context);
		 try {  
			jo.put("bodys", event);
		} catch (JSONException e1) {  
			e1.printStackTrace();
		}

		try
		{
			LogUploader.post(context,
					"http://logserver.example/engine/log/receiveMobileAppLog.action", 
					jo, 
					new EventSendCallback(this));
		}catch (Exception e){
			Logger.logException(e);
		}
	}
	
	
	//一次写5条	
	public final synchronized void sendFiveEvents(Context context, JSONArray event)
	{
		Logger.debug(TAG, " sendFiveEventLog() --->");
		// Holds the row id just read from the sent-id list. -1 means there is nothing to delete,
		// and the id is reset after each delete so that a failed read skips the row instead of
		// reusing the previous id.
		int id = -1;
		if(event == null){
			Logger.debug(TAG, " if( ja == null ){");
		}else{
			int index1 = 0;//主要数据下标
			// index1 walks the input records and index2 walks the sent-id list. Both carry across
			// all batches.
			int index2 = 0;//删除下标
			JSONArray ja02 = null;
			JSONArray jsa01 = event;
			int a = jsa01.length();//a为总数量best，b为超出best的数量
			Logger.debug(TAG, " ja.length() ==: "+jsa01.length());
			int b = a % 5;
			// For example, a=12 gives c=2 full batches covering positions 0-9, and the tail step
			// then sends positions 10-11.
			int c = a / 5;//c为循环次数

			if( a >= 5 ){
				for(int i=0; i<c; i++){
					JSONArray ja01 = new JSONArray();
					for(int j=0; j< 5; j++){//for
						//从01截取从0到5，赋值给02
						try
						{
							// index1 advances only after a successful copy.
							ja01.put(j, jsa01.getJSONObject(index1) );
							if( j < 5){
								index1++;
							}
						}
						catch (JSONException e)
						{
							Logger.logException(TAG, e);
						}
					}
					Logger.debug(TAG, "index1: = "+ index1);
					
					sendData(context, ja01);//发送分段处理过的1和2的数据
					if( sendEnabled ){
						//上传日志中返回的错误码,在上传日志中为true并且上传经过删除成功的id，更新本地数据库
						JSONArray jsa03 = new JSONArray();
						// The sent-id list is read again after every post. An empty list ends the
						// full-batch loop, and every record not yet sent, from index1 on, then
						// goes out in the tail batch.
						jsa03 = EventLogDao.getSentIds();

						if(jsa03.length()==0){
							break;
						}
						for(int k=0; k< 5; k++){//for02
							try
							{
								// Reads five consecutive ids from index2 on for each batch; each
								// id is deleted and then updated.
								id = jsa03.getInt(index2);
								if( k < 5){
									index2++;
								}
							}
							catch (JSONException e)
							{
								Logger.logException(TAG, e);
							}

							if (id != -1) {
								Logger.debug(TAG, "更新: index2= "+index2+", iDel=:"+id);
								EventLogDao.deleteLog(context, Integer.valueOf(id));
								EventLogDao.updateLog(context, id);
								id =-1;
								
							}
						}//for02
							
					}																		
						
				}
												
				try
				{
					// A 100 ms pause separates the full batches from the tail post.
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					Logger.logException(TAG, e);
				}
			
				ja02 = new JSONArray();
				int i = 0;
				// Copies the remaining records and rebases them to 0. With a=12 and index1=10,
				// input positions 10 and 11 become tail positions 0 and 1.
				for (i=index1;i< a;i++){
					try
					{
						ja02.put(i-(index1),  jsa01.getJSONObject(i) );//向jsa02中赋值剩下的数据；
						Logger.debug(TAG, "剩下数据：ja.getJSONObject("+i+"): = " + jsa01.getJSONObject(i));
					}catch( JSONException e ){		
						Logger.logException(TAG, e);
					}
												
				}
				Logger.debug(TAG, " ja02.length() ==: " + ja02.length());
				// When a is a multiple of five, such as 10, the tail is empty and the method
				// returns without another post.
				if(ja02.length()==0){
					return;
				}
				sendData(context, ja02);
				if( sendEnabled ){
																
					//上传日志中返回的错误码,在上传日志中为true并且上传经过删除成功的id，更新本地数据库
					JSONArray jsa03 = new JSONArray();
					jsa03 = EventLogDao.getSentIds();
					Logger.debug(TAG, " jsonArray.length() ==: "+jsa03.length());

					if(jsa03.length()==0){
						return;
					}
					// Ids are read from index2 up to the total record count a, not the tail size.
					// A read past the list's end is logged and leaves id at -1, so that row is
					// skipped.
					for(int j= index2; j< a; j++){//for02
						try
						{
							id = jsa03.getInt(j);
						}
						catch (JSONException e)
						{
							Logger.logException(TAG, e);
						}
						if (id != -1) {
							EventLogDao.deleteLog(context, Integer.valueOf(id));
							EventLogDao.updateLog(context, id);
							id =-1;
						}
					}//for02

				}
			}else{
				// This branch covers 0 to 4 records, sent as a single batch. With a=0 the array
				// stays empty and the method returns at the next check.
				ja02 = new JSONArray();
				int i = 0;
				for (i=0;i< a;i++){
					try
					{
						ja02.put(i,  jsa01.getJSONObject(i) );//向jsa02中赋值剩下的数据；
					}catch( JSONException e ){		
						Logger.logException(TAG, e);
					}
												
				}
				Logger.debug(TAG, " ja02.length() ==: " + ja02.length());
				if(ja02.length()==0){
					return;
				}
				sendData(context, ja02);//发送分段处理过的1和2的数据
				if( sendEnabled ){
																
					//上传日志中返回的错误码,在上传日志中为true并且上传经过删除成功的id，更新本地数据库
					JSONArray jsa03 = new JSONArray();
					jsa03 = EventLogDao.getSentIds();

					if(jsa03.length()==0){
						return;
					}
					// Ids are read from position 0 up to a-1.
					for(int l=0; l< a; l++){//for02
						try
						{
								id = jsa03.getInt(l);
						}
						catch (JSONException e)
						{
								Logger.logException(TAG, e);
						}
						if (id != -1) {
								EventLogDao.deleteLog(context, Integer.valueOf(id));
								EventLogDao.updateLog(context, id);
								id =-1;
						}
					}//for02
				}
						
			}
						
			Logger.debug(TAG, " sendFiveEventLog() <---");
		}
		
	}

  

	
}
