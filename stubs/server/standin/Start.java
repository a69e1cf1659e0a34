// The start (README): runs the stand-in server, points the app at it, launches the app under Robolectric, the host,
// until BottomMenu shows the Index tab, and prints what that screen shows. Run it with -Dtest=Start.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hc.view.BottomMenu;
import com.hc.view.Index;
import com.hc.view.PalmtopVehManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("ipaddress", 0).edit()
				.putString("ip1", server.url(StandInServer.CS_PATH)).putString("ip2", server.url(StandInServer.WCS_PATH)).commit();
		Activity launch = Robolectric.buildActivity(PalmtopVehManageActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(launch).getNextStartedActivity();
		}
		BottomMenu menu = Robolectric.buildActivity(BottomMenu.class, next).setup().get();
		// Robolectric does not run a TabActivity's embedded activities: the host starts the current tab's own.
		Activity index = Robolectric.buildActivity(Index.class).setup().get();
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Screen: " + menu.getClass().getSimpleName() + ", tab " + menu.getTabHost().getCurrentTabTag() + ": " + index.getClass().getSimpleName());
		print(index.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
