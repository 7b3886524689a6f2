/*
 * Holds one permission name string, grouped under a nested permission class.
 */
package com.talnelin.client.activity;

public final class Manifest {

    public static final class permission {

        public static final String broadcast_test = "com.tencent.avsdk.permission.broadcast_test";

    }

}
