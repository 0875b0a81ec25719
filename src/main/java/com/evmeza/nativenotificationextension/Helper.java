/*
 * Turns any Drawable into a Bitmap, reusing a BitmapDrawable's bitmap and otherwise drawing the
 * drawable through a Canvas onto a new ARGB_8888 bitmap.
 */
package com.evmeza.nativenotificationextension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Helper
{
	/**
	 * A BitmapDrawable gives its own bitmap; any other drawable is drawn on a bitmap of its
	 * intrinsic size (at least 1x1, for drawables that have none).
	 */
	public static Bitmap drawableToBitmap( Drawable drawable )
	{
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without a size report -1, and createBitmap rejects sizes below 1, hence the
		// floor.
		Bitmap bitmap = Bitmap.createBitmap( Math.max( 1, drawable.getIntrinsicWidth() ),
				Math.max( 1, drawable.getIntrinsicHeight() ), Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );
		// Matching the bounds to the canvas makes draw fill the whole bitmap.
		drawable.setBounds( 0, 0, canvas.getWidth(), canvas.getHeight() );
		drawable.draw( canvas );
		return bitmap;
	}
}
