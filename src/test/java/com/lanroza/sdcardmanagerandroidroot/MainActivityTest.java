/*
 * Tests MainActivity's browsing: the top list and action bar controls at start, and the overflow
 * menu flag. It also covers row order, folder counts and icons, and recycled rows. Navigation is
 * checked through back, the back image and home, as is opening a file with a viewer or showing a
 * toast when none matches.
 */
package com.lanroza.sdcardmanagerandroidroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BrowserTestBase {

	static void click(MainActivity activity, int imageId) {
		// The home and back images live in the action bar's custom view.
		activity.getActionBar().getCustomView().findViewById(imageId).performClick();
	}

	@Test
	public void startListsRootAndStorage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(Arrays.asList(Environment.getRootDirectory().getName(), storage.getName()), names(activity));
		assertNotNull(activity.getActionBar().getCustomView().findViewById(R.id.home_img));
		assertNotNull(activity.getActionBar().getCustomView().findViewById(R.id.back_img));
	}

	@Test
	public void startForcesOverflowButton() throws Exception {
		// The private field is set true on a ViewConfiguration before start; after start it reads
		// false, so the overflow button is forced on.
		Field menuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		menuKey.setAccessible(true);
		menuKey.setBoolean(ViewConfiguration.get(RuntimeEnvironment.getApplication()), true);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertFalse(menuKey.getBoolean(ViewConfiguration.get(activity)));
	}

	@Test
	public void browseListsFoldersThenFilesWithIcons() throws Exception {
		make("Beta/", 0);
		make("alpha/one.txt", 1);
		make("alpha/two.txt", 1);
		make("Zed.pdf", 1);
		make("photo.png", 1);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		openStorage(activity);
		// Folders come first, then files, each group sorted ignoring case.
		assertEquals(Arrays.asList("alpha", "Beta", "photo.png", "Zed.pdf"), names(activity));
		ListView list = list(activity);
		View alpha = list.getAdapter().getView(0, null, list);
		// A folder row shows how many entries it holds: alpha has two files, so 2.
		assertEquals("2", ((TextView) alpha.findViewById(R.id.file_dirc_count_text)).getText().toString());
		assertEquals(R.drawable.folder_icon, shadowOf(((ImageView) alpha.findViewById(R.id.img_file_icon)).getDrawable()).getCreatedFromResId());
		View photo = list.getAdapter().getView(2, null, list);
		BitmapDrawable thumbnail = (BitmapDrawable) ((ImageView) photo.findViewById(R.id.img_file_icon)).getDrawable();
		// An image file's icon is the file itself decoded as a bitmap, matched by its path.
		assertEquals(new File(storage, "photo.png").getPath(), shadowOf(thumbnail.getBitmap()).getCreatedFromPath());
		View pdf = list.getAdapter().getView(3, null, list);
		BitmapDrawable pdfIcon = (BitmapDrawable) ((ImageView) pdf.findViewById(R.id.img_file_icon)).getDrawable();
		// A PDF row gets a bitmap made from the pdf resource instead.
		assertEquals(R.drawable.pdf, shadowOf(pdfIcon.getBitmap()).getCreatedFromResId());
		tap(activity, "alpha");
		assertEquals(Arrays.asList("one.txt", "two.txt"), names(activity));
	}

	@Test
	public void recycledRowShowsEmptyFolderCount() throws Exception {
		make("empty/", 0);
		make("full/a.txt", 1);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		openStorage(activity);
		ListView list = list(activity);
		View row = list.getAdapter().getView(1, null, list);
		// Rows are empty then full. The full folder's row is reused to draw empty, so its count
		// must be redrawn, not left over.
		row = list.getAdapter().getView(0, row, list);
		assertEquals("0", ((TextView) row.findViewById(R.id.file_dirc_count_text)).getText().toString());
	}

	@Test
	public void backStepsUpThenFinishes() throws Exception {
		make("a/b/c.txt", 1);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		openStorage(activity);
		tap(activity, "a");
		tap(activity, "b");
		// Inside b the list shows c.txt; back returns to a, which lists b.
		activity.onBackPressed();
		assertEquals(Arrays.asList("b"), names(activity));
		click(activity, R.id.back_img);
		// The back image steps up once more, to the storage top, which lists a.
		assertEquals(Arrays.asList("a"), names(activity));
		activity.onBackPressed();
		assertEquals(Arrays.asList(Environment.getRootDirectory().getName(), storage.getName()), names(activity));
		// Back from the storage top shows the top list and keeps the activity open; only back from
		// the top list finishes it.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeShowsTopList() throws Exception {
		make("a/b/", 0);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		openStorage(activity);
		tap(activity, "a");
		click(activity, R.id.home_img);
		// Home from inside a folder jumps straight to the top list.
		assertEquals(Arrays.asList(Environment.getRootDirectory().getName(), storage.getName()), names(activity));
	}

	@Test
	public void openFileViewsItOrTellsNoApp() throws Exception {
		File text = make("note.txt", 1);
		make("data.zzq", 1);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		openStorage(activity);
		tap(activity, "note.txt");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(text), view.getData());
		// A text file starts ACTION_VIEW with its file URI and type text/plain.
		assertEquals("text/plain", view.getType());
		tap(activity, "data.zzq");
		assertEquals("No App to open this file", ShadowToast.getTextOfLatestToast());
		// An unknown extension shows a toast and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void openFileInSystemFolderWithoutStorage() throws Exception {
		// With storage unmounted, a file in the system folder still opens.
		File text = unmountWithSystemFile("note.txt");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		tap(activity, Environment.getRootDirectory().getName());
		tap(activity, "note.txt");
		assertEquals(Uri.fromFile(text), shadowOf(activity).getNextStartedActivity().getData());
	}
}
