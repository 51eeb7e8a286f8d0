/*
 * Receives an update check's start and cancel events, named by class, and its finished list of
 * updates.
 */
package com.weltetia.app.appstore.phone.update;

import com.weltetia.app.appstore.phone.entity.UpdateEntity;

import java.util.ArrayList;

public interface UpdateCallback {

	void onFinish(boolean succeeded, ArrayList<UpdateEntity> updates);
	
	void onCancel(String className);

	void onStart(String className);
}
