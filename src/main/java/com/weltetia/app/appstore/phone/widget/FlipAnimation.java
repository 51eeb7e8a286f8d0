package com.weltetia.app.appstore.phone.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis through (centerX, centerY) while shifting it along z by up to
 * 510 units.
 */
public final class FlipAnimation extends Animation {

	private Camera	camera;

	private final float	centerX;
	private final float	centerY;
	private final float	depth	= 510F;
	private final float	fromDegrees;
	private final boolean	reverse;
	private final float	toDegrees;

	public FlipAnimation(float f, float f1, float f2, float f3, boolean flag) {
		fromDegrees = f;
		toDegrees = f1;
		centerX = f2;
		centerY = f3;
		reverse = flag;
	}

	@Override
	protected final void applyTransformation(float f, Transformation transformation) {
		// Linear in f, e.g. 0 to 90 degrees at f = 0.5 gives 45.
		float f1 = fromDegrees + (toDegrees - fromDegrees) * f;
		float f2 = centerX;
		float f3 = centerY;
		Camera camera1 = camera;
		Matrix matrix = transformation.getMatrix();
		camera1.save();
		// With reverse, depth grows from 0 to 510; otherwise it shrinks from 510 to 0.
		if (reverse) {
			camera1.translate(0.0F, 0.0F, depth * f);
		} else {
			camera1.translate(0.0F, 0.0F, depth * (1.0F - f));
		}
		camera1.rotateY(f1);
		camera1.getMatrix(matrix);
		camera1.restore();
		// Shifting by -center before and +center after makes the rotation pivot on the given
		// center.
		matrix.preTranslate(-f2, -f3);
		matrix.postTranslate(f2, f3);
	}

	@Override
	public final void initialize(int i, int j, int k, int l) {
		super.initialize(i, j, k, l);
		// The camera only exists after initialize, so applyTransformation depends on it having
		// run.
		camera = new Camera();
	}
}
