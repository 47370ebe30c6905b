/*
 * Finds the launcher activity the way the system does, asking the package manager for the
 * package's launch intent, then builds and sets up that activity with Robolectric. GameTest and
 * MenuTest start every flow from launch().
 */
package com.eltero.tictactoegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: the launcher activity of the packaged manifest opens the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Starts the manifest's launcher activity, as the host does. */
	static ActivityController<? extends Activity> launch() throws Exception {
		// Gives null if the manifest declares no launcher for this package, and the next line then
		// throws.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.eltero.tictactoegame");
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	@Test
	public void launcherOpensTheMainMenuWithItsFiveButtons() throws Exception {
		Activity menu = launch().get();
		// The launcher must be the menu, and each of the five buttons must be shown with some
		// text.
		assertEquals(WelcomeActivity.class, menu.getClass());
		int[] ids = { R.id.StartHumanButton, R.id.StartComputerButton, R.id.SettingsButton,
				R.id.HelpButton, R.id.QuitButton };
		for (int id : ids) {
			Button b = (Button) menu.findViewById(id);
			assertTrue(b.isShown());
			assertTrue(b.getText().length() > 0);
		}
	}
}
