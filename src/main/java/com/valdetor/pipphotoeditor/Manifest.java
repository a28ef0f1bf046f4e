/*
 * Holds one permission name as a compile-time string constant.
 */
package com.valdetor.pipphotoeditor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valdetor.pipphotoeditor.permission.C2D_MESSAGE";
    }
}
