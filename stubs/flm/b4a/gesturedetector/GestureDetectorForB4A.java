// Stand-in for the B4A GestureDetector library (no registry serves it): Android's GestureDetector on a
// view, plus pointer and pinch tracking, raising <name>_ontouch (its result decides if the touch is
// consumed), _ondrag(dx, dy), _onpinchopen / _onpinchclose, _onpointerdown / _onpointerup,
// _onsingletapconfirmed, _ondoubletap and _onlongpress, each with the MotionEvent last.
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
	private BA ba;
	private String prefix;
	private float downX, downY, lastDistance;

	public void SetOnGestureListener(BA ba, View view, String eventName) {
		this.ba = ba;
		this.prefix = eventName.toLowerCase(BA.cul) + "_";
		final GestureDetector detector = new GestureDetector(ba.context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				raise("onsingletapconfirmed", e.getX(), e.getY(), e);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				raise("ondoubletap", e.getX(), e.getY(), e);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				raise("onlongpress", e.getX(), e.getY(), e);
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				Object consumed = raise("ontouch", e.getAction(), e.getX(), e.getY(), e);
				detector.onTouchEvent(e);
				switch (e.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						downX = e.getRawX();
						downY = e.getRawY();
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						lastDistance = distance(e);
						raise("onpointerdown", e.getActionIndex(), e.getActionMasked(), e);
						break;
					case MotionEvent.ACTION_POINTER_UP:
						raise("onpointerup", e.getActionIndex(), e.getActionMasked(), e);
						break;
					case MotionEvent.ACTION_MOVE:
						if (e.getPointerCount() == 1) {
							raise("ondrag", e.getRawX() - downX, e.getRawY() - downY, e);
						} else if (distance(e) != lastDistance) {
							float previous = lastDistance;
							lastDistance = distance(e);
							raise(lastDistance > previous ? "onpinchopen" : "onpinchclose", lastDistance, previous, e);
						}
						break;
				}
				return consumed == null || (Boolean) consumed;
			}
		});
	}

	private static float distance(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	private Object raise(String event, Object... params) {
		return ba.raiseEvent(null, prefix + event, params);
	}

	public float getX(MotionEvent e, int pointerIndex) {
		return e.getX(pointerIndex);
	}

	public float getY(MotionEvent e, int pointerIndex) {
		return e.getY(pointerIndex);
	}
}
