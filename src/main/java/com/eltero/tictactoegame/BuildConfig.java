package com.eltero.tictactoegame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
