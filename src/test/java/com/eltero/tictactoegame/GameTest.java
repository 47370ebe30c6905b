/*
 * Holds shared helpers and the tests for the two-player game. The helpers chain the path a user
 * takes: launch the manifest's launcher, tap a menu button, build TicTacToeActivity from the
 * intent that tap started, and answer the name screen it starts for a result. Tests then tap board
 * buttons and read back images, labels and the latest alert dialog. Cells are numbered 1 to 9 left
 * to right and top to bottom through CELLS, and arr uses 0 for empty, 1 for player one and 2 for
 * player two.
 */
package com.eltero.tictactoegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The two-player game and the name screen, started from the menu's Two Players button.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Button ids by cell number; index 0 is a placeholder so that CELLS[k] is cell k.
	 */
	static final int[] CELLS = { 0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7,
			R.id.b8, R.id.b9 };

	/**
	 * Builds the game from the intent the menu's tap started, so it carries the menu's GameConfig
	 * extra; setup() takes it through create, start and resume.
	 */
	static TicTacToeActivity openGame(int button) throws Exception {
		Intent i = MenuTest.tap(LaunchTest.launch().get(), button);
		return Robolectric.buildActivity(TicTacToeActivity.class, i).setup().get();
	}

	/** Opens the name screen that the game asked for, lets the user act, returns its result. */
	static SinglePlayerName names(TicTacToeActivity game, Consumer<SinglePlayerName> user) {
		// Must follow the game's request for the name screen; with no request,
		// getNextStartedActivityForResult gives null and reading .intent throws.
		Intent asked = shadowOf(game).getNextStartedActivityForResult().intent;
		SinglePlayerName s = Robolectric.buildActivity(SinglePlayerName.class, asked).setup().get();
		user.accept(s);
		// The test hands the screen's result code and data back to the game itself, as
		// onActivityResult would get them after a real return.
		shadowOf(game).receiveResult(asked, shadowOf(s).getResultCode(),
				shadowOf(s).getResultIntent());
		return s;
	}

	/**
	 * Fills both name fields and presses OK; in computer mode the first field is hidden but still
	 * set.
	 */
	static void enter(SinglePlayerName s, String name1, String name2) {
		((EditText) s.findViewById(R.id.namep1)).setText(name1);
		((EditText) s.findViewById(R.id.namep2)).setText(name2);
		s.findViewById(R.id.ok).performClick();
	}

	static TicTacToeActivity startGame(int button, String name1, String name2) throws Exception {
		TicTacToeActivity game = openGame(button);
		names(game, s -> enter(s, name1, name2));
		return game;
	}

	/**
	 * Taps cells in the order given, so moves alternate between the players as a user's would.
	 */
	static void play(Activity game, int... cells) {
		for (int k : cells)
			game.findViewById(CELLS[k]).performClick();
	}

	/**
	 * Identifies a cell's image by the drawable resource it was created from, which Robolectric's
	 * shadow records.
	 */
	static int image(Activity game, int cell) {
		return shadowOf(((ImageButton) game.findViewById(CELLS[cell])).getDrawable())
				.getCreatedFromResId();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The latest alert dialog, which is the result dialog right after a game ends.
	 */
	static AlertDialog result() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void clickContinue() {
		// AlertDialog delivers button clicks through a posted message, so the main looper is idled
		// for the click listener to run before the next assertion.
		result().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the interstitial of the menu or the game is loaded. */
	static boolean adLoaded(Activity screen) throws Exception {
		// Reads the field interstitial from the screen's own class, so the same helper serves the
		// menu and the game, each of which declares it.
		java.lang.reflect.Field f = screen.getClass().getDeclaredField("interstitial");
		f.setAccessible(true);
		return ((InterstitialAd) f.get(screen)).isLoaded();
	}

	/**
	 * A clear board has every cell back on the default image, clickable again, and arr all zero.
	 */
	private void assertClearBoard(TicTacToeActivity game) {
		for (int k = 1; k <= 9; k++) {
			assertEquals(R.drawable.default_button, image(game, k));
			assertTrue(game.findViewById(CELLS[k]).isClickable());
		}
		assertArrayEquals(new int[3][3], game.arr);
	}

	@Test
	public void bothNamesShowWithScoresZero() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		assertEquals("Ann", text(game, R.id.tvPlayer1Name));
		assertEquals("Bob", text(game, R.id.tvPlayer2Name));
		assertEquals("0", text(game, R.id.tvPlayer1Score));
		assertEquals("0", text(game, R.id.tvPlayer2Score));
	}

	@Test
	public void tapsAlternateCrossAndDotAndATakenCellTakesNoSecondTap() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		play(game, 1, 2);
		assertEquals(R.drawable.default_cross, image(game, 1));
		assertEquals(R.drawable.default_dot, image(game, 2));
		// A tapped cell stops being clickable, so a second tap on it changes nothing.
		assertFalse(game.findViewById(R.id.b1).isClickable());
		assertArrayEquals(new int[] { 1, 2, 0 }, game.arr[0]);
	}

	@Test
	public void threeInARowWinsAndScoresForTheWinner() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		// Ann (1) takes cells 1, 2 and 3, the top row, while Bob takes 4 and 5.
		play(game, 1, 4, 2, 5, 3);
		assertEquals("Congrats. Ann wins !!", shadowOf(result()).getMessage());
		// The result dialog can't be cancelled, so only its button moves on.
		assertFalse(shadowOf(result()).isCancelable());
		assertEquals("1", text(game, R.id.tvPlayer1Score));
		assertEquals("0", text(game, R.id.tvPlayer2Score));
	}

	@Test
	public void aFullBoardWithNoLineIsADraw() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		// Ann ends with 1, 3, 4, 8, 9 and Bob with 2, 5, 6, 7: no three in a line, and the ninth
		// tap fills the board.
		play(game, 1, 2, 3, 5, 4, 6, 8, 7, 9);
		assertEquals("    Game Draw !    ", shadowOf(result()).getMessage());
		assertEquals("0", text(game, R.id.tvPlayer1Score));
		assertEquals("0", text(game, R.id.tvPlayer2Score));
	}

	@Test
	public void continueClearsTheBoardBehindTheAdAndThenDirectlyKeepingScores() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		play(game, 1, 4, 2, 5, 3);
		// The game's interstitial is loaded before Continue; Continue shows it, and the board is
		// cleared once the stub closes the ad.
		assertTrue(adLoaded(game));
		clickContinue();
		assertFalse(adLoaded(game));
		assertClearBoard(game);

		// five moves were made, so player 2 opens this game
		play(game, 4, 1, 5, 2, 6);
		// Bob's taps on 4, 5 and 6 make the middle row.
		assertEquals("Congrats. Bob wins !!", shadowOf(result()).getMessage());
		// With the ad used up, Continue clears the board directly, and both scores are kept.
		clickContinue();
		assertClearBoard(game);
		assertEquals("1", text(game, R.id.tvPlayer1Score));
		assertEquals("1", text(game, R.id.tvPlayer2Score));
	}

	@Test
	public void theNameScreenRefusesABlankNameAndCancelOrBackOpensTheMenu() throws Exception {
		TicTacToeActivity game = openGame(R.id.StartHumanButton);
		SinglePlayerName names = names(game, s -> {
			for (String blank : new String[] { "", "   " }) {
				enter(s, "Ann", blank);
				// A blank or space-only second name is refused with a toast, and the screen stays
				// open.
				assertEquals("Plese Enter Your Name...", ShadowToast.getTextOfLatestToast());
				assertFalse(s.isFinishing());
			}
			// Cancel finishes the screen with code 3, after which the game starts the menu.
			s.findViewById(R.id.btnCancle).performClick();
		});
		assertEquals(3, shadowOf(names).getResultCode());
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// Showing the NAME_DIALOG_ID dialog starts the name screen for a result again, which
		// names() then picks up.
		game.showDialog(game.NAME_DIALOG_ID);
		// Back gives RESULT_CANCELED, which also leads the game to start the menu.
		names = names(game, s -> s.onBackPressed());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(names).getResultCode());
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSavedSkinShowsOnTheBoardAndPencilAndNotebookSetTheirBackground() throws Exception {
		// Each row holds the saved skin value, the expected empty, cross and dot images, and the
		// square's background resource, 0 where it has none.
		int[][] skins = { { 4, R.drawable.crimson_button, R.drawable.crimson_cross,
				R.drawable.crimson_dot, 0 },
				{ 7, R.drawable.blank, R.drawable.blank_cross, R.drawable.blank_dot,
						R.drawable.pencil_bg },
				{ 8, R.drawable.blank, R.drawable.notebook_cross, R.drawable.notebook_dot,
						R.drawable.notebook_bg } };
		for (int[] skin : skins) {
			// The skin is saved before launching, so each game is opened with it.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
					.edit().putInt(GameConfig.KEY_SKIN, skin[0]).commit();
			TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
			assertEquals(skin[1], image(game, 9));
			play(game, 1, 2);
			assertEquals(skin[2], image(game, 1));
			assertEquals(skin[3], image(game, 2));
			android.graphics.drawable.Drawable bg = game.findViewById(R.id.llSquare).getBackground();
			// A missing background counts as 0, which is what skin 4 expects.
			assertEquals(skin[4], bg == null ? 0 : shadowOf(bg).getCreatedFromResId());
		}
	}

	@Test
	public void backFromTheGameKeepsTheSavedSkin() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(GameConfig.KEY_SKIN, 5).commit();
		ActivityController<? extends Activity> menu = LaunchTest.launch();
		Intent started = MenuTest.tap(menu.get(), R.id.StartHumanButton);
		TicTacToeActivity game = Robolectric.buildActivity(TicTacToeActivity.class, started)
				.setup().get();
		// Back finishes the game, and its result code goes to the menu, whose onActivityResult
		// saves codes 0 to 8 as the skin; the test checks that the saved 5 and a false skin_manage
		// survive it.
		game.onBackPressed();
		assertTrue(game.isFinishing());
		shadowOf(menu.get()).receiveResult(started, shadowOf(game).getResultCode(), null);
		menu.pause().resume();
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(menu.get())
				.getInt(GameConfig.KEY_SKIN, -1));
		assertFalse(GameConfig.skin_manage);
	}

	@Test
	public void resultCheckFindsEachLineKindAndNoFalseWin() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		// One board per line kind, each held by 2: a row, a column and the two diagonals.
		int[][][] wins = { { { 0, 0, 0 }, { 2, 2, 2 }, { 0, 0, 0 } },
				{ { 0, 0, 2 }, { 0, 0, 2 }, { 0, 0, 2 } },
				{ { 2, 0, 0 }, { 0, 2, 0 }, { 0, 0, 2 } },
				{ { 0, 0, 2 }, { 0, 2, 0 }, { 2, 0, 0 } } };
		for (int[][] board : wins) {
			game.arr = board;
			// result_check(p) must find a line only for the player p who holds it.
			assertTrue(game.result_check(2));
			assertFalse(game.result_check(1));
		}
		// A full board with no line: every row, column and diagonal mixes 1 and 2.
		game.arr = new int[][] { { 2, 2, 1 }, { 1, 1, 2 }, { 2, 1, 2 } };
		assertFalse(game.result_check(2));
		assertFalse(game.result_check(1));
	}

	@Test
	public void theBoardIsFullOnlyWithNoEmptyCell() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		game.arr = new int[][] { { 2, 2, 1 }, { 1, 1, 2 }, { 2, 1, 2 } };
		assertTrue(game.arr_isFull());
		// One empty cell is enough for arr_isFull to be false.
		game.arr[2][2] = 0;
		assertFalse(game.arr_isFull());
	}

	@Test
	public void afterMoveReadsTheCellFromTheButtonTag() throws Exception {
		TicTacToeActivity game = startGame(R.id.StartHumanButton, "Ann", "Bob");
		for (int k = 1; k <= 9; k++) {
			game.arr = new int[3][3];
			// after_move is given only the button, so each of b1 to b9 must lead it to its own
			// cell: b6 writes 1 into arr[1][2] and nothing else.
			game.player = 1;
			game.after_move((ImageButton) game.findViewById(CELLS[k]));
			int[][] expected = new int[3][3];
			expected[(k - 1) / 3][(k - 1) % 3] = 1;
			assertArrayEquals(expected, game.arr);
		}
	}
}
