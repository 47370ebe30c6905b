/*
 * Tests WelcomeActivity, the main menu, through its buttons. Each tap is checked by the intent it
 * starts, and the GameConfig carried by a game intent as a serializable extra shows which mode,
 * symbol, skin and sound reached the game. Results from the theme picker go back through
 * receiveResult followed by pause and resume, and the menu's onActivityResult saves the returned
 * code as the skin. setUp resets the static GameConfig.skin_manage, which building a new activity
 * does not reset.
 */
package com.eltero.tictactoegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main menu's buttons, the theme picker and the help screen, from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ActivityController<? extends Activity> controller;
	private WelcomeActivity menu;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		GameConfig.skin_manage = false;
	}

	private void open() throws Exception {
		controller = LaunchTest.launch();
		menu = (WelcomeActivity) controller.get();
	}

	/** Taps a menu button and returns the screen it started, or null. */
	static Intent tap(Activity a, int id) {
		// Drains screens started earlier, so the intent returned is the one this tap started, or
		// null if it started none.
		while (shadowOf(a).getNextStartedActivity() != null)
			;
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private Class<?> screenOf(Intent i) throws Exception {
		return Class.forName(i.getComponent().getClassName());
	}

	private GameConfig configOf(Intent game) {
		return (GameConfig) game.getSerializableExtra(GameConfig.CONFIG);
	}

	/** Hands a finished screen's result back to the menu, which then resumes. */
	private void returnResult(Intent started, Activity from) {
		// The finished screen's result code is handed to the menu by the test, and pause then
		// resume runs the menu's onResume as after a real return.
		shadowOf(menu).receiveResult(started, shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
		controller.pause().resume();
	}

	@Test
	public void twoPlayersOpensTheGameInHumanModeWithTheSavedSettings() throws Exception {
		// Mode is saved as 1 beforehand; Two Players must still send mode 0 and save MODE_HUMAN,
		// while symbol, skin and sound come from the saved values.
		prefs.edit().putInt(GameConfig.KEY_MODE, 1).putInt(GameConfig.KEY_SKIN, 3)
				.putInt(GameConfig.KEY_SYMBOL, 1).putInt(GameConfig.KEY_SOUND, 0).commit();
		open();
		Intent game = tap(menu, R.id.StartHumanButton);
		assertEquals(TicTacToeActivity.class, screenOf(game));
		assertEquals("GameConfig [mode=0, symbol=1, skin=3, sound=0]", configOf(game).toString());
		assertEquals(GameConfig.MODE_HUMAN, prefs.getInt(GameConfig.KEY_MODE, -1));
	}

	@Test
	public void againstTheComputerOpensTheGameInComputerMode() throws Exception {
		open();
		Intent game = tap(menu, R.id.StartComputerButton);
		assertEquals(TicTacToeActivity.class, screenOf(game));
		// With nothing saved, the config carries symbol 0, skin 0 and sound 1.
		assertEquals("GameConfig [mode=1, symbol=0, skin=0, sound=1]", configOf(game).toString());
		assertEquals(GameConfig.MODE_COMPUTER, prefs.getInt(GameConfig.KEY_MODE, -1));
	}

	@Test
	public void themesMarksTheSavedSkinAndTheChosenOneReachesTheNextGame() throws Exception {
		open();
		Intent pick = tap(menu, R.id.SettingsButton);
		Select_Theme theme = Robolectric.buildActivity(Select_Theme.class, pick).setup().get();
		// Default is marked because no skin is saved yet; tapping Crimson closes the picker, and
		// once its result reaches the menu, skin 4 is saved and sent with the next game.
		assertEquals(View.VISIBLE, theme.findViewById(R.id.ivDefault1).getVisibility());
		theme.findViewById(R.id.rlCrimson).performClick();
		assertTrue(theme.isFinishing());
		returnResult(pick, theme);
		assertEquals(4, prefs.getInt(GameConfig.KEY_SKIN, -1));
		assertEquals(4, configOf(tap(menu, R.id.StartHumanButton)).getSkin());

		// A menu recreated while the picker was open gets the result before onResume.
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).create().start()
				.get();
		again.onActivityResult(0, 2, null);
		assertEquals(2, prefs.getInt(GameConfig.KEY_SKIN, -1));
	}

	@Test
	public void backFromThemesKeepsTheSavedSkin() throws Exception {
		prefs.edit().putInt(GameConfig.KEY_SKIN, 6).commit();
		open();
		Intent pick = tap(menu, R.id.SettingsButton);
		Select_Theme theme = Robolectric.buildActivity(Select_Theme.class, pick).setup().get();
		// Back from the picker leaves the saved skin 6, skin_manage false, and 6 in the next
		// game's config.
		theme.onBackPressed();
		returnResult(pick, theme);
		assertEquals(6, prefs.getInt(GameConfig.KEY_SKIN, -1));
		assertFalse(GameConfig.skin_manage);
		assertEquals(6, configOf(tap(menu, R.id.StartHumanButton)).getSkin());
	}

	@Test
	public void eachResultCodeIsStoredAsTheSkinAndAnOtherCodeKeepsTheLast() throws Exception {
		open();
		// Codes 0 to 8 are each saved as the skin; code 9 is ignored, so 8 stays.
		for (int code = 0; code <= 8; code++) {
			menu.onActivityResult(0, code, null);
			assertEquals(code, prefs.getInt(GameConfig.KEY_SKIN, -1));
		}
		menu.onActivityResult(0, 9, null);
		assertEquals(8, prefs.getInt(GameConfig.KEY_SKIN, -1));
	}

	@Test
	public void thePickerMarksOnlyTheSavedSkinAndDefaultForAnOtherValue() {
		int[] markers = { R.id.ivDefault1, R.id.ivBabyBlue1, R.id.ivSweetPink1, R.id.ivWarmGreen1,
				R.id.ivCrimson1, R.id.ivSunnyYellow1, R.id.ivRegalMegenta1, R.id.ivPencil1,
				R.id.ivNoteBook1 };
		for (int saved = 0; saved <= 9; saved++) {
			prefs.edit().putInt(GameConfig.KEY_SKIN, saved).commit();
			Select_Theme theme = Robolectric.buildActivity(Select_Theme.class).setup().get();
			for (int k = 0; k < markers.length; k++) {
				// Saved values 0 to 8 mark the matching entry in markers' order; saved 9 marks
				// Default, so k == 0 is then the only visible marker.
				boolean marked = k == (saved == 9 ? 0 : saved);
				assertEquals(marked, theme.findViewById(markers[k]).getVisibility() == View.VISIBLE);
			}
		}
	}

	@Test
	public void helpShowsItsTextAndDoneOrBackOpensAFreshMenu() throws Exception {
		open();
		Intent help = tap(menu, R.id.HelpButton);
		assertEquals(Help.class, screenOf(help));
		// Help finishes the menu, so both Done and back start a new one.
		assertTrue(menu.isFinishing());
		Help screen = Robolectric.buildActivity(Help.class, help).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.tvHelpDescription)).getText().length() > 0);
		assertEquals(WelcomeActivity.class, screenOf(tap(screen, R.id.btnDone)));
		assertTrue(screen.isFinishing());

		// A second Help screen is built from the same intent to check back apart from Done.
		screen = Robolectric.buildActivity(Help.class, help).setup().get();
		screen.onBackPressed();
		assertEquals(WelcomeActivity.class, screenOf(shadowOf(screen).getNextStartedActivity()));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void quitFinishesTheMenu() throws Exception {
		open();
		tap(menu, R.id.QuitButton);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void backAsksBeforeExitingAndNoKeepsTheMenu() throws Exception {
		open();
		// Back shows a confirmation dialog; No keeps the menu and Yes finishes it, each after the
		// looper is idled so the click is handled.
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void eachScreenOpensBehindTheAdAndDirectlyOnceTheAdIsUsed() throws Exception {
		int[] buttons = { R.id.StartHumanButton, R.id.StartComputerButton, R.id.SettingsButton,
				R.id.HelpButton };
		Class<?>[] screens = { TicTacToeActivity.class, TicTacToeActivity.class,
				Select_Theme.class, Help.class };
		// On a fresh menu each button reaches its screen and uses up the loaded interstitial; on
		// another fresh menu Settings uses the ad first, and the button then reaches its screen
		// with no ad.
		for (int k = 0; k < buttons.length; k++) {
			open();
			assertTrue(GameTest.adLoaded(menu));
			assertEquals(screens[k], screenOf(tap(menu, buttons[k])));
			assertFalse(GameTest.adLoaded(menu));

			open();
			tap(menu, R.id.SettingsButton);
			assertEquals(screens[k], screenOf(tap(menu, buttons[k])));
		}
	}
}
