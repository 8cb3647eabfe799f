/*
 * Holds four string constants for the snapshot module; the value of each one is its own name in
 * lower case.
 */
package com.dorbebex.club.module.snapshot;

public class ConstSnapShotKey {

    public static final String GETHANDPHOTOBEST = "gethandphotobest";
    public static final String GETHANDPHOTOEVENT = "gethandphotoevent";
    public static final String SNAPSHOTFIND = "snapshotfind";
    public static final String GETHANDPHOTOFIND = "gethandphotofind";
}
