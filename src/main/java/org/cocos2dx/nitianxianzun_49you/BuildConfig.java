package org.cocos2dx.nitianxianzun_49you;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
