/*
 * Runnable with an empty run; the listener it stores is not read.
 */
package com.ralbevik.mobi.ui;

class NoOpUiTask implements Runnable {
	final DetailLoadStateListener listener;
	NoOpUiTask(DetailLoadStateListener listener) {

		this.listener=listener;
	}
	@Override
	public void run() {
	}
}
