package com.dallevik.canchallena.androidapp;

public final class BuildConfig {
    public static final boolean APP_PRODUCTIVA = true;
    public static final String APPLICATION_ID = "com.dallevik.canchallena.androidapp";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final boolean HABILITAR_CACHE = true;
    public static final String URL_BASE = "http://contenidos.example";
    public static final int VERSION_CODE = 113;
    public static final String VERSION_NAME = "2.0.4";
}
