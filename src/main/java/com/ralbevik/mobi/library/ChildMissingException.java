package com.ralbevik.mobi.library;

/**
 * Thrown by CenterLockHorizontalScrollview when it has no inner view group to fill.
 */
public class ChildMissingException extends Exception {
    public ChildMissingException(String message) {
        super(message);
    }
}
