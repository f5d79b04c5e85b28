// Stand-in for the B4A runtime's IntentWrapper (no registry serves it): an intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(new Intent(action, uri.length() == 0 ? null : Uri.parse(uri)));
	}

	public void AddCategory(String category) {
		getObject().addCategory(category);
	}

	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}
}
