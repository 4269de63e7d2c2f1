/*
 * Declares one enum constant, DEFAULT, and nothing else.
 */
package com;

public enum State {
    DEFAULT
}
