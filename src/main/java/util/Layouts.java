/*
 * One shared layout params object that fills its parent in both dimensions.
 */
package util;

import android.view.ViewGroup;

public abstract class Layouts {
	public static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
