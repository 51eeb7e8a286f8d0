/*
 * Sends exception records to the server in batches of five through LogUploader, posting each batch
 * array as it is, with ExceptionSendCallback handling the reply. When the static sendEnabled flag
 * is set, each post is followed by reading the sent ids from ExceptionLogDao and deleting, then
 * updating, those local rows. The flow matches the event sender, except that the short-input
 * branch bounds its loops by a % 5, which equals a there.
 */
package com.a.a.logreport;

import android.content.Context;

import com.app.analytics.callback.LogUploader;
import com.app.analytics.db.ExceptionLogDao;
import com.a.a.device.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 自动异常信息具体发送服务器的流程
 *
 */
public class ExceptionLogSender
{
	static final String TAG = ExceptionLogSender.class.getName();
	/**
	 * False by default, so without setSendEnabled(true) nothing is removed from the local database
	 * after a post.
	 */
	private static boolean sendEnabled;
	private static ExceptionLogSender instance = new ExceptionLogSender();
	
	
	private ExceptionLogSender()
	{
		
	}

	public static ExceptionLogSender getInstance()
	{
		return instance;
	}
	
	public static void setSendEnabled(Boolean enabled)
	{
		sendEnabled = enabled;
	}
	
	/**
	 * A null batch is skipped without any post. Exceptions from the post are logged, not thrown.
	 */
	private synchronized void sendData(Context context, JSONArray event)
	{
		Logger.debug(TAG, " sendData() =>");
		if( event != null ){		
			try
			{
				LogUploader.post(context,
    					"http://logserver.example/engine/log/receiveExceptionLog.action", 
    					event, 
    					new ExceptionSendCallback(this));
			}catch (Exception e){
				Logger.logException(e);
			}
			
		}
	}
	
	/**
	 * 每次发送5条异常信息到服务器，发送后更新本地数据库
	 * @param context
	 */
	public final synchronized void sendFiveExceptions(Context context, JSONArray event)
	{
		Logger.debug(TAG, " sendFiveExceptionDataToServer() =>");
		// Sentinel -1 means no row to delete. It is reset after each delete so that a failed id
		// read skips that row.
		int id = -1;
		
		if(event != null){
			int index1 =0;//发送数据index；
			int index2 =0;//更新本地db；
			int a = event.length();//a为总数是best，b为超出best的数量
			int b = a % 5;
			// For example, a=7 gives c=1 full batch (positions 0-4) and a two-record tail
			// (positions 5-6).
			int c = a / 5;//c为循环数；

			if( a >= 5 ){
				for(int i=0; i<c; i++){
					//截取02部分发送到服务器,循环一次就发到服务器，记为1次，发n次；
					JSONArray jsa02 = new JSONArray();
					for(int j=0; j< 5; j++){//for
						//从01截取从0到5，赋值给02
						try
						{
							// index1 moves on only when the copy succeeds.
							jsa02.put(j, event.getJSONObject(index1) );
							if( j < 5){
								index1++;
							}
						}
						catch (JSONException e)
						{
							Logger.logException(TAG, e);
						}
					}
					//截取02部分发送到服务器
					sendData(context, jsa02);//发送分段处理过的1和2的数据
					if( sendEnabled ){
						//上传日志中返回的错误码,在上传日志中为true并且上传经过删除成功的id，更新本地数据库
						JSONArray jsa03 = new JSONArray();
						// Read afresh after every post. If the list is empty, the full-batch loop
						// stops and all unsent records from index1 on are sent in the tail.
						jsa03 = ExceptionLogDao.getSentIds();
						if (jsa03.length() == 0) {
							break;
						}
						for(int k=0; k< 5; k++){
							try
							{
								// index2 carries over between batches, so batch n consumes ids 5n
								// to 5n+4.
								id = jsa03.getInt(index2);
								if( k < 5){
									index2++;
								}
							}
							catch (JSONException e)
							{
								Logger.logException(TAG, e);
							}

							if (id != -1 ) {
								ExceptionLogDao.deleteLog(context, Integer.valueOf(id));
								ExceptionLogDao.updateLog(context, id);
								id =-1;//不做删除；
							}
						}//for
					}
																
				}
												
				try
				{
					// A 100 ms pause separates the full batches from the tail.
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					Logger.logException(TAG, e);
				}
													
				Logger.debug(TAG, "剩下数据：index1: = "+ index1);
				Logger.debug(TAG, "剩下数据：index2: = "+ index2);
				int i = 0;
				JSONArray jsa02 = new JSONArray();
				// Copies the leftover records starting at 0. With a=7 and index1=5, input
				// positions 5 and 6 become tail positions 0 and 1.
				for (i=index1;i< a;i++){
					try
					{
						jsa02.put(i-(index1),  event.getJSONObject(i) );//向jsa02中赋值剩下的数据；
					}catch( JSONException e ){		
						Logger.logException(TAG, e);
					}
												
				}
				// When a is a multiple of five, the tail is empty and no extra post is made.
				if ( jsa02.length()!= 0){
					sendData(context, jsa02);
					if( sendEnabled ){
						//上传日志中返回的错误码,在上传日志中为true并且上传经过删除成功的id，更新本地数据库
						JSONArray jsa03 = new JSONArray();
						jsa03 = ExceptionLogDao.getSentIds();
						if (jsa03.length() == 0 ) {
							return;
						}
						// Ids are read from index2 up to a. A read past the list's end is logged
						// and leaves id at -1, so nothing is deleted for it.
						for(int k= index2; k< a; k++){
							try
							{
								id = jsa03.getInt(k);
							}
							catch (JSONException e)
							{
								Logger.logException(TAG, e);
							}

							if (id != -1) {
								ExceptionLogDao.deleteLog(context, Integer.valueOf(id));
								ExceptionLogDao.updateLog(context, id);
								id = -1;
							}
						}//for
					
					}
				}											
			}else{
				//如果小于5，将0 ~ b - 1的数据放到jsa02中，发送到服务器；
				//本地数据库删除；
				JSONArray jsa02 = new JSONArray();
				// Here a is below 5, so b equals a and every record is copied. With a=0 the array
				// stays empty and nothing is sent.
				for (int i=0;i<b;i++){
					try
					{
						jsa02.put(i,  event.getJSONObject(i) );
					}catch( JSONException e ){		
						Logger.logException(TAG, e);
					}

				}
				if ( jsa02.length()!= 0){
					sendData(context, jsa02);
					if( sendEnabled ){
						//上传日志中返回的错误码,在上传日志中为true并且上传经过删除成功的id，更新本地数据库
						JSONArray jsa03 = new JSONArray();
						jsa03 = ExceptionLogDao.getSentIds();
						if (jsa03.length() == 0) {
							return;
						}
						// Ids are read from position 0 up to b-1.
						for(int k=0; k< b; k++){
							try
							{
								id = jsa03.getInt(k);
							}
							catch (JSONException e)
							{
								Logger.logException(TAG, e);
							}

							if (id != -1) {
								ExceptionLogDao.deleteLog(context, Integer.valueOf(id));
								ExceptionLogDao.updateLog(context, id);
								id = -1;
							}
						}//for
					}
				
				}//if
			
			}
		
		}else{
			Logger.debug(TAG, " if( ja == null ){");
		}
		
	}
	

  
}
