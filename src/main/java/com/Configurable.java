package com;

/**
 * Exposes a readiness flag and a settings object.
 */
public interface Configurable {
    boolean isReady();

    Settings getSettings();
}
