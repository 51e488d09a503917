package com.ralbevik.mobi.libsearch;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.dto.FanDto;

import java.util.ArrayList;

/**
 * Persistent search box: a bar that opens into an edit field with a list of suggestions filtered
 * by the typed text. Suggestions are the pool the filter draws from; results are the rows shown.
 */
public class SearchBox extends FrameLayout
  implements RevealAnimationTarget
{
  public interface MicClickListener
  {
    void onMicClick();
  }

  boolean searchOpen;
  boolean isMic = true;
  SearchStateListener menuListener;
  SearchEventListener searchListener;
  MicClickListener micClickListener;
  /**
   * Set only while the box is revealed from a menu item; it hides the box again on close.
   */
  SearchBoxListener boxListener;
  ImageView micButton;
  TextView logo;
  EditText searchText;
  ListView resultView;
  ArrayList<SearchSuggestion> initialResults;
  ArrayList<SearchSuggestion> resultList = new ArrayList<SearchSuggestion>();
  ArrayList<SearchSuggestion> suggestions = new ArrayList<SearchSuggestion>();
  SuggestionMatcher matcher = new SuggestionFilter(this);
  ArrayAdapter<SearchSuggestion> resultAdapter;
  Fragment fragment;
  public InterstitialAd FB_INTERSTITIAL;
  float revealX;
  float revealY;
  float revealRadius;
  boolean clipOutlines;
  View revealTarget;
  Path clipPath = new Path();

  public SearchBox(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    inflate(context, R.layout.search_box, this);
    logo = (TextView)findViewById(R.id.search_box_logo);
    logo.setOnClickListener(new SearchClickListener(this));
    findViewById(R.id.search_box_nav).setOnClickListener(new SearchBoxNavClickListener(this));
    searchText = (EditText)findViewById(R.id.search_box_text);
    searchText.setOnKeyListener(new SearchKeyListener(this));
    searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
    searchText.addTextChangedListener(new SearchTextWatcher(this));
    micButton = (ImageView)findViewById(R.id.search_box_mic);
    micButton.setOnClickListener(new VoiceClickListener(this));
    resultView = (ListView)findViewById(R.id.search_box_results);
    resultAdapter = new ArrayAdapter<SearchSuggestion>(context, R.layout.list_search_item, resultList)
    {
      @Override
      public View getView(int position, View view, ViewGroup parent)
      {
        if (view == null)
          view = inflate(getContext(), R.layout.list_search_item, null);
        ((TextView)view.findViewById(R.id.txt_item_search)).setText(getItem(position).value);
        ((ImageView)view.findViewById(R.id.img_icon_search)).setImageDrawable(getItem(position).icon);
        return view;
      }
    };
    resultView.setAdapter(resultAdapter);
    resultView.setOnItemClickListener(new SuggestionClickListener(this));
  }

  public void setMenuListener(SearchStateListener listener)
  {
    this.menuListener = listener;
  }

  public void setSearchListener(SearchEventListener listener)
  {
    this.searchListener = listener;
  }

  /**
   * Voice recognition is started from this fragment when one is attached.
   */
  public void attachFragment(Fragment fragment)
  {
    this.fragment = fragment;
  }

  public String getSearchText()
  {
    return searchText.getText().toString();
  }

  public void setSearchString(String text)
  {
    searchText.setText(text);
    searchText.setSelection(text.length());
    logo.setText(text);
  }

  public void toggleSearch()
  {
    if (searchOpen)
    {
      if (boxListener != null)
        boxListener.onSearchCancelled();
      closeSearch();
    }
    else
    {
      openSearch();
    }
  }

  void openSearch()
  {
    searchOpen = true;
    logo.setVisibility(GONE);
    searchText.setVisibility(VISIBLE);
    searchText.requestFocus();
    ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchText, 0);
    if (getSearchText().length() == 0 && initialResults != null)
      showInitialResults();
    else
      updateResults();
    if (searchListener != null)
      searchListener.onSearchOpened();
    if (boxListener != null)
      boxListener.onSearchOpened();
  }

  public void closeSearch()
  {
    if (!searchOpen)
      return;
    searchOpen = false;
    logo.setText(getSearchText());
    logo.setVisibility(VISIBLE);
    searchText.setVisibility(GONE);
    resultView.setVisibility(GONE);
    ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    if (searchListener != null)
      searchListener.onSearchClosed();
    if (boxListener != null)
    {
      // A revealed box hides itself and hands the screen back to its host.
      SearchBoxListener listener = boxListener;
      boxListener = null;
      listener.onSearchClosed();
      if (menuListener != null)
        menuListener.onMenuClick();
    }
  }

  /**
   * Hands the text to the search listener, loads the full-screen ad when the ad settings ask for
   * one, and closes the search.
   */
  public void search(String text)
  {
    if (searchListener != null)
      searchListener.onSearch(text);
    if (boxListener != null)
      boxListener.onSearchFinished();
    FanDto fan = new FanPreferences(getContext()).loadFan();
    if (fan.getFanFullscreenMain() == 1 && fan.getFanFullscreenMainID() != null)
    {
      FB_INTERSTITIAL = new InterstitialAd(getContext(), fan.getFanFullscreenMainID());
      FB_INTERSTITIAL.setAdListener(new InterstitialShowListener(this));
      FB_INTERSTITIAL.loadAd();
    }
    closeSearch();
  }

  public void selectSuggestion(SearchSuggestion suggestion)
  {
    search(suggestion.value);
  }

  /**
   * Clears the text and the rows shown; the stored suggestions stay.
   */
  public void reset()
  {
    setSearchString("");
    clearResults();
  }

  /**
   * False turns the mic button into a clear button.
   */
  public void micStateChanged(boolean isMic)
  {
    this.isMic = isMic;
    micButton.setVisibility(VISIBLE);
  }

  /**
   * In its clear state the button empties the text; as a mic it asks the system for speech input.
   */
  public void startVoiceRecognition()
  {
    if (!isMic)
    {
      setSearchString("");
      if (searchListener != null)
        searchListener.onSearchCleared();
      return;
    }
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    if (fragment != null)
      fragment.startActivityForResult(intent, 1234);
    else
      ((Activity)getContext()).startActivityForResult(intent, 1234);
  }

  public void addSuggestion(SearchSuggestion suggestion)
  {
    suggestions.add(suggestion);
    if (searchOpen && matcher.matches(suggestion, getSearchText()))
      addResult(suggestion);
  }

  public void clearSuggestions()
  {
    suggestions.clear();
  }

  /**
   * Adds a row to the list shown, once per text.
   */
  public void addResult(SearchSuggestion result)
  {
    for (SearchSuggestion shown : resultList)
    {
      if (shown.value.equals(result.value))
        return;
    }
    resultList.add(result);
    resultAdapter.notifyDataSetChanged();
    showResultList();
  }

  public void clearResults()
  {
    resultList.clear();
    resultAdapter.notifyDataSetChanged();
    showResultList();
  }

  /**
   * Shows the stored suggestions that match the current text.
   */
  public void updateResults()
  {
    clearResults();
    for (SearchSuggestion suggestion : new ArrayList<SearchSuggestion>(suggestions))
    {
      if (matcher.matches(suggestion, getSearchText()))
        addResult(suggestion);
    }
  }

  public void refreshSuggestions()
  {
    updateResults();
  }

  public void showInitialResults()
  {
    clearResults();
    for (SearchSuggestion result : initialResults)
      addResult(result);
  }

  void showResultList()
  {
    resultView.setVisibility(searchOpen && !resultList.isEmpty() ? VISIBLE : GONE);
  }

  /**
   * Shows the box growing in a circle from the menu item, then opens the search; the box hides
   * again when that search closes. With no such item on screen the box is only made visible.
   */
  public void revealFromMenuItem(int id, Activity activity)
  {
    setVisibility(VISIBLE);
    View item = activity.findViewById(id);
    if (item == null)
      return;
    boxListener = new SearchBoxVisibilityListener(this);
    int[] itemPos = new int[2];
    int[] boxPos = new int[2];
    item.getLocationInWindow(itemPos);
    getLocationInWindow(boxPos);
    int width = getResources().getDisplayMetrics().widthPixels;
    setPivot(itemPos[0] - boxPos[0] + item.getWidth() / 2, itemPos[1] - boxPos[1] + item.getHeight() / 2);
    setTarget(getChildAt(0));
    setClipOutlines(true);
    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "revealRadius", 0, width);
    animator.setDuration(300);
    animator.addListener(new RevealAnimationListener(this, new Rect(0, 0, width, getHeight())));
    animator.start();
    if (!searchOpen)
      toggleSearch();
  }

  public void setRevealRadius(float radius)
  {
    revealRadius = radius;
    invalidate();
  }

  @Override
  public void setPivot(float x, float y)
  {
    revealX = x;
    revealY = y;
  }

  @Override
  public void setClipOutlines(boolean clip)
  {
    clipOutlines = clip;
  }

  @Override
  public void setTarget(View target)
  {
    revealTarget = target;
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime)
  {
    if (!clipOutlines || child != revealTarget)
      return super.drawChild(canvas, child, drawingTime);
    int saved = canvas.save();
    clipPath.reset();
    clipPath.addCircle(revealX, revealY, revealRadius, Path.Direction.CW);
    canvas.clipPath(clipPath);
    boolean more = super.drawChild(canvas, child, drawingTime);
    canvas.restoreToCount(saved);
    return more;
  }
}
