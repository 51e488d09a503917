/*
 * Manages a fixed number of reading slots, each holding an optional Book, a saved audio flag and a
 * panel fragment, all kept in arrays indexed by slot. Page turns go through updatePage, which
 * records the page on the slot's book and then calls applyPage. applyPage makes sure the slot
 * shows a WebPageHost and sets that view's mode and URL. saveState and restoreState write and read
 * per-slot preference keys made of a resource string followed by the slot index. restoreViews
 * rebuilds the panels from their saved class names.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.ui.OpenEpubActivity;

import java.io.IOException;

public class BookViewManager {
	private boolean parallelTextEnabled;
	private int slotCount;
	private Book[] books;
	/**
	 * Only written by saveState and read by restoreState here; nothing else in this class uses it.
	 */
	private boolean[] audioFlags;
	private SplitPanelFragment[] views;
	/**
	 * When true, a page turn in one slot also turns every other occupied slot in the same
	 * direction.
	 */
	private boolean syncEnabled;
	private OpenEpubActivity activity;
	/**
	 * Static and reset by each constructor; getResourceString and every Book creation read it, so
	 * no manager method works before one instance exists.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Context appContext;

	/**
	 * slotCount fixes the length of all three arrays, so valid slots run from 0 to slotCount - 1.
	 */
	public BookViewManager(int slotCount, OpenEpubActivity activity) {
		this.parallelTextEnabled = false;
		this.slotCount = slotCount;
		this.books = new Book[this.slotCount];
		this.views = new SplitPanelFragment[this.slotCount];
		this.audioFlags = new boolean[this.slotCount];
		this.activity = activity;
		appContext = activity.getBaseContext();
	}

	/**
	 * Turns a saved class name back into a fragment; the empty string saved for a vacant slot, or
	 * any other name, gives null and the slot stays without a view.
	 */
	private SplitPanelFragment createView(String viewType) {
		if (viewType.equals(WebPageHost.class.getName())) {
			return new WebPageHost();
		}
		if (viewType.equals(WebViewFragment.class.getName())) {
			return new WebViewFragment();
		}

		return null;
	}

	/**
	 * Any exception, such as an empty slot at pos, is caught and printed, and the remaining synced
	 * slots are then not advanced.
	 */
	public void showNextPage(int pos) {
		try {
			String mCurrentTxtDisplay = (books[pos].nextPage());
			updatePage(mCurrentTxtDisplay, pos);
			if (syncEnabled) {
				// The loop starts at 1 so that pos is not turned twice; with 3 slots and pos 1 it
				// visits slots 2 and then 0.
				for (int i = 1; i < slotCount; ++i) {
					if (books[(pos + i) % slotCount] != null) {
						updatePage(books[(pos + i) % slotCount]
								.nextPage(), (pos + i)
								% slotCount);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each book's stream is closed and each view fragment is removed from the activity, so the
	 * manager's books and views are not usable for display after this call.
	 */
	public void saveState(SharedPreferences.Editor editor) {
		editor.putBoolean(getResourceString(R.string.sync), this.syncEnabled);
		editor.putBoolean(getResourceString(R.string.parallelTextBool), this.parallelTextEnabled);

		for (int i = 0; i < this.slotCount; ++i) {
			if (this.books[i] != null) {
				editor.putInt(getResourceString(R.string.CurrentPageBook) + i, this.books[i]
						.getCurrentPageIndex());
				editor.putInt(getResourceString(R.string.LanguageBook) + i, this.books[i]
						.getLanguageIndex());
				editor.putString(getResourceString(R.string.nameEpub) + i, this.books[i]
						.getName());
				editor.putString(getResourceString(R.string.pathBook) + i, books[i]
						.getPath());
				// Written only for occupied slots, so for an empty slot the previously stored flag
				// stays in the preferences.
				editor.putBoolean(getResourceString(R.string.exAudio) + i, this.audioFlags[i]);

				try {
					this.books[i].closeStream();
				} catch (IOException e) {
					Log.e(getResourceString(R.string.error_CannotCloseStream), getResourceString(R.string.Book_Stream) + (i + 1));
					e.printStackTrace();
				}
			} else {
				// A null path is what restoreState treats as an empty slot.
				editor.putInt(getResourceString(R.string.CurrentPageBook) + i, 0);
				editor.putInt(getResourceString(R.string.LanguageBook) + i, 0);
				editor.putString(getResourceString(R.string.nameEpub) + i, null);
				editor.putString(getResourceString(R.string.pathBook) + i, null);
			}
		}

		for (int i = 0; i < this.slotCount; ++i) {
			if (this.views[i] != null) {
				editor.putString(getResourceString(R.string.ViewType) + i, this.views[i].getClass()
						.getName());
				this.views[i].saveWeight(editor);
				this.activity.removeFragment(this.views[i]);
			} else {
				editor.putString(getResourceString(R.string.ViewType) + i, "");
			}
		}
	}

	/**
	 * A replacement takes the weight of the view it replaces, and a fragment that is already added
	 * is removed first, so it ends up added only once.
	 */
	public void setView(SplitPanelFragment view, int pos) {
		if (this.views[pos] != null) {
			this.activity.removeFragment(this.views[pos]);
			view.setWeight(this.views[pos].getWeight());
		}

		if (view.isAdded()) {
			this.activity.removeFragment(view);
		}

		this.views[pos] = view;
		this.activity.addFragment(view);
		view.setPosition(pos);
		for (int i = pos + 1; i < this.views.length; ++i) {
			// detach and re-attach the following panels
			if (this.views[i] != null) {
				this.activity.detachFragment(this.views[i]);
				this.activity.attachFragment(this.views[i]);
			}
		}
	}

	/**
	 * Returns false if any slot's book could not be opened by either constructor; that slot's
	 * array entry is then left as it was.
	 */
	public boolean restoreState(SharedPreferences settings) {
		boolean noIOError = true;
		this.syncEnabled = settings.getBoolean(getResourceString(R.string.sync), false);
		this.parallelTextEnabled = settings.getBoolean(getResourceString(R.string.parallelTextBool), false);

		for (int i = 0; i < this.slotCount; ++i) {
			int page = settings.getInt(getResourceString(R.string.CurrentPageBook) + i, 0);
			int index = settings.getInt(getResourceString(R.string.LanguageBook) + i, 0);
			String name = settings.getString(getResourceString(R.string.nameEpub) + i, null);
			String path = settings.getString(getResourceString(R.string.pathBook) + i, null);
			this.audioFlags[i] = settings.getBoolean(getResourceString(R.string.exAudio) + i, false);
			if (path != null) {
				try {
					this.books[i] = new Book(path, name, page, index, appContext);
					this.books[i].setPageIndex(page);
				} catch (Exception ex) {
					// Fallback used after an Exception or Error from the full constructor: it uses
					// the slot index as the name and drops the stored name and language index.
					try {
						this.books[i] = new Book(path, i + "", appContext);
						this.books[i].setPageIndex(page);
					} catch (Exception ex1) {
						noIOError = false;
					} catch (Error ex1) {
						noIOError = false;
					}
				} catch (Error er) {
					try {
						this.books[i] = new Book(path, i + "", appContext);
						this.books[i].setPageIndex(page);
					} catch (Exception ex1) {
						noIOError = false;
					} catch (Error ex1) {
						noIOError = false;
					}
				}
			} else {
				this.books[i] = null;
			}
		}
		return noIOError;
	}

	/**
	 * Returns false on any exception in these steps; the slot's previous book may already have
	 * been released by then.
	 */
	public boolean openBook(String bookPath, int slot) {
		try {
			if (this.books[slot] != null) {
				this.books[slot].release();
			}

			this.books[slot] = new Book(bookPath, slot + "", appContext);
			this.setView(new WebPageHost(), slot);
			this.updatePage(books[slot].goToPage(0), slot);

			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Unlike showNextPage, no exception is caught here, so an empty slot at pos throws to the
	 * caller.
	 */
	public void showPreviousPage(int pos) {
		this.updatePage(books[pos].previousPage(), pos);

		if (syncEnabled) {
			for (int i = 1; i < slotCount; ++i) {
				if (this.books[(pos + i) % this.slotCount] != null) {
					this.updatePage(
							this.books[(pos + i) % this.slotCount].previousPage(),
							(pos + i) % this.slotCount);
				}
			}
		}
	}

	/**
	 * Reads the view entries written by saveState and rebuilds the panels in slot order.
	 */
	public void restoreViews(SharedPreferences settings) {
		for (int i = 0; i < this.slotCount; ++i) {
			String viewType = settings.getString(getResourceString(R.string.ViewType) + i, "");

			this.views[i] = createView(viewType);
			if (this.views[i] != null) {
				this.activity.addFragment(views[i]);
				this.views[i].setPosition(i);
				this.views[i].loadWeight(settings);
			}
		}
	}

	@SuppressLint("LongLogTag")
	public void updatePage(String pageContent, int slot) {
		Log.d("capt()page=>>>>>>>>>>>", pageContent);
		Log.d("capt()page index=>>>>>>>>>>>", slot+"");
		// The page is stored on the book before applyPage runs, so applyPage's equals test matches
		// it and picks book mode.
		if (this.books[slot] != null)
			this.books[slot].setCurrentPage(pageContent);
		this.applyPage(pageContent, slot);
	}

	public String getResourceString(int resId) {
		Resources res = appContext.getResources();
		return res.getString(resId);
	}

	/**
	 * Shows the content in the next slot, wrapping around: with 2 slots, index 1 goes to slot 0.
	 * That slot's current page is not changed.
	 */
	public void updateNextPage(String pageContent, int displayIndex) {
		this.applyPage(pageContent, (displayIndex + 1) % this.slotCount);
	}

	/**
	 * Book mode is chosen when the slot has a book and the content is its current page or one of
	 * its pages; everything else, including an empty slot, shows as notes.
	 */
	public void applyPage(String pageContent, int displayIndex) {
		DisplayMode mode = DisplayMode.notes;

		if (books[displayIndex] != null && (pageContent.equals(this.books[displayIndex].getCurrentPage()) || this.books[displayIndex]
				.indexOfPage(pageContent) >= 0)) {
			mode = DisplayMode.books;
		}

		if (books[displayIndex] == null) {
			mode = DisplayMode.notes;
		}

		// A missing view or one of another type is replaced with a new WebPageHost through
		// setView, so the casts below always succeed.
		if (this.views[displayIndex] == null
				|| !(this.views[displayIndex] instanceof WebPageHost)) {
			this.setView(new WebPageHost(), displayIndex);
		}

		((WebPageHost) this.views[displayIndex]).state = mode;
		((WebPageHost) this.views[displayIndex]).setUrl(pageContent);
	}
}
