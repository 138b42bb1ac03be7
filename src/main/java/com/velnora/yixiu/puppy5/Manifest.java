/*
 * Declares package-qualified custom permission names as constants that other code can reference.
 */
package com.velnora.yixiu.puppy5;

public final class Manifest 
{
    public final static class permission {
        public static final String C2D_MESSAGE = "com.velnora.yixiu.puppy5.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.velnora.yixiu.puppy5.permission.JPUSH_MESSAGE";
    }
}
