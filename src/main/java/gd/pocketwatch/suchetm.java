/*
 * Checks whether the package gd.tempomaster_pro is installed and, if so, creates an empty
 * template.jpg in the internal files directory, then stops itself in either case. onCreate sets up
 * the process-wide BA once and runs main's process globals. onStartCommand raises service_start,
 * and _service_start does the check, the write and the StopService request.
 */
package gd.pocketwatch;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Searches for the full app. When gd.tempomaster_pro is installed it writes template.jpg into
 * File.DirInternal, whose presence makes main leave the ad window out; either way it then stops.
 */
public class suchetm extends Service {
    static suchetm mostCurrent;
	public static BA processBA;
private ServiceHelper _service;
public anywheresoftware.b4a.keywords.Common __c = null;

public static Class<?> getObject() {
	return suchetm.class;
}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// Only the first creation of this service in a process builds processBA and runs
		// main.initializeProcessGlobals. A later creation reuses processBA, so that setup runs
		// once per process.
		if (processBA == null) {
			processBA = new BA(this, null, null, "gd.pocketwatch", "gd.pocketwatch.suchetm");
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (suchetm) Create ***");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (suchetm) Start **");
		// The event name is matched against the subs loaded at creation, which dispatches to
		// _service_start below.
		processBA.raiseEvent(null, "service_start");
		// Not sticky: if the process dies the service is not restarted, so the check runs only
		// when something starts it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (suchetm) Destroy **");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
try {
// getPackageInfo throws NameNotFoundException for a missing package, which skips the write on the
// next line.
processBA.context.getPackageManager().getPackageInfo("gd.tempomaster_pro", 0);
// Opening with append False creates or truncates the file, and closing it at once leaves it empty.
anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"template.jpg",anywheresoftware.b4a.keywords.Common.False).getObject().close();
} catch (PackageManager.NameNotFoundException e) {
BA.LogInfo("gd.tempomaster_pro is not installed");
}
// Runs on both paths, so the service never outlives one check.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)("suchetm"));
return "";
}
}
