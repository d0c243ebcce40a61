/*
 * Shortcuts that read a string or a color by resource id from the context's resources.
 */
package my.shipin.util;

import android.content.Context;

public class ResourceUtil {
	
	public static String getString(Context context, int resId){
		return context.getResources().getString(resId);
	}
	
	public static int getColor(Context context, int resId){
		return context.getResources().getColor(resId);
	}
}
