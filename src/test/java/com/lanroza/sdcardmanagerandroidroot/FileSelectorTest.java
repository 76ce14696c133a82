package com.lanroza.sdcardmanagerandroidroot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest extends BrowserTestBase {

	FileSelector start() {
		return Robolectric.buildActivity(FileSelector.class, new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")).setup().get();
	}

	@Test
	public void startFromCallerListsRootAndStorage() {
		assertEquals(Arrays.asList(Environment.getRootDirectory().getName(), storage.getName()), names(start()));
	}
}
