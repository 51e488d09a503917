/*
 * Three scroll states: stopped, moving up, or moving down.
 */
package com.ralbevik.mobi.observablescrollview;

public enum ScrollDirection {
    STOP,
    UP,
    DOWN
}
