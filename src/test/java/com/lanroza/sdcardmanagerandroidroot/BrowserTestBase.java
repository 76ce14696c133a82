package com.lanroza.sdcardmanagerandroidroot;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Mounts the external storage, makes files in it, and reads and taps list rows by their shown
 * name, as a user would.
 */
abstract class BrowserTestBase {

	File storage;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		storage = Environment.getExternalStorageDirectory();
	}

	/** Makes a file of the given size under storage, or a folder when the path ends in "/". */
	File make(String path, int size) throws IOException {
		File f = new File(storage, path);
		if (path.endsWith("/"))
			f.mkdirs();
		else
			FileUtils.writeByteArrayToFile(f, new byte[size]);
		return f;
	}

	/** Unmounts the storage, leaving the system folder the one top entry, and makes a file in it. */
	File unmountWithSystemFile(String name) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		File f = new File(Environment.getRootDirectory(), name);
		FileUtils.writeByteArrayToFile(f, new byte[1]);
		return f;
	}

	static ListView list(Activity activity) {
		return activity.findViewById(R.id.listView1);
	}

	/** The name text of each row, as the adapter draws it. */
	static List<String> names(ListView list, int textId) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		return names;
	}

	static List<String> names(Activity activity) {
		return names(list(activity), R.id.file_name_text);
	}

	static void tap(ListView list, int textId, String name) {
		list.performItemClick(null, names(list, textId).indexOf(name), 0);
	}

	static void tap(Activity activity, String name) {
		tap(list(activity), R.id.file_name_text, name);
	}

	void openStorage(Activity activity) {
		tap(activity, storage.getName());
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}
