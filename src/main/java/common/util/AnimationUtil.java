package common.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Starts the loading animation of an ImageView.
 */
public class AnimationUtil {

	/**
	 * Starts the drawable if it animates itself (an animation-list); otherwise spins the view
	 * around its centre, one turn a second, until the animation is cleared.
	 */
	public static void start(ImageView view) {
		Drawable drawable = view.getDrawable();
		if (drawable instanceof Animatable) {
			((Animatable) drawable).start();
			return;
		}
		RotateAnimation rotate = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		view.startAnimation(rotate);
	}
}
