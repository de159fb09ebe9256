/*
 * Exposes the C2D_MESSAGE permission name as a string constant inside the nested class permission.
 */
package com.dorsavel.appmanager;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.dorsavel.appmanager.permission.C2D_MESSAGE";
    }
}
