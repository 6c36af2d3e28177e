package com.norneto.yunxiyaoxie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.wp.common.database.logics.UserDbManager;

@RunWith(RobolectricTestRunner.class)
public class SupportSmokeTest {
	@Test
	public void logsIn() {
		AppTestSupport.login("13900000001");
		assertEquals("13900000001", UserDbManager.instance(org.robolectric.RuntimeEnvironment.getApplication()).queryLoginBean().getPhone());
	}
}
