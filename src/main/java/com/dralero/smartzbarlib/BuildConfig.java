package com.dralero.smartzbarlib;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
