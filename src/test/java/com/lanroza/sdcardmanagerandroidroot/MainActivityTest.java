package com.lanroza.sdcardmanagerandroidroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BrowserTestBase {

	@Test
	public void startListsRootAndStorage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(Arrays.asList(Environment.getRootDirectory().getName(), storage.getName()), names(activity));
		assertNotNull(activity.getActionBar().getCustomView().findViewById(R.id.home_img));
		assertNotNull(activity.getActionBar().getCustomView().findViewById(R.id.back_img));
	}
}
