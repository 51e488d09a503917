/*
 * Declares two no-argument callbacks, onStart and onFinish, that implementers provide.
 */
package com.ralbevik.mobi.common;

public interface TaskListener {
	public void onStart();
	public void onFinish();
}
