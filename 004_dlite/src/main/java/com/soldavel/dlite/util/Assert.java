/*
 * Guard helpers where every check ends in isTrue, which throws IllegalArgumentException with the
 * message when its condition is false.
 */
package com.soldavel.dlite.util;

/**
 * Argument checks; each throws IllegalArgumentException when its check fails.
 */
public final class Assert {

    private Assert() {
    }

    /**
     * Uses a fixed default message.
     */
    public static void notNull(Object object) {
        notNull(object, "argument must not be null");
    }

    public static void notNull(Object object, String message) {
        isTrue(object != null, message);
    }

    public static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
