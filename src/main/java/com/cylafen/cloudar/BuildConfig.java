package com.cylafen.cloudar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
