// Stand-in for the B4A runtime's File (no registry serves it): the assets, the app's internal folder
// and chosen content (dir ContentDir, the file name its URI), with text readers and writers.
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class File {
	public static final String ContentDir = "ContentDir";
	private static final String AssetsDir = "AssetsDir";

	public static String getDirAssets() {
		return AssetsDir;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	private static InputStream open(String dir, String fileName) throws IOException {
		if (dir.equals(AssetsDir))
			return BA.applicationContext.getAssets().open(fileName);
		if (dir.equals(ContentDir))
			return BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName));
		return new java.io.FileInputStream(new java.io.File(dir, fileName));
	}

	public static boolean Exists(String dir, String fileName) {
		if (!dir.equals(AssetsDir) && !dir.equals(ContentDir))
			return new java.io.File(dir, fileName).exists();
		try {
			open(dir, fileName).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = open(dirSource, fileSource);
		OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		in.close();
		out.close();
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper wrapper = new InputStreamWrapper();
		wrapper.setObject(open(dir, fileName));
		return wrapper;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper wrapper = new OutputStreamWrapper();
		wrapper.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return wrapper;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void WriteLine(String line) throws IOException {
			getObject().write(line + "\n");
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
