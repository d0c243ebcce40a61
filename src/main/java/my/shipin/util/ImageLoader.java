/*
 * Loads a URL into an ImageView with Universal Image Loader, using one placeholder for loading, an
 * empty URL and failure, plus memory caching, exact scaling and RGB_565 bitmaps at 2 bytes per
 * pixel instead of 4.
 */
package my.shipin.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import my.shipin.R;

public class ImageLoader {
	public static void display(String url, ImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_icon)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.loading_icon)
				.showImageOnFail(R.drawable.loading_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The library singleton must be initialized before this call.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
