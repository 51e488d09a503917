package com.ralbevik.mobi.common;

import android.os.Message;
import android.view.View;

class LinkLongClickListener implements View.OnLongClickListener
{
  final WebPageHost host;

  LinkLongClickListener(WebPageHost host)
  {
    this.host = host;
  }

  /**
   * Always returns false so the long press still reaches the default handling.
   */
  @Override
  public boolean onLongClick(View v)
  {
    // if the element on which we are invoking
    // requestFocusNodeHref() is not a link,
    // msg.getData().getString("url") will be null.
    Message msg = new Message();
    // The handler receives the href asynchronously.
    msg.setTarget(new LongClickHandler(this));
    this.host.webView.requestFocusNodeHref(msg);

    return false;
  }
}
