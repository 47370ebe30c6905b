/*
 * Holds one game's settings as four ints and maps the skin index to drawable and color resource
 * ids through parallel arrays. Because it is Serializable, the menu can pass an instance to the
 * game screen as an Intent extra under CONFIG. The string keys name the same settings in the
 * default SharedPreferences. A skin index must fit the array it indexes: nine entries for buttons,
 * dots and crosses, and seven for layout colors.
 */
package com.eltero.tictactoegame;

import android.util.Log;

import java.io.Serializable;

public class GameConfig implements Serializable {
	//var default names
	public static final String CONFIG = "gameconfig";
	/**
	 * Preference keys; the menu reads and writes each setting under these names.
	 */
	public static final String KEY_MODE = "mode";
	public static final String KEY_SYMBOL = "symbol";
	public static final String KEY_SKIN = "skin";
	public static final String KEY_SOUND = "sound";
	
	//var fixed values
	public static final int MODE_HUMAN = 0;
	public static final int MODE_COMPUTER = 1;

	//var fixed values
	public static final int SYMBOL_DOT = 0;
	public static final int SYMBOL_CROSS = 1;

	//var fixed values
	public static final int SOUND_OFF = 0;
	public static final int SOUND_ON = 1;

	// flag for skin
	public static boolean skin_manage = false;

	// var skin name
	public static final CharSequence[] skin_items = { "Baby Blue", "Sweet Pink",
			"Warm Green", "Crimson", "Sunny Yellow", " Regal Magenta", "Default" };

	/**
	 * These are plain ints with no range check: the setters store any value, and the skin getters
	 * index the arrays with it directly.
	 */
	private int mode;
	private int symbol;
	private int skin;
	private int sound;
	
	// skin buttons id
	public final int[] skin_buttons = { R.drawable.default_button,
			R.drawable.baby_blue_button, R.drawable.sweet_pink_button,
			R.drawable.warm_green_button, R.drawable.crimson_button,
			R.drawable.sunny_yellow_button, R.drawable.regal_megenta_button,
			R.drawable.blank, R.drawable.blank };

	// skin dots ids
	public final int[] skin_dots = { R.drawable.default_dot,
			R.drawable.baby_blue_dot, R.drawable.sweet_pink_dot,
			R.drawable.warm_green_dot, R.drawable.crimson_dot,
			R.drawable.sunny_yellow_dot, R.drawable.regal_megenta_dot,
			R.drawable.blank_dot,R.drawable.notebook_dot };

	// skin cross ids
	public final int[] skin_cross = { R.drawable.default_cross,
			R.drawable.baby_blue_cross, R.drawable.sweet_pink_cross,
			R.drawable.warm_green_cross, R.drawable.crimson_cross,
			R.drawable.sunny_yellow_cross, R.drawable.regal_megenta_cross,
			R.drawable.blank_cross,R.drawable.notebook_cross };

	// skin colors ids
	public final int[] skin_colors = { R.color.NiceButtonBlueDisabledStartColor,
			R.color.peach, R.color.brightGreen, R.color.lightRed,
			R.color.orange, R.color.lightBlue, R.color.NiceButtonBlueEndColor
			 };

	/**
	 * Arguments come in the order skin, mode, symbol, sound, which differs from the field order,
	 * so callers must pass them this way.
	 */
	public GameConfig(int sk,int m,int s,int snd) {
		this.skin =sk;
		this.mode = m;
		this.symbol = s;
		this.sound = snd;
		
		Log.d("tag55", "SSSSSSSSSS   "+skin);
	}
	public int getMode() {
		return mode;
	}
	public int getSkin() {
		return skin;
	}
	public int getSkinButton() {
		return skin_buttons[skin];
	}
	public int getSkinCross() {
		return skin_cross[skin];
	}
	public int getSkinDot() {
		return skin_dots[skin];
	}
	
	/**
	 * Looks up skin_colors, which has seven entries, so only skins 0 to 6 have a color here.
	 */
	public int getSkinLayoutColor() {
		return skin_colors[skin];
	}
	public int getSound() {
		return sound;
	}
	public int getSymbol() {
		return symbol;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setSkin(int skin) {
		this.skin = skin;
	}
	public void setSound(int sound) {
		this.sound = sound;
	}
	public void setSymbol(int symbol) {
		this.symbol = symbol;
	}
	
	@Override
	public String toString() {
		return "GameConfig [mode=" + mode + ", symbol=" + symbol + ", skin=" + skin + ", sound=" + sound + "]";
	}
	
}
