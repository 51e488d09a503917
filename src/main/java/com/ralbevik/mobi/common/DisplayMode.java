/*
 * Enumerates three display modes: books, notes and invisible.
 */
package com.ralbevik.mobi.common;

public enum DisplayMode
{
	books,
	notes,
	invisible
}
