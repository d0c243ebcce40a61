package my.shipin.util;

import android.content.Context;

public class ResourceUtil {
	
	public static String getResString(Context context, int resId){
		return context.getResources().getString(resId);
	}
	
	public static int getResColor(Context context, int resId){
		return context.getResources().getColor(resId);
	}
}
