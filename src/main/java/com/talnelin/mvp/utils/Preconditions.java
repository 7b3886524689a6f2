/*
 * Null check that throws a NullPointerException with a String.format message built from template
 * and args, and otherwise returns the reference.
 */
package com.talnelin.mvp.utils;

public class Preconditions {

    public static <T> T checkNotNull(T reference, String template, Object... args) {
        if (reference == null) {
            throw new NullPointerException(String.format(template, args));
        }
        return reference;
    }
}
