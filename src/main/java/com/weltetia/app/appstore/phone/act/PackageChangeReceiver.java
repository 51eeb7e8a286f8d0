/*
 * Keeps the detail screen's download button in step with package broadcasts. register() adds three
 * custom actions to the filter and registers with the stored context; unregister() needs an
 * earlier register(), since unregistering an unknown receiver throws. Each broadcast's pkgname
 * extra is compared with the package name held in the download view's tag, and only a match
 * changes the button. An added package shows installed, a deleted package shows undownloaded, and
 * deleted info shows update or undownloaded depending on the view's isUpdate flag.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.support.Logger;

final class PackageChangeReceiver extends BroadcastReceiver {
    private final Context context;
    private final IntentFilter filter;

    final AppDetailsActivity activity;

    public PackageChangeReceiver(AppDetailsActivity activity, Context ctx) {
        this.activity = activity;
        context = ctx;
        filter = new IntentFilter();
    }

    /**
     * Actions are added here rather than in the constructor, so the filter stays empty until the
     * first call.
     */
    public final void register() {
        filter.addAction( "com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION" );
        filter.addAction( "com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION" );
        filter.addAction( "com.weltetia.app.appstore.phone.DELETE_PACKAGE_INFO_ACTION" );
        context.registerReceiver( this, filter );
    }

    public final void unregister() {
        context.unregisterReceiver( this );
    }

    @Override
    public final void onReceive(Context ctx, final Intent intent) {
        // The three checks are separate ifs, but an intent carries one action, so at most one
        // branch runs.
        if( intent.getAction().equals( "com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION" ) ) {
            final String pkg = intent.getStringExtra( "pkgname" );
            final String packName = (String) activity.downloadView.getTag();
            // A null tag means no package is shown and the broadcast is ignored; when the tag is
            // set, the pkgname extra is needed because equals is called on it.
            if( packName != null && pkg.equals( packName ) ) {      
	        	activity.downloadView.showButton(DownloadState.INSTALLED);
            }
        }
        if (intent.getAction().equals( "com.weltetia.app.appstore.phone.DELETE_PACKAGE_ACTION" ) ) {
            final String pkg = intent.getStringExtra("pkgname");
            final String packageName = (String)activity.downloadView.getTag();
			if (packageName != null && pkg.equals(packageName)) {
				activity.downloadView.showButton(DownloadState.UNDOWNLOADED);
			}
        }
        if (intent.getAction().equals("com.weltetia.app.appstore.phone.DELETE_PACKAGE_INFO_ACTION")) {
        	Logger.logInfo("detail_rec", "has received!!");
        	final String pkg = intent.getStringExtra("pkgname");
        	final String packNameTemp = (String) activity.downloadView.getTag();
        	Logger.logInfo("detail_rec", "packNameTemp=" + packNameTemp);
			// The button is set to undownloaded and then set again, to update when isUpdate is
			// true, so the second call decides what is shown.
			if (packNameTemp != null && pkg.equals(packNameTemp)) {
					activity.downloadView.showButton(DownloadState.UNDOWNLOADED);
					if (!activity.downloadView.isUpdate) {
						activity.downloadView
								.showButton(DownloadState.UNDOWNLOADED);
					} else {
						activity.downloadView
								.showButton(DownloadState.UPDATE);
					}
			}
		}
	}
}
