/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.ralbevik.mobi.libsearch;

class SearchBoxStub {
}
