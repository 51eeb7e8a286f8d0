/*
 * Toggles one row's entry in the activity's selection on click. The selected flag captured at bind
 * time decides whether apkList[position] is removed or added, and then the adapter rebinds every
 * row.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.View;

final class ItemSelectListener implements View.OnClickListener {
	final ApkListAdapter owner;
	private final boolean selected;
	private final int position;

	ItemSelectListener(ApkListAdapter apkListAdapter, boolean selected, int position) {
		owner = apkListAdapter;
		this.selected = selected;
		this.position = position;
	}

	@Override
	public final void onClick( final View v ) {
		if(selected) {
			owner.activity.apks.remove( owner.apkList.get( position ) );
		} else {
			owner.activity.apks.add( owner.apkList.get( position ) );
		}
		// 重新绑定各行，使监听器取得新的选中状态
		owner.notifyDataSetChanged();
	}
}
