package com.hc;

import static org.junit.Assert.*;

import com.hc.view.PalmtopVehManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void launches() {
		assertNotNull(Robolectric.buildActivity(PalmtopVehManageActivity.class).setup().get());
	}
}
