/*
 * Toggles an update row between its short summary and full release notes. The clicked view's tag
 * is the app id as a string; parsing it finds that row's holder in the adapter's holders map, then
 * expanded flips and the arrow and visible summary swap.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.view.View;

import com.weltetia.app.appstore.phone.R;

final class UpdateClickListener implements View.OnClickListener {
	final UpdateListAdapter adapter;

	UpdateClickListener(UpdateListAdapter a) {
		adapter = a;
	}

	@Override
	public final void onClick(View v) {
		int index = Integer.parseInt((String) v.getTag());
		final UpdateViewHolder holder = adapter.holders.get(index);
		// No holder exists for an id until getView has bound that app's row.
		if (holder != null) {

			if (!holder.expanded) {
				holder.expanded = true;
				holder.expandIcon
						.setImageResource(R.drawable.category_retract_arrow);
				holder.summary.setVisibility(View.GONE);
				holder.fullSummary.setVisibility(View.VISIBLE);
			} else {
				holder.expanded = false;
				holder.expandIcon
						.setImageResource(R.drawable.category_expand_arrow);

				holder.summary.setVisibility(View.VISIBLE);
				holder.fullSummary.setVisibility(View.GONE);
			}

		}
	}
}
