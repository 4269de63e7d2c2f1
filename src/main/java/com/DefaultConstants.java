/*
 * Holds shared defaults, State.DEFAULT and Config.DEFAULT, assigned once when the class is
 * initialised.
 */
package com;

public final class DefaultConstants {
    public static final State defaultState;
    public static final Config defaultConfig;

    static {
        State state = State.DEFAULT;
        defaultState = state;
        int value = Counter.value;
        defaultConfig = Config.DEFAULT;
    }
}
