package com.belrorel.rutavinojumilla;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
