/*
 * Loads synchronously and calls back at once, where Play services loads asynchronously.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.*;

/** Stand-in for Google Play services' image loader. */
public record ImageManager(Context context) {
	public interface OnImageLoadedListener {
		void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
	}

	public static ImageManager create(Context context) {
		return new ImageManager(context);
	}

	public void loadImage(OnImageLoadedListener listener, Uri uri) {
		Drawable drawable = null;
		if (uri != null) {
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				drawable = Drawable.createFromStream(in, uri.toString());
			} catch (IOException | UnsupportedOperationException e) {
				// No image: the listener gets null.
			}
		}
		listener.onImageLoaded(uri, drawable, true);
	}
}
