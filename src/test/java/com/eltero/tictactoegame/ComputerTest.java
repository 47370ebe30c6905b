/*
 * Drives the game against the computer through Robolectric, using GameTest's helpers to open the
 * menu, fill the name screen and tap cells. Each test then reads the board array arr, the cell
 * images, the result dialog and the shadow sound pool. In arr, 0 is an empty cell, 1 the
 * computer's mark and 2 the user's. Cell k, from 1 to 9, sits at row (k-1)/3 and column (k-1)%3,
 * so cell 6 is arr[1][2]. Several tests write arr directly before a tap so that one move decides
 * the game, and the result dialog's Continue button then stands between games.
 */
package com.eltero.tictactoegame;

import static com.eltero.tictactoegame.GameTest.clickContinue;
import static com.eltero.tictactoegame.GameTest.enter;
import static com.eltero.tictactoegame.GameTest.image;
import static com.eltero.tictactoegame.GameTest.names;
import static com.eltero.tictactoegame.GameTest.play;
import static com.eltero.tictactoegame.GameTest.result;
import static com.eltero.tictactoegame.GameTest.startGame;
import static com.eltero.tictactoegame.GameTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The game against the computer, the in-game menu and the sounds, from the menu's computer button.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputerTest {
	/**
	 * Expected image for each arr value, indexed by that value (empty, cross, dot), so under the
	 * default symbol the computer's 1 is drawn as a cross.
	 */
	private static final int[] MARKS = { R.drawable.default_button, R.drawable.default_cross,
			R.drawable.default_dot };

	/**
	 * Opens the game from the computer button with the first name blank and Cy as the second, the
	 * only name the screen asks for in this mode.
	 */
	private static TicTacToeActivity start() throws Exception {
		return startGame(R.id.StartComputerButton, "", "Cy");
	}

	/**
	 * Reads the static field mSoundPool of SoundManager by reflection and wraps it in
	 * Robolectric's shadow to ask which raw resources were played; f.get(null) works because the
	 * field is static, and each call rereads it.
	 */
	private static ShadowSoundPool sounds() throws Exception {
		java.lang.reflect.Field f = SoundManager.class.getDeclaredField("mSoundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(null));
	}

	/**
	 * Counts the computer's marks, the cells holding 1.
	 */
	private static int ones(TicTacToeActivity game) {
		int n = 0;
		for (int[] row : game.arr)
			for (int v : row)
				n += v == 1 ? 1 : 0;
		return n;
	}

	/**
	 * Opens the in-game options menu, clicks the list entry at index item (0 symbol, 1 names, 2
	 * sound, 3 help, 4 go back, as the tests use them), and idles the main looper so the click's
	 * handlers run before the caller asserts.
	 */
	private static void options(TicTacToeActivity game, int item) {
		shadowOf(game).clickMenuItem(game.MENU_OPTIONS);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Forgets the screens started so far. */
	private static void drain(TicTacToeActivity game) {
		// Each pass pops one intent from the started queue and one from the for-result queue, so
		// later checks on either queue see only screens started after this call.
		while (shadowOf(game).getNextStartedActivity() != null)
			shadowOf(game).getNextStartedActivityForResult();
	}

	@Test
	public void theNameScreenAsksForOneNameWhichBecomesPlayerTwo() throws Exception {
		TicTacToeActivity game = GameTest.openGame(R.id.StartComputerButton);
		SinglePlayerName screen = names(game, s -> {
			// In computer mode the first name field is hidden.
			assertEquals(View.GONE, s.findViewById(R.id.namep1).getVisibility());
			enter(s, "", "Cy");
		});
		// OK ends the name screen with result code 1, unlike cancel and back, which GameTest
		// expects to give 3 and RESULT_CANCELED.
		assertEquals(1, shadowOf(screen).getResultCode());
		// The one name typed goes to player two, and player one's label reads Computer.
		assertEquals("Cy", text(game, R.id.tvPlayer2Name));
		assertEquals("Computer", text(game, R.id.tvPlayer1Name));
	}

	@Test
	public void theComputerRepliesToEachMoveOnTheCellItMarks() throws Exception {
		TicTacToeActivity game = start();
		// Plays until a result dialog appears, each round tapping the lowest-numbered free cell;
		// it relies on a result showing before the board fills.
		while (result() == null) {
			int free = 1;
			while (game.arr[(free - 1) / 3][(free - 1) % 3] != 0)
				free++;
			int before = ones(game);
			play(game, free);
			// The reply count is checked only while no result shows, since a tap that ends the
			// game may get no reply.
			if (result() == null)
				assertEquals(before + 1, ones(game));
			// Every cell's image must match its arr value after each round, which catches a reply
			// stored in arr but drawn on another cell.
			for (int k = 1; k <= 9; k++)
				assertEquals(MARKS[game.arr[(k - 1) / 3][(k - 1) % 3]], image(game, k));
		}
	}

	@Test
	public void theComputerTakesItsWinBeforeABlockAndBlocksEachLineKind() throws Exception {
		TicTacToeActivity game = start();
		// The computer (1) can complete the top row at cell 3 while the user (2) threatens the
		// middle row at cell 6; CompGame must take the win and leave arr[1][2] empty.
		game.arr = new int[][] { { 1, 1, 0 }, { 2, 2, 0 }, { 0, 0, 0 } };
		game.CompGame();
		assertEquals(1, game.arr[0][2]);
		assertEquals(0, game.arr[1][2]);
		assertEquals("Computer Wins !!", shadowOf(result()).getMessage());

		// user lines: a row, a column, the (0,0)-(2,2) and the (0,2)-(2,0) diagonal
		int[][][] threats = { { { 1, 0 }, { 1, 1 }, { 1, 2 } }, { { 0, 1 }, { 1, 1 }, { 2, 1 } },
				{ { 0, 0 }, { 1, 1 }, { 2, 2 } }, { { 0, 2 }, { 1, 1 }, { 2, 0 } } };
		// For each line kind the user holds two cells on an otherwise empty board, and the
		// computer's only mark must land on the third, drawn as a cross at cell row*3+col+1; for
		// the last diagonal that is (2,0), cell 7.
		for (int[][] t : threats) {
			game.arr = new int[3][3];
			game.arr[t[0][0]][t[0][1]] = game.arr[t[1][0]][t[1][1]] = 2;
			game.CompGame();
			assertEquals(1, game.arr[t[2][0]][t[2][1]]);
			assertEquals(1, ones(game));
			assertEquals(R.drawable.default_cross, image(game, t[2][0] * 3 + t[2][1] + 1));
		}
	}

	@Test
	public void freeLinesScoreTheMapAndTheBestMoveTakesATopCell() throws Exception {
		TicTacToeActivity game = start();
		// The computer holds the top-left corner and the user the center.
		game.arr = new int[][] { { 1, 0, 0 }, { 0, 2, 0 }, { 0, 0, 0 } };
		game.analysis_array();
		game.f_e_map();
		// Taken cells score 0, and the top score, 3, falls on (0,1), (0,2), (1,0) and (2,0).
		assertArrayEquals(new int[][] { { 0, 3, 3 }, { 3, 0, 2 }, { 3, 2, 1 } }, game.map_arr);
		game.best_move();
		assertEquals(2, ones(game));
		// Those four cells were empty and only one 1 was added, so a sum of 1 means best_move put
		// its mark on one of the cells scored 3.
		assertEquals(1, game.arr[0][1] + game.arr[0][2] + game.arr[1][0] + game.arr[2][0]);
	}

	@Test
	public void resultsScoreAndPlayTheirSoundsAndAnOddCountLetsTheComputerOpen() throws Exception {
		TicTacToeActivity game = start();
		// The computer holds cells 1 and 2; the user's tap on 9 lets it complete the top row at
		// cell 3.
		game.arr = new int[][] { { 1, 1, 0 }, { 2, 0, 0 }, { 0, 0, 0 } };
		play(game, 9);
		assertEquals("Computer Wins !!", shadowOf(result()).getMessage());
		assertTrue(sounds().wasResourcePlayed(R.raw.yahoo));
		// The computer's win scores on player one's label.
		assertEquals("1", text(game, R.id.tvPlayer1Score));
		clickContinue();

		// With count 4 the user's winning tap on cell 3 is the fifth move; after Continue the odd
		// count makes the computer open the next game, which the single 1 asserted below shows.
		game.arr = new int[][] { { 2, 2, 0 }, { 1, 1, 0 }, { 0, 0, 0 } };
		game.count = 4;
		play(game, 3);
		assertEquals("Congrats. You have won !!", shadowOf(result()).getMessage());
		assertTrue(sounds().wasResourcePlayed(R.raw.applause));
		assertEquals("1", text(game, R.id.tvPlayer2Score));
		clickContinue();
		assertEquals(1, ones(game));

		// One cell is free; the tap on 9 fills the board with no line of three, so the draw dialog
		// shows, its message padded with spaces.
		game.arr = new int[][] { { 1, 2, 1 }, { 1, 2, 2 }, { 2, 1, 0 } };
		play(game, 9);
		assertEquals("    Game Draw !    ", shadowOf(result()).getMessage());
	}

	@Test
	public void newGameAsksForNamesAgainOnAFreshBoard() throws Exception {
		TicTacToeActivity game = start();
		play(game, 5);
		shadowOf(game).clickMenuItem(game.MENU_NEW_GAME);
		// The board is cleared at once, before the name screen gives its result.
		assertArrayEquals(new int[3][3], game.arr);
		assertEquals(R.drawable.default_button, image(game, 5));
		names(game, s -> enter(s, "", "Dee"));
		assertEquals("Dee", text(game, R.id.tvPlayer2Name));
	}

	@Test
	public void optionsChooseTheSymbolAndTurnTheSoundOff() throws Exception {
		TicTacToeActivity game = start();
		// An odd count makes the computer open the game that starts once a symbol is picked.
		game.count = 1;
		// Item 0 opens the symbol choice; its positive button saves symbol 1.
		options(game, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(game).getInt("symbol", -1));
		// On an odd count the computer opens the new game only once the symbol is picked, and no
		// mark from before stays drawn.
		int[] marks = { R.drawable.default_button, R.drawable.default_dot, R.drawable.default_cross };
		for (int k = 1; k <= 9; k++)
			assertEquals(marks[game.arr[(k - 1) / 3][(k - 1) % 3]], image(game, k));
		assertEquals(1, ones(game));
		// Taps the center unless the computer opened there, else cell 1, which is then free since
		// the computer has made only one mark.
		int free = game.arr[1][1] == 0 ? 5 : 1;
		play(game, free);
		assertEquals(R.drawable.default_cross, image(game, free));
		for (int k = 1; k <= 9; k++)
			if (game.arr[(k - 1) / 3][(k - 1) % 3] == 1)
				assertEquals(R.drawable.default_dot, image(game, k));

		// Item 2 turns sound off and saves 0, after which the same menu entry reads Turn Sound On.
		options(game, 2);
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(game).getInt("sound", -1));
		shadowOf(game).clickMenuItem(game.MENU_OPTIONS);
		assertEquals("Turn Sound On",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[2]);
	}

	@Test
	public void optionsPlayerNamesHelpAndGoBack() throws Exception {
		TicTacToeActivity game = start();
		// Clears screens started while opening, so the assertNull below sees only what the names
		// option starts.
		drain(game);
		options(game, 1);
		names(game, s -> enter(s, "", "Eve"));
		// The names option asked for just one name screen.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals("Eve", text(game, R.id.tvPlayer2Name));

		// Item 3 shows the help dialog, which its Done button closes.
		options(game, 3);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.btnDone).performClick();
		assertFalse(help.isShowing());

		drain(game);
		// Item 4 dismisses the options menu and starts no screen.
		options(game, 4);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void theMenuLoadsFourSoundsAndTheGamePlaysThemUnlessSoundIsOff() throws Exception {
		TicTacToeActivity game = start();
		// Opening the game plays the start sound.
		assertTrue(sounds().wasResourcePlayed(R.raw.start));
		// playSound ids 1 to 4 map to these raw resources; index 0 is unused.
		int[] sounds = { 0, R.raw.applause, R.raw.start, R.raw.explosion, R.raw.yahoo };
		for (int k = 1; k <= 4; k++) {
			SoundManager.playSound(k, 1);
			assertTrue(sounds().wasResourcePlayed(sounds[k]));
		}

		// Sound off is saved before the next game opens, so that game reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(GameConfig.KEY_SOUND, GameConfig.SOUND_OFF).commit();
		game = start();
		game.arr = new int[][] { { 2, 2, 0 }, { 1, 1, 0 }, { 0, 0, 0 } };
		play(game, 3);
		clickContinue();
		// These playbacks come from the pool in the field after the second start; none of the four
		// resources shows one there, though all four played in the first part of this test.
		for (int k = 1; k <= 4; k++)
			assertTrue(sounds().getResourcePlaybacks(sounds[k]).isEmpty());
	}
}
