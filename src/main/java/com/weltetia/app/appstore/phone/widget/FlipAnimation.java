/*
 * Animation that turns a view about the vertical axis through a Camera while moving it along the
 * depth axis, with the turn centred on the given point. The Camera is made in initialize, which
 * the animation framework calls before applyTransformation.
 */
package com.weltetia.app.appstore.phone.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {

	private Camera	camera;

	private final float	centerX;
	private final float	centerY;
	private final float	depth	= 510F;
	private final float	fromDegrees;
	private final boolean	reverse;
	private final float	toDegrees;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		// Linear in interpolatedTime, e.g. 0 to 90 degrees at 0.5 gives 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = transformation.getMatrix();
		camera.save();
		// Depth runs from 0 to 510 when reverse is set and from 510 to 0 otherwise; at time 0.25
		// the forward case gives 382.5.
		if (reverse) {
			camera.translate(0.0F, 0.0F, depth * interpolatedTime);
		} else {
			camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting by the centre before the camera matrix and back after it makes the rotation
		// pivot on (centerX, centerY) instead of the origin.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
}
