/*
 * Runs a tic-tac-toe board of nine image buttons, played between two people or against a simple
 * computer opponent, with scores, sounds, a player-name screen and ads. A tap goes through
 * button_listener to after_move, which writes the mark into the 3x3 arr, checks for a win or a
 * draw and, against the computer, starts CompGame. CompGame rebuilds analysis_arr from arr, tries
 * to win, then to block, and otherwise picks a cell from the map_arr scores. Its chosen cell goes
 * back through comp_play into after_move. The shared counter count decides whose turn it is and
 * who opens the next game, and onCreate must bind the views before setup_game and new_game use
 * them.
 */
package com.eltero.tictactoegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TicTacToeActivity extends Activity{
	
	static final String TAG = "TicTacToeActivity";
	/**
	 * Bound for playCount: finished games are counted from 0 up to this value and then the count
	 * restarts at 0, so one cycle has 11 steps.
	 */
	static final int PAGE_AD_INTERVAL = 10;
	private GameConfig config;
	/**
	 * Skin index copied from the config by setupSkin; being static, it is shared by every instance
	 * of the activity.
	 */
	public static int skin = 0;
	int couVal = 0;
	private boolean soundOn = true;
	SharedPreferences prefs;
	int playCount = 0;
	/**
	 * Total moves by both sides across all games; it is only ever incremented, so its parity picks
	 * the player in two-player games and, in new_game, whether the computer opens.
	 */
	int count = 0;
	private InterstitialAd interstitial;
	/**
	 * Set to 101 by the Continue button in show_result; the interstitial close handler reads it to
	 * choose between starting the next game and loading another ad.
	 */
	private int id;
	
	/**
	 * commit writes synchronously, so the value is stored before this returns; used for the sound
	 * and symbol choices.
	 */
	private void editPreference(String key, int value) {

		SharedPreferences.Editor editPrefs = prefs.edit();
		editPrefs.putInt(key, value);
		editPrefs.commit();
	}
		
	/**
	 * Any code other than these four gives the empty string.
	 */
	private String getErrorReason(int errorCode) {
	    String errorReason = "";
	    switch (errorCode) {
	      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	        errorReason = "Internal error";
	        break;
	      case AdRequest.ERROR_CODE_INVALID_REQUEST:
	        errorReason = "Invalid request";
	        break;
	      case AdRequest.ERROR_CODE_NETWORK_ERROR:
	        errorReason = "Network Error";
	        break;
	      case AdRequest.ERROR_CODE_NO_FILL:
	        errorReason = "No fill";
	        break;
	    }
	    return errorReason;
	  }
	
	/**
	 * Keeps the flag and the config in step and persists the config's sound constant under
	 * KEY_SOUND.
	 */
	private void setSound(boolean bn) {
		soundOn = bn;
		if (soundOn)
			config.setSound(GameConfig.SOUND_ON);
		else
			config.setSound(GameConfig.SOUND_OFF);
		editPreference(GameConfig.KEY_SOUND, config.getSound());
	}
	
	/**
	 * showDialog shows nothing here: onCreateDialog launches the name screen and returns null, and
	 * a null dialog is not kept, so each call opens the name screen again.
	 */
	private void setupMode() {
		game_mode = config.getMode();
		showDialog(NAME_DIALOG_ID);
		Log.d("tag1", "Setup Mode....");

	}

	/**
	 * Resets all nine buttons to the skin's blank cell image, which is what clears the previous
	 * game's marks; new_game does not touch the images. Only skins 7 and 8 change the board
	 * background.
	 */
	private void setupSkin() {
		skin = config.getSkin();
		LinearLayout llSquare = (LinearLayout)findViewById(R.id.llSquare);
		if(skin == 7){
			llSquare.setBackgroundResource(R.drawable.pencil_bg);
		}
		else if(skin == 8){
			Log.d("tag55","skin 7 selected....");
			llSquare.setBackgroundResource(R.drawable.notebook_bg);
		}
		b1.setImageResource(config.getSkinButton());
		b2.setImageResource(config.getSkinButton());
		b3.setImageResource(config.getSkinButton());
		b4.setImageResource(config.getSkinButton());
		b5.setImageResource(config.getSkinButton());
		b6.setImageResource(config.getSkinButton());
		b7.setImageResource(config.getSkinButton());
		b8.setImageResource(config.getSkinButton());
		b9.setImageResource(config.getSkinButton());

		skin_dot = config.getSkinDot();
		skin_cross = config.getSkinCross();

	}

	private void setupSound() {
		Log.d("tag1", "Setup Sound....");
		if (config.getSound() == GameConfig.SOUND_ON)
			soundOn = true;
		else
			soundOn = false;

	}

	private void setupSymbol() {
		user_symbol = config.getSymbol();
		Log.d("tag1", "Setup Symbol....");

	}

	/**
	 * Order matters: setupSkin needs the bound buttons, and setupMode must set game_mode before
	 * new_game decides whether the computer moves first.
	 */
	private void setup_game() {
		Log.d("tag1", "Setup Game....");
		setupSkin();
		setupSymbol();
		setupSound();
		setupMode();
	}

	/**
	 * The computer always plays as player 1. It takes a winning move first, then blocks two human
	 * marks in a line, otherwise plays the highest map_arr score; count is bumped so the move
	 * parity stays in step with the human's taps.
	 */
	public void CompGame() {
		player = 1;
		count++;
		analysis_array();

		if (easy_move_win()) {

		} else if (easy_move_block()) {

		} else {

			// f_e_map reads the line counts just rebuilt, and best_move reads the map it fills.
			f_e_map(); 
			best_move();

		}
	}

	/**
	 * Records the move of the current player, then settles the turn. A computer move re-enters
	 * here as player 1, so it never triggers another computer move.
	 */
	public void after_move(ImageButton a) {
		
		// The button tag holds its cell number 1-9
		char temp = ((CharSequence)a.getTag()).charAt(0);
		// Turns the digit tag into a cell number n; the ranges give the row and (n-1)%3 the
		// column, e.g. tag "6" gives row 1, column 5%3 = 2.
		temp -= '0';
		
		if(player == 1){
			if(temp < 4)
				arr[0][temp-1] = 1;
			else if(temp < 7)
				arr[1][(temp-1)%3] = 1;
			else if(temp < 10)
				arr[2][(temp-1)%3] = 1;
		}
		else{
			if(temp < 4)
				arr[0][temp-1] = 2;
			else if(temp < 7)
				arr[1][(temp-1)%3] = 2;
			else if(temp < 10)
				arr[2][(temp-1)%3] = 2;
		}
			
		boolean result = result_check(player);
		if(result){
			if(player == 1){
				set_score(1);
				// In computer mode player 1 is the computer, so its win uses the other message and
				// sound.
				if(game_mode == GameConfig.MODE_HUMAN){
					show_result("Congrats. "+player_name_1+" wins !!");
					if(soundOn){
						SoundManager.playSound(SoundManager.APPLAUSE, 1);
					}
				}	
				else{
					show_result("Computer Wins !!");
					if(soundOn){
						SoundManager.playSound(SoundManager.YAHOO, 1);
					}
				}
			}
			else{
				set_score(2);
				if(game_mode == GameConfig.MODE_HUMAN){
					show_result("Congrats. "+player_name_2+" wins !!");
					if(soundOn){
						SoundManager.playSound(SoundManager.YAHOO, 1);
					}
				}
				else{
					show_result("Congrats. You have won !!");
					if(soundOn){
						SoundManager.playSound(SoundManager.APPLAUSE, 1);
					}
				}
			}
		}
		else if(!result && arr_isFull()){
			show_result("    Game Draw !    ");
		}
		else if(game_mode == GameConfig.MODE_COMPUTER && player == 2 && !result){
			CompGame();
		}
	}
	
	public void analysis_array() {
		/*
		 * Reset the analysis array with 0's. For each line (rows 0-2, columns
		 * 3-5, diagonals 6-7) the 0th co-ordinate stores the number of player
		 * 1 marks and the 1st co-ordinate stores the number of player 2 marks
		 */

		int i;
		for (i = 0; i < 8; i++) {
			analysis_arr[i][1] = analysis_arr[i][0] = 0;
		}

		for (i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[i][j] == 1)
					analysis_arr[i][0]++;

				else if (arr[i][j] == 2)
					analysis_arr[i][1]++;
			}
		}

		// Column i is stored as line i + 3.
		for (i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[j][i] == 1)
					analysis_arr[i + 3][0]++;
				else if (arr[j][i] == 2)
					analysis_arr[i + 3][1]++;
			}
		}

		i = 0;

		for (int j = 0; j < 3; j++) {
			if (arr[j][i] == 1)
				analysis_arr[6][0]++;
			else if (arr[j][i] == 2)
				analysis_arr[6][1]++;
			i++;
		}

		i = 2;
		for (int j = 0; j < 3; j++) {
			if (arr[j][i] == 1)
				analysis_arr[7][0]++;
			else if (arr[j][i] == 2)
				analysis_arr[7][1]++;
			i--;
		}
	}

	public boolean arr_isFull() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[i][j] == 0)
					return false;
			}
		}
		return true;
	}

	/**
	 * Collects every cell sharing the top map_arr score into a1 and plays one of them at random.
	 * Taken cells score 0 and empty ones at least 1, so while a cell is empty only empty cells are
	 * candidates.
	 */
	public void best_move() {
		int c = 0;

		int maxi = 0;
		int a1[][] = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 },
				{ 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } };

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (map_arr[i][j] > maxi)
					maxi = map_arr[i][j];
			}
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (map_arr[i][j] == maxi) {
					a1[c][0] = i;
					a1[c][1] = j;
					c++;
				}
			}
		}
		// The product cast to int is 0 to 9 and the modulo maps it into 0..c-1; with c = 3 a draw
		// of 7 picks index 1.
		int loc = (((int) ((Math.random()) * 10)) % c);

		comp_play(a1[loc][0], a1[loc][1]);
	}

	/**
	 * Finds the button by offsets from b1's generated id: row 0 subtracts j, row 1 adds 3 - j, row
	 * 2 adds 6 - j, so (1,0) is b1's id + 3 and (2,2) is b1's id + 4. This holds only while the
	 * nine ids keep those relative positions.
	 */
	public void comp_play(int i, int j) {
		int temp_id = 0;

		temp_id = b1.getId();
		if (i == 0 && j == 0)
			temp_id = temp_id;
		else if (i == 0)
			temp_id = temp_id - j;
		else if (i == 1)
			temp_id = temp_id + (3 - j);
		else if (i == 2)
			temp_id = temp_id + (6 - j);
		ImageButton a = (ImageButton) findViewById(temp_id);

		// The computer draws whichever symbol the user did not pick.
		if (user_symbol == GameConfig.SYMBOL_DOT)
			a.setImageResource(skin_cross);
		else
			a.setImageResource(skin_dot);
		// Disabling the button stops the human from tapping the taken cell.
		a.setClickable(false);

		after_move(a);
	}

	/**
	 * Finds the first line, rows before columns before diagonals, with two player 2 marks and no
	 * player 1 mark, and plays its one empty cell; returns false when no such line exists.
	 */
	public boolean easy_move_block() {
		boolean isnt_empty = false;
		int temp = 0;

		for (int i = 0; i < 8; i++) {

			if (analysis_arr[i][0] == 0 && analysis_arr[i][1] == 2) {
				isnt_empty = true;
				temp = i;
				break;
			}
		}

		if (isnt_empty) {
			if (temp < 3) {
				for (int i = 0; i < 3; i++) {
					if (arr[temp][i] == 0) {
						comp_play(temp, i);
						return true;
					}
				}
			} else if (temp < 6) {
				for (int i = 0; i < 3; i++) {
					if (arr[i][temp - 3] == 0) {
						comp_play(i, temp - 3);
						return true;
					}

				}
			} else if (temp == 6) {
				int k = 0;
				for (int i = 0; i < 3; i++) {
					if (arr[i][k] == 0) {
						comp_play(i, k);
						return true;
					}
					k++;
				}

			} else if (temp == 7) {
				int k = 2;
				for (int i = 0; i < 3; i++) {
					if (arr[i][k] == 0) {
						comp_play(i, k);
						return true;
					}
					k--;
				}

			}
		}

		return false;
	}

	/**
	 * Same scan as easy_move_block but for two player 1 marks, so the computer completes its own
	 * line before blocking.
	 */
	public boolean easy_move_win() {
		boolean isnt_empty = false;
		int temp = 0;

		for (int i = 0; i < 8; i++) {
			if (analysis_arr[i][0] == 2 && analysis_arr[i][1] == 0) {
				isnt_empty = true;
				temp = i;
				break;
			}
		}

		if (isnt_empty) {
			if (temp < 3) {
				for (int i = 0; i < 3; i++) {
					if (arr[temp][i] == 0) {
						comp_play(temp, i);
						return true;
					}
				}
			} else if (temp < 6) {
				for (int i = 0; i < 3; i++) {
					if (arr[i][temp - 3] == 0) {
						comp_play(i, temp - 3);
						return true;
					}

				}
			} else if (temp == 6) {
				int k = 0;
				for (int i = 0; i < 3; i++) {
					if (arr[i][k] == 0) {
						comp_play(i, k);
						return true;
					}
					k++;
				}

			} else if (temp == 7) {
				int k = 2;
				for (int i = 0; i < 3; i++) {
					if (arr[i][k] == 0) {
						comp_play(i, k);
						return true;
					}
					k--;
				}

			}
		}
		return false;
	}

	/**
	 * Scores cells for best_move: taken cells 0, empty cells 1, plus 1 for each line through the
	 * cell holding exactly one mark of either player. Example: a lone human mark in the centre
	 * puts one such line through every other cell, so all eight tie at 2.
	 */
	public void f_e_map() {
		/*
		 * 0 are entered in the map array which are unplayable; this function
		 * will help in identifying the free lines
		 */
		int temp;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				map_arr[i][j] = 1;
			}
		}

		// Taken cells drop to 0, and the != 0 checks below keep them there.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[i][j] == 1 || arr[i][j] == 2) {
					map_arr[i][j] = 0;
				}
			}
		}

		for (int i = 0; i < 8; i++) {
			if ((analysis_arr[i][0] == 1 && analysis_arr[i][1] == 0)
					|| (analysis_arr[i][0] == 0 && analysis_arr[i][1] == 1)) {

				if (i < 3) {
					for (int j = 0; j < 3; j++) {
						if (map_arr[i][j] != 0)
							map_arr[i][j]++;
					}
				} else if (i < 6) {
					for (int j = 0; j < 3; j++) {
						temp = i - 3;
						if (map_arr[j][temp] != 0)
							map_arr[j][temp]++;
					}
				} else if (i == 6) {
					temp = 0;
					for (int j = 0; j < 3; j++) {
						if (map_arr[j][temp] != 0)
							map_arr[j][temp]++;
						temp = temp + 1;
					}
				} else if (i == 7) {
					temp = 2;
					for (int j = 0; j < 3; j++) {
						if (map_arr[j][temp] != 0)
							map_arr[j][temp]++;
						temp = temp - 1;
					}
				}
			}
		}
	}

	/**
	 * Re-arms the buttons, refreshes the labels and clears arr.
	 */
	public void new_game() {
		
		Log.d("tag1", "New Game...");
		b1.setOnClickListener(button_listener);
		b2.setOnClickListener(button_listener);
		b3.setOnClickListener(button_listener);
		b4.setOnClickListener(button_listener);
		b5.setOnClickListener(button_listener);
		b6.setOnClickListener(button_listener);
		b7.setOnClickListener(button_listener);
		b8.setOnClickListener(button_listener);
		b9.setOnClickListener(button_listener);

		b1.setClickable(true);
		b2.setClickable(true);
		b3.setClickable(true);
		b4.setClickable(true);
		b5.setClickable(true);
		b6.setClickable(true);
		b7.setClickable(true);
		b8.setClickable(true);
		b9.setClickable(true);

		// 3 is neither 1 nor 2, so set_score only redraws names and scores.
		set_score(3);

		for (int i = 0; i < 3; i++) {

			for (int j = 0; j < 3; j++)
				arr[i][j] = 0;
		}
		if(soundOn){
			SoundManager.playSound(SoundManager.START, 1);
		}
		// Example: the human opens (count 0 to 1) and wins on the fifth move; count is 5, odd, so
		// the computer opens the next game.
		if (game_mode == GameConfig.MODE_COMPUTER)
			if (count % 2 != 0)
				CompGame();
	}

	/**
	 * Board cells: 0 empty, 1 player 1 (the computer in computer mode), 2 player 2.
	 */
	int[][] arr = { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };
	int player = 1;
	int game_mode = GameConfig.MODE_COMPUTER;
	/**
	 * [line][0] counts player 1 marks and [line][1] player 2 marks, filled by analysis_array.
	 */
	int[][] analysis_arr = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 },
			{ 0, 0 }, { 0, 0 }, { 0, 0 } };
	int[][] map_arr = { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } };

	int user_symbol = GameConfig.SYMBOL_DOT;
	boolean sound_enabled = true;
	RelativeLayout rl;
	int skin_cross = R.drawable.default_cross;
	int skin_dot = R.drawable.default_dot;
	int skin_layout = R.layout.main_bak;
	int game_bg = 2;
	CharSequence player_name_1 = "Player 1";
	CharSequence player_name_2 = "Player 2";
	int score_player_1 = 0;
	int score_player_2 = 0;

	/**
	 * Menu item ids 0 and 1.
	 */
	int MENU_NEW_GAME = Menu.NONE, MENU_OPTIONS = Menu.NONE + 1;
	final int NAME_DIALOG_ID = 1;
	final int HELP_DIALOG_ID = 2;

	ImageButton b1, b2, b3, b4, b5, b6, b7, b8, b9 = null;

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume builds a new interstitial and sets its listener again.
		loadAd();
	}

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// prefs must exist before any setSound or symbol choice writes through editPreference.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		config = (GameConfig) getIntent().getSerializableExtra(
				GameConfig.CONFIG);
		// setupSkin, run by setup_game, sets images on b1 to b9, so the layout and bindview must
		// come first.
		setContentView(R.layout.main_bak);
		bindview();
		setup_game();
		new_game();
	}
	
	private void bindview() {
		rl = (RelativeLayout) findViewById(R.id.layout_id);
		b3 = (ImageButton) findViewById(R.id.b3);
		b2 = (ImageButton) findViewById(R.id.b2);
		b1 = (ImageButton) findViewById(R.id.b1);
		b6 = (ImageButton) findViewById(R.id.b6);
		b5 = (ImageButton) findViewById(R.id.b5);
		b4 = (ImageButton) findViewById(R.id.b4);
		b9 = (ImageButton) findViewById(R.id.b9);
		b8 = (ImageButton) findViewById(R.id.b8);
		b7 = (ImageButton) findViewById(R.id.b7);
		
	}
	private void loadAd(){
		// Look up the AdView as a resource and load a request.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
		// Create the interstitial.
    	interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId(getString(R.string.admob_inter));
         
         // Create ad request.
         AdRequest adRequest1 = new AdRequest.Builder().build();
	    
         // Begin loading your interstitial.
         interstitial.loadAd(adRequest1);
         
         // With id 101 a closed ad continues as show_result would without one: reset the board,
         // start the next game and advance playCount. Any other id just requests a fresh ad.
         interstitial.setAdListener(new AdListener() {

 			@Override
 			public void onAdClosed() {
 				super.onAdClosed();
 				
 				switch (id) {
 					case 101:
 								setupSkin();
 			 									new_game();
 			 									if(playCount == PAGE_AD_INTERVAL){
 			 										playCount = 0;
 			 									}else{
 			 										playCount++;
 			 									}
 			 									break;
 					default:
 								requestNewInterstitial();
 			 								break;
 		 			}
 			}
 		 });
         
         
	}
	
				

    private void requestNewInterstitial() {
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitial.loadAd(adRequest);
    }
	

	/**
	 * Branches on the result code from the name screen, not the request code: 1 brings one name in
	 * extra "1" for player 2, 2 brings both names in extras "1" and "2". Any other code, such as a
	 * cancelled result (0), opens WelcomeActivity.
	 */
	@Override
	protected void onActivityResult(int reqcode, int rescode, Intent data) {

		super.onActivityResult(reqcode, rescode, data);
		if (rescode == 1) {
			player_name_2 = data.getExtras().getString("1");
			score_player_2 = 0;
			set_score(0);
		} else if (rescode == 2) {
			player_name_1 = data.getExtras().getString("1");
			player_name_2 = data.getExtras().getString("2");
			score_player_2 = 0;
			score_player_1 = 0;
			set_score(0);
		}else{
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = new Dialog(this);
		switch (id) {

		// Human mode asks for two names with request code 1, computer mode for one with 0.
		case NAME_DIALOG_ID:
			if (config.getMode() == GameConfig.MODE_HUMAN) {
				Intent intent = new Intent(this, SinglePlayerName.class);
				intent.putExtra("dialog", "double");
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(this, SinglePlayerName.class);
				intent.putExtra("dialog", "single");
				startActivityForResult(intent, 0);
			}

			dialog = null;
			break;

		// A non-null dialog is kept by the activity, so this help dialog is built once and reused;
		// Done only dismisses it.
		case HELP_DIALOG_ID:
			dialog.setContentView(R.layout.help);
			dialog.setTitle("Help");
			dialog.setCancelable(true);
			Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
			final Dialog helpDialog = dialog;
			btnDone.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					helpDialog.dismiss();
				}
			});
			break;

		default:
			break;
		}
		return dialog;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Is true because the menu should be displayed
		menu.add(0, MENU_NEW_GAME, 0, "New Game");
		menu.add(0, MENU_OPTIONS, 0, "Options");
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// New Game re-runs the full setup, which also reopens the name screen.
		if (item.getItemId() == MENU_NEW_GAME) {
			setup_game();
			new_game();
		} else if (item.getItemId() == MENU_OPTIONS) {
			options_menu();
		}
		return true;
	}

	public void options_menu() {
		final CharSequence[] items;
		if (soundOn)
			items = new CharSequence[] { "Choose Symbol", "Player Names",
					"Turn Sound Off", "Help", "Go Back" };
		else
			items = new CharSequence[] { "Choose Symbol", "Player Names",
					"Turn Sound On", "Help", "Go Back" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// == compares references; it matches because items holds the same interned
				// literals, so a label must be changed both in items and here.
				if (items[item] == "Choose Symbol") {
					// symbol_select only shows its dialog; setupSkin and setupSymbol run at once
					// while it is open, and the dialog's buttons store the choice and start a new
					// game.
					symbol_select();
					setupSkin();
					setupSymbol();
				} else if (items[item] == "Player Names") {
					setup_game();
					new_game();
				} else if (items[item] == "Turn Sound On") {
					// setupSound re-reads the flag from the config that setSound just updated.
					setSound(true);
					setupSound();
				}else if (items[item] == "Turn Sound Off") {
					setSound(false);
					setupSound();
				} else if (items[item] == "Help") {
					showDialog(HELP_DIALOG_ID);
				} else if (items[item] == "Go Back") {

				}
			}

		});
		builder.show();

	}

	/**
	 * True when any row, column or diagonal holds k in all three cells; check is reset to true
	 * after each failed line so later lines are still tested.
	 */
	public boolean result_check(int k) {

		boolean check = true;
		int i, j;

		for (i = 0; i < 3; i++) {
			for (j = 0; j < 3; j++) {
				if (arr[i][j] == k)
					continue;
				else {
					check = false;
					break;
				}
			}
			if (check)
				return true;
			else
				check = true;
		}

		for (i = 0; i < 3; i++) {
			for (j = 0; j < 3; j++) {
				if (arr[j][i] == k)
					continue;
				else {
					check = false;
					break;
				}
			}
			if (check)
				return true;
			else
				check = true;
		}

		// j rises with i, visiting (0,0),(1,1),(2,2).
		i = 0;
		j = 0;
		while (i < 3) {
			if (arr[i][j++] == k)
				check = true;
			else {
				check = false;
				break;
			}
			i++;
		}

		if (check)
			return true;
		else
			check = true;

		// Anti-diagonal: (0,2),(1,1),(2,0).
		i = 0;
		j = 2;
		while (i < 3) {
			if (arr[i++][j--] == k)
				check = true;
			else {
				check = false;
				break;
			}
		}

		if (check)
			return true;
		else
			return false;
	}

	/**
	 * 1 or 2 adds a point to that player; any other value, such as 0 or 3, only redraws. In
	 * computer mode player 1's name is forced to "Computer" on each call.
	 */
	public void set_score(int player_id) {

		Typeface font1 = Typeface.createFromAsset(getAssets(), "scriptbl.ttf");
		TextView tv1 = (TextView) findViewById(R.id.tvPlayer1Name);
		TextView tv2 = (TextView) findViewById(R.id.tvPlayer2Name);
		TextView tv3 = (TextView) findViewById(R.id.tvPlayer1Score);
		TextView tv4 = (TextView) findViewById(R.id.tvPlayer2Score);

		tv1.setTypeface(font1);
		tv2.setTypeface(font1);
		tv3.setTypeface(font1);
		tv4.setTypeface(font1);

		if (player_id == 1)
			score_player_1++;
		else if (player_id == 2)
			score_player_2++;

		if (game_mode == GameConfig.MODE_COMPUTER)
			player_name_1 = "Computer";

		Log.d(TAG, player_name_1 + ", " + player_name_2 + "nnnnnnn  " + player_id);
		tv1.setText(player_name_1);
		tv3.setText(String.valueOf(score_player_1));
		tv2.setText(player_name_2);
		tv4.setText(String.valueOf(score_player_2));

	}

	/**
	 * The dialog can't be cancelled, so the board only resets through Continue. Always returns
	 * true.
	 */
	public boolean show_result(CharSequence result) {

		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage(result).setPositiveButton("Continue",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						couVal++;
						Log.i("tag", "Co:="+couVal);
						couVal = 0;
						TicTacToeActivity.this.id = 101;
                        // With a loaded interstitial the next game waits for onAdClosed, which
                        // sees id 101; otherwise the same reset runs here at once.
                        if (interstitial != null && interstitial.isLoaded()) {
                        	interstitial.show();
                        	Log.i("tag", "Count:="+couVal);
                        }else {
                        	Log.i("tag", "Else Count:="+couVal);
                            setupSkin();
                            new_game();
                            if(playCount == PAGE_AD_INTERVAL){
 								playCount = 0;
 							}else{
 								playCount++;
 							}
                        }
					}
				});
		AlertDialog alert = builder1.create();
		alert.setCancelable(false);
		alert.show();

		return true;
	}
	
	/**
	 * Not cancelable, so a symbol must be chosen; either button stores it in the config and
	 * preferences and starts a new game.
	 */
	public void symbol_select() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Select Your Symbol");
		builder1.setCancelable(false);
		builder1.setNegativeButton("Dot", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				user_symbol = GameConfig.SYMBOL_DOT;
				config.setSymbol(user_symbol);
				editPreference(GameConfig.KEY_SYMBOL, user_symbol);
				new_game();
			}
		});
		builder1.setPositiveButton("Cross", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				user_symbol = GameConfig.SYMBOL_CROSS;
				config.setSymbol(user_symbol);
				editPreference(GameConfig.KEY_SYMBOL, user_symbol);
				new_game();
			}
		});
		builder1.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GameConfig.skin_manage = true;
	}
	
	/**
	 * In two-player mode odd counts are player 1 with a cross and even counts player 2 with a dot;
	 * in computer mode every tap is player 2 and shows the user's symbol.
	 */
	View.OnClickListener button_listener = new View.OnClickListener() {

		public void onClick(View v) {
			ImageButton next_button = (ImageButton) v;
			next_button.setClickable(false);
			count++;
			if (count % 2 != 0 && game_mode == GameConfig.MODE_HUMAN) {
				player = 1;
				next_button.setImageResource(skin_cross);
			}

			else if (count % 2 == 0 || game_mode == GameConfig.MODE_COMPUTER) {
				player = 2;
				if (user_symbol == GameConfig.SYMBOL_DOT && game_mode == GameConfig.MODE_COMPUTER)
					next_button.setImageResource(skin_dot);
				else if (user_symbol == GameConfig.SYMBOL_CROSS && game_mode == GameConfig.MODE_COMPUTER)
					next_button.setImageResource(skin_cross);
				else
					next_button.setImageResource(skin_dot);

			}
			// after_move reads player, so it must be set first.
			after_move(next_button);

		}
	};
}
