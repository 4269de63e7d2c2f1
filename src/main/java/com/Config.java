/*
 * An enum with DEFAULT as its only constant.
 */
package com;

public enum Config {
    DEFAULT
}
