/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.ralbevik.mobi.ui;

class ReservedHolder {

}
