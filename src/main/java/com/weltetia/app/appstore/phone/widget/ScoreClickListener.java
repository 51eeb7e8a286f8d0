/*
 * Sets a star rating when a star in ScoreView is tapped. Each child ImageView's ScoreTag gives its
 * position and whether it is lit, and every star that is redrawn gets a new tag.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;
import android.widget.ImageView;

import com.weltetia.app.appstore.phone.R;

final class ScoreClickListener implements android.view.View.OnClickListener {

	final ScoreView owner;

	ScoreClickListener(ScoreView scoreview) {
		super();
		owner = scoreview;
	}

	@Override
	public final void onClick(View view) {
		ScoreTag scoretag = (ScoreTag) view.getTag();
		int childCount = owner.getChildCount();
		// clicking a filled star clears the stars after it, otherwise fill up to it
		if (scoretag.filled) {
			// With stars 0 to 2 lit, tapping star 1 darkens star 2 onward and leaves 0 and 1 lit;
			// tapping unlit star 3 lights stars 0 through 3.
			for (int k = scoretag.index + 1; k < childCount; k++) {
				ImageView imageview1 = (ImageView) owner.getChildAt(k);
				imageview1.setImageResource(R.drawable.icon_score_large_dark);
				imageview1.setTag(new ScoreTag(owner, k, false));
			}
			return;
		}
		for (int j = 0; j <= scoretag.index; j++) {
			ImageView imageview = (ImageView) owner.getChildAt(j);
			imageview.setImageResource(R.drawable.icon_score_large_light);
			imageview.setTag(new ScoreTag(owner, j, true));
		}
	}
}
