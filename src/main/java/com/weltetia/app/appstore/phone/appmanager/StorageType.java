/*
 * Selects which volume StorageInfo measures: internal data storage or external storage.
 */
package com.weltetia.app.appstore.phone.appmanager;

/**
 * ストレージ用のの種類 
 */
public enum StorageType
{
	Internal,
	
	External;
}
