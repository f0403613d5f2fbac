/*
 * Three comment content kinds, each with a numeric value: 0 for parent, 1 for child, -1 for
 * deleted.
 */
package com.dallevik.canchallena.androidapp.model.comentarios;

public enum ContentTypeEnum {

    PARENT,
    CHILD,
    DELETED;

    /**
     * The default branch returns 1, the same value as CHILD.
     */
    public int getValue() {
        switch(this) {
            case PARENT: return 0;
            case CHILD: return 1;
            case DELETED: return -1;
            default: return 1;
        }
    }
}
