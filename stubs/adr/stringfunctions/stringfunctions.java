// Stand-in for the B4A StringFunctions library (no registry serves it): this app only initializes it.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	private BA ba;

	public String _initialize(BA ba) {
		this.ba = ba;
		return "";
	}
}
