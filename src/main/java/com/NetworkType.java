/*
 * Six constants, with ordinals following the declared order from NOT_REQUIRED.
 */
package com;

/**
 * Network connectivity types.
 */
public enum NetworkType {
    NOT_REQUIRED,

    CONNECTED,

    UNMETERED,

    NOT_ROAMING,

    METERED,

    TEMPORARILY_UNMETERED
}
