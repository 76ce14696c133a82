package org.cydelix.lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Puts an image file into a view, decoded at a power-of-two scale so that its larger side is
 * about requiredSize pixels.
 */
public class ImageLoader {

	private int requiredSize;

	/**
	 * The flag is kept for its callers; nothing shows what it would switch.
	 */
	public ImageLoader(Context context, int requiredSize, boolean flag) {
		this.requiredSize = requiredSize;
	}

	public void DisplayImage(String path, ImageView imageView) {
		// Bounds are read first, so a large photo is never decoded at full size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		while(Math.max(options.outWidth, options.outHeight) / (scale * 2) >= requiredSize)
			scale *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		imageView.setImageBitmap(bitmap);
	}
}
