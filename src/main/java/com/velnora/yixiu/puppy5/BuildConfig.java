package com.velnora.yixiu.puppy5;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
