/*
 * Handles the reply to a long-click link request: a non-null URL goes to the host's epubViewer as
 * the next page with the host's position, and null, meaning no link, is ignored.
 */
package com.ralbevik.mobi.common;

import android.os.Handler;
import android.os.Message;

import com.ralbevik.mobi.R;

class LongClickHandler extends Handler
{
  final LinkLongClickListener owner;

  LongClickHandler(LinkLongClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    String url = msg.getData().getString(this.owner.host.getString(R.string.url));

    if (url != null)
      this.owner.host.epubViewer.updateNextPage(url, this.owner.host.position);
  }
}
