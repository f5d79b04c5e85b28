// Stand-in for the B4A runtime's ButtonWrapper (no registry serves it): a button and its click event.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
}
