// Stand-in for the B4A runtime's CanvasWrapper (no registry serves it): a canvas that draws into a
// view's background bitmap, with the bitmap and rectangle types it takes.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class CanvasWrapper {
	private Canvas canvas;

	/** Draws on the view's background bitmap, made at the view's size when it has none of that size. */
	public void Initialize(View view) {
		ConcreteViewWrapper v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), view);
		Drawable background = view.getBackground();
		Bitmap bitmap = background instanceof BitmapDrawable ? ((BitmapDrawable) background).getBitmap() : null;
		if (bitmap == null || !bitmap.isMutable() || bitmap.getWidth() != v.getWidth() || bitmap.getHeight() != v.getHeight()) {
			// When the view has no mutable bitmap background of its size, this stub puts a blank
			// bitmap in its place, so the old background is lost. B4A's Canvas.Initialize instead
			// draws the view's existing background onto the canvas.
			bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
		canvas = new Canvas(bitmap);
	}

	/** A colour of alpha 0 clears the rectangle. */
	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		if (Color.alpha(color) == 0)
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(rect, paint);
	}

	/** Draws the bitmap into dest, rotated clockwise by degrees about dest's centre. */
	public void DrawBitmapRotated(Bitmap bitmap, Rect src, Rect dest, float degrees) {
		canvas.save();
		canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
		canvas.drawBitmap(bitmap, src, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
		canvas.restore();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
