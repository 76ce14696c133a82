package com.lanroza.sdcardmanagerandroidroot;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
