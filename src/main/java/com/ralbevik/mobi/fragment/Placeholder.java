/*
 * Empty class with only a package-private no-argument constructor and no fields.
 */
package com.ralbevik.mobi.fragment;

class Placeholder {
    Placeholder() {
    }
}
