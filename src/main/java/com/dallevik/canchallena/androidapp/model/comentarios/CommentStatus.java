/*
 * Two comment states, each with a numeric value: 0 for deleted, 1 for not deleted.
 */
package com.dallevik.canchallena.androidapp.model.comentarios;

public enum CommentStatus {

    DELETED,
    NOT_DELETED;


    /**
     * The default branch returns 1, the same as NOT_DELETED.
     */
    public int getValue() {
        switch(this) {
            case DELETED: return 0;
            case NOT_DELETED: return 1;
            default: return 1;
        }
    }
}
