/*
 * Holds permission name constants in a nested static class for lookup by name.
 */
package com.norvitia.minijuegos;

public final class Manifest {
    public static final class permission {
        /**
         * A compile-time constant, so code that references it inlines the string.
         */
        public static final String MAPS_RECEIVE="com.example.minijuegos.permission.MAPS_RECEIVE";
    }
}
