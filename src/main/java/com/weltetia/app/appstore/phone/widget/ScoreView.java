package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltetia.app.appstore.phone.R;

public class ScoreView extends LinearLayout {
	
	private View.OnClickListener onClickListener = new ScoreClickListener(this);
	
	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Counts filled stars from the left and stops at the first unfilled one, capped at 5. Every
	 * child must be an ImageView tagged with a ScoreTag, so initView() or setScore() has to run first.
	 */
	public int getScore() {
		int nScore = 0;
		int nChildCount = getChildCount();
		
		for (int i = 0; i < nChildCount; i++) {
			ImageView iv = (ImageView)getChildAt(i);
			ScoreTag scoreTag = (ScoreTag)iv.getTag();
			if (!scoreTag.filled) {
				break;
			}
			
			nScore++;
		}
		
		return nScore > 5? 5 : nScore;
	}
	
	public void initView() {
		int nChildCount = getChildCount();
		
		for (int i = 0; i < nChildCount; i++) {
			ImageView iv = (ImageView)getChildAt(i);
			boolean filled = true;
			
			iv.setImageResource(R.drawable.star_hl);
			iv.setTag(new ScoreTag(this, i, filled));
			iv.setOnClickListener(onClickListener);
		}
	}
	
	public void setScore(int nScore) {
		int nChildCount = getChildCount();
		// Clamps to the star count: 7 with five children lights all five. Zero or negative lights
		// none.
		if (nScore > nChildCount) {
			nScore = nChildCount;
		}
		
		for (int i = 0; i < nChildCount; i++) {
			int nImgRes = i < nScore? R.drawable.star_hl_selected : R.drawable.star_hl_default;
			ImageView iv = (ImageView)getChildAt(i);
			iv.setImageResource(nImgRes);
			iv.setTag(new ScoreTag(this, i, i < nScore));
		}
	}
}
