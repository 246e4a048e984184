package com.briririx;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
