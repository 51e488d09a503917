package com.ralbevik.mobi.ui;

/**
 * Waits two seconds on whatever thread runs it, then starts AppDetailLoadTask; if interrupted, the
 * load is skipped.
 */
class DetailDelayedTask implements Runnable {
	final DetailActivity activity;
	DetailDelayedTask(DetailActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		// Plan switch check task to get app status
		try {
			Thread.sleep(2000);
			new AppDetailLoadTask(activity).execute(new String[0]);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
