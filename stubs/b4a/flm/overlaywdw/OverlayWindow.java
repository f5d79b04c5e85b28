// Stand-in for the B4A OverlayWindow library (no registry serves it): a panel shown above other apps
// in a TYPE_APPLICATION_OVERLAY window; a tap on it raises <name>_click.
package b4a.flm.overlaywdw;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

public class OverlayWindow extends AbsObjectWrapper<BALayout> {
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private boolean open;

	public void Initialize2(final BA ba, int x, int y, int width, int height, String eventName) {
		windowManager = (WindowManager) ba.context.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(width, height, x, y, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		setObject(new BALayout(ba.context));
		final String click = eventName.toLowerCase(BA.cul) + "_click";
		if (ba.subExists(click))
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(OverlayWindow.this, click);
				}
			});
	}

	public PanelWrapper getPanel() {
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup) getObject());
	}

	public void Open() {
		windowManager.addView(getObject(), params);
		open = true;
	}

	public boolean IsOpen() {
		return open;
	}

	public void Close() {
		if (open)
			windowManager.removeView(getObject());
		open = false;
	}

	private void update() {
		if (open)
			windowManager.updateViewLayout(getObject(), params);
	}

	public int getX() {
		return params.x;
	}

	public void setX(int x) {
		params.x = x;
		update();
	}

	public int getY() {
		return params.y;
	}

	public void setY(int y) {
		params.y = y;
		update();
	}

	public void SetPosition(int x, int y) {
		params.x = x;
		params.y = y;
		update();
	}

	public int getWidth() {
		return params.width;
	}

	public void setWidth(int width) {
		params.width = width;
		update();
	}

	public int getHeight() {
		return params.height;
	}

	public void setHeight(int height) {
		params.height = height;
		update();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
