/*
 * Holds a single static int shared across the process, starting at zero.
 */
package com;

public final class Counter {
    public static int value;
}
