/*
 * Shows images through the Universal Image Loader singleton, setting it up on first use.
 */
package com.galnelor.diet.customer.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtil {

	/**
	 * Loads the image at url into imageView off the main thread.
	 */
	public static void displayImage(String url, ImageView imageView, Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// Only the first call configures the loader, with default settings and the application
			// context so the singleton holds no activity; later calls reuse that setup.
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		loader.displayImage(url, imageView);
	}
}
