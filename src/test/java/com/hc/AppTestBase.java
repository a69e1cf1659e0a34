package com.hc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.hc.view.PersonalInfor;
import com.hc.view.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Starts the stand-in server in-process and points the app's ipaddress settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port. Each test gets a fresh server, so the stored data starts anew.
		server = StandInServer.start(0);
		app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the app reads these addresses at once.
		app.getSharedPreferences("ipaddress", 0).edit().putString("ip1", server.url(StandInServer.CS_PATH))
				.putString("ip2", server.url(StandInServer.WCS_PATH)).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper while the app's threads talk to the server, until cond holds (at most 15 s). */
	protected boolean waitFor(Callable<Boolean> cond) throws Exception {
		// 300 rounds of 50 ms is the 15 s limit. Each idle runs what the app's threads have posted
		// to the main looper.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** lets the app's threads finish work that is expected to change nothing: rounds of 50 ms, moving the clock by step each round */
	protected void settle(int rounds, Duration step) throws Exception {
		for (int i = 0; i < rounds; i++) {
			// idleFor moves the clock so delayed posts fall due; with Duration.ZERO only what is
			// already due runs.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			Thread.sleep(50);
		}
	}

	/** PersonalInfor's login page: types and taps 登录 */
	protected PersonalInfor tryLogin(String user, String pwd) {
		// A new activity on every call; none is reused.
		PersonalInfor p = Robolectric.buildActivity(PersonalInfor.class).setup().get();
		((EditText) p.findViewById(R.id.login_edit_user)).setText(user);
		((EditText) p.findViewById(R.id.login_edit_passwd)).setText(pwd);
		p.findViewById(R.id.login_button_register).performClick();
		return p;
	}

	/** a login that succeeds, as a user does it: GetDataThread has fetched the licence/car and closed the screen */
	protected void login(String user, String pwd) throws Exception {
		PersonalInfor p = tryLogin(user, pwd);
		// The screen closing is the only success signal waited for.
		assertTrue("login of " + user, waitFor(() -> p.isFinishing()));
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
