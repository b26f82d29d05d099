/*
 * Saves a loaded player icon as <playerId>.png in the app's files directory, then calls the
 * owner's logB2Event.
 */
package com.evvivan.u3d.plugins.google.gpgs;

import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Player;

import java.io.*;

record PlayerIconLoader(GpgsPlugin owner, Player player)
		implements ImageManager.OnImageLoadedListener {
	@Override
	public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
		// With no image, nothing is written and logB2Event is skipped.
		if (drawable == null) {
			return;
		}
		File file = new File(owner.activity.getFilesDir(), player.getPlayerId() + ".png");
		// This overwrites any earlier icon, and quality 100 is ignored because PNG is lossless.
		try (FileOutputStream out = new FileOutputStream(file)) {
			((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e("GpgsPlugin", "Player icon not saved", e);
			// A failed write also skips logB2Event.
			return;
		}
		owner.logB2Event();
	}
}
