package com.lannenia.ihuertingstart;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
