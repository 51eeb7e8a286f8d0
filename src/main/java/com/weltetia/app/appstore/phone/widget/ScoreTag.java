/*
 * Per-star tag holding a star's position in its ScoreView and whether it is lit.
 */
package com.weltetia.app.appstore.phone.widget;

final class ScoreTag {

	public boolean filled;
	public int index;
	final ScoreView owner;

	public ScoreTag(ScoreView owner, int index, boolean filled) {
		super();
		this.owner = owner;
		this.index = index;
		this.filled = filled;
	}
}
