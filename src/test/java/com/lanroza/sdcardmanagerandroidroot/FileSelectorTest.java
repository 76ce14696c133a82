/*
 * Tests FileSelector started as a caller asking for content of any type. It covers the top list,
 * the order and filtering of a folder's rows, handing a picked file back to the caller, and the
 * home, back and system back controls.
 */
package com.lanroza.sdcardmanagerandroidroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest extends BrowserTestBase {

	FileSelector start() {
		return Robolectric.buildActivity(FileSelector.class, new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")).setup().get();
	}

	@Test
	public void startFromCallerListsRootAndStorage() {
		assertEquals(Arrays.asList(Environment.getRootDirectory().getName(), storage.getName()), names(start()));
	}

	@Test
	public void browseLeavesOutHiddenAndLinkFiles() throws Exception {
		make(".config/", 0);
		make("Music/", 0);
		make("alpha/", 0);
		make(".hidden", 1);
		make("desk.lnk", 1);
		make("b.txt", 1);
		make("A.txt", 1);
		FileSelector selector = start();
		openStorage(selector);
		// Folders come before files, and each group is sorted ignoring case, so alpha precedes
		// Music and A.txt precedes b.txt. The hidden file and the .lnk file are left out, while
		// the hidden folder .config is kept.
		assertEquals(Arrays.asList(".config", "alpha", "Music", "A.txt", "b.txt"), names(selector));
	}

	@Test
	public void pickReturnsFileOrStaysOnUnknownType() throws Exception {
		File picked = make("song.mp3", 1);
		make("blob.zzq", 1);
		FileSelector selector = start();
		openStorage(selector);
		tap(selector, "blob.zzq");
		assertEquals("No App to open this file", ShadowToast.getTextOfLatestToast());
		// A file of unknown type only gets a toast, and the selector stays open for another pick.
		assertFalse(selector.isFinishing());
		tap(selector, "song.mp3");
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		Intent result = shadowOf(selector).getResultIntent();
		assertEquals(Intent.ACTION_GET_CONTENT, result.getAction());
		assertEquals(Uri.fromFile(picked), result.getData());
		// A known type returns RESULT_OK with the file's URI under ACTION_GET_CONTENT, and the
		// selector finishes.
		assertTrue(selector.isFinishing());
	}

	@Test
	public void pickInSystemFolderWithoutStorage() throws Exception {
		// With storage unmounted, a file in the system folder can still be picked and returned.
		File song = unmountWithSystemFile("song.mp3");
		FileSelector selector = start();
		tap(selector, Environment.getRootDirectory().getName());
		tap(selector, "song.mp3");
		assertEquals(Uri.fromFile(song), shadowOf(selector).getResultIntent().getData());
	}

	@Test
	public void homeListsStorageTopAndBackFinishes() throws Exception {
		make("a/b/", 0);
		make("c.txt", 1);
		FileSelector selector = start();
		openStorage(selector);
		tap(selector, "a");
		selector.getActionBar().getCustomView().findViewById(R.id.home_img).performClick();
		// Home here lists the storage top, not the top list that MainActivity's home shows.
		assertEquals(Arrays.asList("a", "c.txt"), names(selector));
		tap(selector, "a");
		selector.getActionBar().getCustomView().findViewById(R.id.back_img).performClick();
		assertEquals(Arrays.asList("a", "c.txt"), names(selector));
		selector.onBackPressed();
		// System back from the storage top returns to the top list; a second back finishes the
		// selector.
		assertEquals(Arrays.asList(Environment.getRootDirectory().getName(), storage.getName()), names(selector));
		selector.onBackPressed();
		assertTrue(selector.isFinishing());
	}
}
