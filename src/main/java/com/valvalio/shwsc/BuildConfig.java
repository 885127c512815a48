package com.valvalio.shwsc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
