/*
 * Holds the custom permission name string that this app declares for cloud-to-device messages.
 */
package com.du.speed;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.du.speed.permission.C2D_MESSAGE";
    }
}
