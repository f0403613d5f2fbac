package com.dallevik.canchallena.androidapp;

/**
 * Permisos propios de la aplicacion usados por GCM.
 */
public final class Manifest {
    
    public static final class permission {
        /**
         * Follows the GCM pattern of package name plus .permission.C2D_MESSAGE.
         */
        public static final String C2D_MESSAGE = "com.dallevik.canchallena.androidapp.permission.C2D_MESSAGE";
    }
}
