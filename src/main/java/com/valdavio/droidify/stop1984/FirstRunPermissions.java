/*
 * Names the permission sections of the first-run flow in order, with NONE meaning no section.
 */
package com.valdavio.droidify.stop1984;

public final class FirstRunPermissions {

    /** Which permission section is next in the flow. */
    public enum Step {
        NONE,
        NOTIFICATIONS,
        BATTERY,
        RESTRICTIONS,
        AUTO_UPDATE
    }
}
