package com.soldavel.dlite.util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public final class ClazUtils {

    private ClazUtils() {
    }

    /**
     * True when the class can be loaded through the thread's context class loader.
     */
    public static boolean isPresent(String className) {
        return isPresent(className, Thread.currentThread().getContextClassLoader());
    }

    /**
     * Loads the class without initialising it.
     */
    public static boolean isPresent(String className, ClassLoader loader) {
        try {
            Class.forName(className, false, loader);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * Adds the declared fields of the class and then of each superclass to the given list.
     */
    public static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null) {
            getAllFields(fields, type.getSuperclass());
        }
        return fields;
    }
}
