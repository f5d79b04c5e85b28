// Stand-in for the B4A runtime's ActivityWrapper (no registry serves it): the activity's panel, and
// LoadLayout, which inflates res/layout/<name>.xml into it and binds each view with an id to the
// activity's field _<id> and to its events.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		setObject(ba.vg);
		innerInitialize(ba, name);
	}

	public void LoadLayout(String name, BA ba) throws Exception {
		int id = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
		View root = LayoutInflater.from(ba.context).inflate(id, getObject(), false);
		getObject().addView(root, new BALayout.LayoutParams(0, 0, getWidth(), getHeight()));
		bind(ba, root);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(BA ba, View view) throws Exception {
		if (view.getId() != View.NO_ID) {
			String name = ba.context.getResources().getResourceEntryName(view.getId());
			Field field;
			try {
				field = ba.activity.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				field = null;
			}
			if (field != null) {
				ViewWrapper wrapper = (ViewWrapper) field.get(ba.activity);
				if (wrapper == null) {
					wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
					field.set(ba.activity, wrapper);
				}
				wrapper.setObject(view);
				wrapper.innerInitialize(ba, name);
			}
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(ba, ((ViewGroup) view).getChildAt(i));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
