package com.renlalio.extrasigner;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.eliteextra.extrasigner";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "full";
    public static final int VERSION_CODE = 3000899;
    public static final String VERSION_NAME = "3.0.8";
}
