/*
 * Runs every file-operation test twice: once on MainActivity started with ACTION_MAIN, and once on
 * FileSelector started with ACTION_GET_CONTENT. Each test works through the UI. It long-presses a
 * row, taps an operation in the dialog by its shown name, and types into the name dialog before
 * pressing a button. It then checks the files on storage, the latest toast and the refreshed list.
 */
package com.lanroza.sdcardmanagerandroidroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Each activity holds its own copy of every file operation, so each test runs on both.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FileOperationsTest extends BrowserTestBase {

	/**
	 * The name pattern labels each run by its activity class, so a failure shows which activity
	 * broke.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> activities() {
		return Arrays.asList(new Object[][] {
			{ MainActivity.class, Intent.ACTION_MAIN },
			{ FileSelector.class, Intent.ACTION_GET_CONTENT } });
	}

	/**
	 * Set from one row of activities(); type picks the activity class to build and action the
	 * intent it is started with.
	 */
	private final Class<? extends Activity> type;
	private final String action;

	public FileOperationsTest(Class<? extends Activity> type, String action) {
		this.type = type;
		this.action = action;
	}

	Activity start() {
		// setup() takes the activity through create, start and resume, so the list is drawn before
		// any test reads it.
		return Robolectric.buildActivity(type, new Intent(action)).setup().get();
	}

	/** Starts the activity with the storage's top listed. */
	Activity startInStorage() {
		Activity activity = start();
		openStorage(activity);
		return activity;
	}

	static void longPress(Activity activity, String name) {
		ListView list = list(activity);
		// The index comes from the shown names, so a name not on screen gives -1. The row view
		// passed is null, as in tap.
		list.getOnItemLongClickListener().onItemLongClick(list, null, names(activity).indexOf(name), 0);
	}

	/** Long-presses the row and taps the operation in the dialog. */
	static void choose(Activity activity, String name, String operation) {
		longPress(activity, name);
		// Reads the latest dialog shown, so this must follow longPress with no other dialog opened
		// in between.
		tap((ListView) latestDialog().findViewById(R.id.dialog_listview), R.id.text_dialog_item_name, operation);
	}

	/** Types into the open name dialog and presses OK or Cancel. */
	static void answer(String text, int buttonId) {
		// Expects the latest dialog to be the name dialog holding edit_rename; on any other dialog
		// findViewById finds nothing to type into.
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.edit_rename)).setText(text);
		dialog.findViewById(buttonId).performClick();
	}

	@Test
	public void longPressDialogListsOperations() throws Exception {
		make("a.txt", 1);
		Activity activity = startInStorage();
		longPress(activity, "a.txt");
		Dialog dialog = latestDialog();
		// The long-press dialog is titled with the pressed row's name.
		assertEquals("a.txt", shadowOf(dialog).getTitle().toString());
		ListView options = dialog.findViewById(R.id.dialog_listview);
		assertEquals(Arrays.asList("Create Folder", "Detail", "Copy", "Paste", "Move", "Rename", "Share", "Delete"),
				names(options, R.id.text_dialog_item_name));
		// Row 7 is Delete, the last of the eight operations checked above.
		ImageView icon = options.getAdapter().getView(7, null, options).findViewById(R.id.img_dialog_icon);
		assertEquals(R.drawable.ic_delete, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void createFolderMakesItFailsOrCancels() throws Exception {
		make("docs/", 0);
		Activity activity = startInStorage();
		choose(activity, "docs", "Create Folder");
		answer("new", R.id.btn_ok);
		assertTrue(new File(storage, "docs/new").isDirectory());
		assertEquals("new is created", ShadowToast.getTextOfLatestToast());
		choose(activity, "docs", "Create Folder");
		// The name asks for a folder under a parent that does not exist, and the test expects the
		// failure toast.
		answer("missing/deeper", R.id.btn_ok);
		assertEquals("Fail to create folder", ShadowToast.getTextOfLatestToast());
		choose(activity, "docs", "Create Folder");
		// Cancel makes nothing and closes the dialog.
		answer("other", R.id.btn_cancel);
		assertFalse(new File(storage, "docs/other").exists());
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void detailsShowTreeSizeAndFlags() throws Exception {
		make("docs/a.bin", 1024);
		make("docs/sub/b.bin", 1536);
		make("empty.txt", 0);
		Activity activity = startInStorage();
		choose(activity, "docs", "Detail");
		assertEquals("Details", shadowOf(latestDialog()).getTitle().toString());
		// The size counts the whole tree: 1024 + 1536 = 2560 bytes, and 2560 / 1024 = 2.5 KB.
		assertEquals("Name: docs\nSize: 2.5 KB\nReadable: true\nWritable: true\nExecutable: true\n",
				((TextView) latestDialog().findViewById(R.id.text_dialog_message)).getText().toString());
		choose(activity, "empty.txt", "Detail");
		// An empty file shows a bare 0 with no unit.
		assertTrue(((TextView) latestDialog().findViewById(R.id.text_dialog_message)).getText().toString().contains("Size: 0\n"));
	}

	@Test
	public void copyThenPasteOntoFolderOrFile() throws Exception {
		make("a.txt", 3);
		make("dst/b.txt", 1);
		make("tree/sub/f.txt", 2);
		Activity activity = startInStorage();
		// Paste before any Copy or Move only shows a toast.
		choose(activity, "a.txt", "Paste");
		assertEquals("Select file to copy!", ShadowToast.getTextOfLatestToast());
		choose(activity, "a.txt", "Copy");
		// Pasting onto a folder copies into that folder, and Copy leaves the source in place.
		choose(activity, "dst", "Paste");
		assertEquals("Pasted!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, new File(storage, "dst/a.txt").length());
		assertTrue(new File(storage, "a.txt").exists());
		choose(activity, "tree", "Copy");
		tap(activity, "dst");
		// Pasting onto a file puts the copy in that file's folder, and a copied folder brings its
		// whole tree.
		choose(activity, "b.txt", "Paste");
		assertEquals(2, new File(storage, "dst/tree/sub/f.txt").length());
		// After the paste the list shows dst, with the folder first and then the files.
		assertEquals(Arrays.asList("tree", "a.txt", "b.txt"), names(activity));
	}

	@Test
	public void moveThenPasteMovesIt() throws Exception {
		make("a.txt", 1);
		make("dst/", 0);
		Activity activity = startInStorage();
		choose(activity, "a.txt", "Move");
		choose(activity, "dst", "Paste");
		assertFalse(new File(storage, "a.txt").exists());
		assertTrue(new File(storage, "dst/a.txt").isFile());
		// Move removes the source, and the refreshed list shows only dst.
		assertEquals(Arrays.asList("dst"), names(activity));
	}

	@Test
	public void renameKeepsFolder() throws Exception {
		make("a.txt", 1);
		Activity activity = startInStorage();
		choose(activity, "a.txt", "Rename");
		// The rename dialog opens filled with the current name.
		assertEquals("a.txt", ((EditText) latestDialog().findViewById(R.id.edit_rename)).getText().toString());
		answer("b.txt", R.id.btn_ok);
		assertEquals("File Renamed!", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(storage, "b.txt").isFile());
		// The rename stays in the same folder, and the list shows the new name in place of the
		// old.
		assertEquals(Arrays.asList("b.txt"), names(activity));
	}

	@Test
	public void shareSendsStreamThroughChooser() throws Exception {
		File file = make("a.txt", 1);
		Activity activity = startInStorage();
		choose(activity, "a.txt", "Share");
		// Share starts a chooser titled Share, wrapping an ACTION_SEND that carries the file as a
		// stream.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("text/plain", send.getType());
	}

	@Test
	public void deleteRemovesFileOrFolderTree() throws Exception {
		make("tree/sub/f.txt", 1);
		make("a.txt", 1);
		make("keep.txt", 1);
		Activity activity = startInStorage();
		choose(activity, "tree", "Delete");
		assertEquals("File Deleted!", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(storage, "tree").exists());
		choose(activity, "a.txt", "Delete");
		assertEquals(Arrays.asList("keep.txt"), names(activity));
		// A folder the app may not read lists as null.
		File unreadable = new File(make("locked/", 0).getPath()) {
			// list() returning null is how File reports a folder it cannot read.
			@Override
			public String[] list() {
				return null;
			}
		};
		// Each activity has its own public static delete(File), found by reflection on the run's
		// type and invoked with no target. The folder must still be removed when its listing is
		// null.
		type.getMethod("delete", File.class).invoke(null, unreadable);
		assertFalse(unreadable.exists());
	}

	@Test
	public void operationsOnTopListKeepIt() throws Exception {
		// Started without opening storage, so the top list of system folder and storage is shown.
		Activity activity = start();
		List<String> top = names(activity);
		shadowOf(activity).clickMenuItem(R.id.menu_c_folder);
		// With the top list shown, the Create Folder menu item opens no dialog.
		assertNull(latestDialog());
		choose(activity, storage.getName(), "Create Folder");
		answer("new", R.id.btn_ok);
		assertTrue(new File(storage, "new").isDirectory());
		// The folder is made inside storage, yet the top list stays on screen unchanged.
		assertEquals(top, names(activity));
	}

	@Test
	public void optionsMenuActsNowOrOnNextTap() throws Exception {
		make("a.txt", 1);
		make("dst/", 0);
		Activity activity = startInStorage();
		Menu menu = new RoboMenu(activity);
		// The menu is built into a RoboMenu so its titles can be read.
		activity.onCreateOptionsMenu(menu);
		assertEquals("Delete", menu.getItem(7).getTitle().toString());
		shadowOf(activity).clickMenuItem(R.id.menu_copy);
		// After menu Copy, the next tap picks a.txt as the source instead of opening it.
		tap(activity, "a.txt");
		// A tap on a folder, with no operation armed, opens it, so the menu Paste below goes into
		// dst.
		tap(activity, "dst");
		shadowOf(activity).clickMenuItem(R.id.menu_paste);
		assertTrue(new File(storage, "dst/a.txt").isFile());
		shadowOf(activity).clickMenuItem(R.id.menu_c_folder);
		answer("made", R.id.btn_ok);
		assertEquals(Arrays.asList("made", "a.txt"), names(activity));
		shadowOf(activity).clickMenuItem(R.id.menu_delete);
		// After menu Delete, the next tap deletes the tapped row.
		tap(activity, "a.txt");
		assertEquals(Arrays.asList("made"), names(activity));
	}
}
