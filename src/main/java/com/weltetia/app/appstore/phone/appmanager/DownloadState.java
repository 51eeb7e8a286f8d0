/*
 * Lists the states an app can have in the store, from queued and running downloads to not
 * downloaded, updatable and installed. It also provides lookups from an integer index.
 */
package com.weltetia.app.appstore.phone.appmanager;

/**
 * 応用のダウンロード状態用
 */
public enum DownloadState
{
	WAIT,
	
	PAUSE,
	
	GOING,
	
	FAIL,

	FINISH, //下载完成
	
	UNDOWNLOADED,
	
	UPDATE,
	
	INSTALLED;
	
	/**
	 * The index matches declaration order, from 0 for WAIT through 7 for INSTALLED. Any other
	 * index falls back to WAIT.
	 */
	public static DownloadState fromIndex(int index)
	{
		DownloadState state = WAIT;
		switch (index)
		{
			case 0:
				state = WAIT;
				break;
			case 1:
				state = PAUSE;
				break;
			case 2:
				state = GOING;
				break;
			case 3:
				state = FAIL;
				break;
			case 4:
				state = FINISH;
				break;
			case 5:
				state = UNDOWNLOADED;
				break;	
			case 6:
				state = UPDATE;
				break;
			case 7:
				state = INSTALLED;
				break;
		}
		
		return state;
	}
	
	/**
	 * Uses the same index order as fromIndex. An index outside 0 to 7 gives an empty name.
	 */
	public static String getStateName(int index)
	{
		String stateName = "";
		switch (index)
		{
			case 0:
				stateName = "wait";
				break;
			case 1:
				stateName = "pause";
				break;
			case 2:
				stateName = "going";
				break;
			case 3:
				stateName = "fail";
				break;
			case 4:
				stateName = "finish";
				break;
			case 5:
				stateName = "undownload";
				break;	
			case 6:
				stateName = "update";
				break;
			case 7:
				stateName = "install";
				break;
		}
		
		return stateName;
	}
}
