/*
 * Fans download events out to registered listeners on the thread of the Looper this handler is
 * bound to. Each message's what selects the event, and its obj carries the DownloadInfo. Every
 * listener receives the same call, in registration order.
 */
package com.weltetia.app.appstore.phone.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weltetia.app.appstore.phone.support.Logger;

import java.util.ArrayList;

public final class DownloadHandler extends Handler
{
  private ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();

  /**
   * Duplicates are found with equals, so a listener added twice is still called once per event.
   */
  public final void addListener(DownloadListener listener)
  {
    if (!this.listeners.contains(listener))
    {
      this.listeners.add(listener);
      return;
    }
  }

  public final void handleMessage(Message msg)
  {
    if (this.listeners == null)
      return;
    // obj must be a DownloadInfo or null, and anything else fails the cast.
    DownloadInfo localDownloadInfo = (DownloadInfo)msg.obj;
    if (localDownloadInfo == null)
    {
      Log.d(getClass().getSimpleName(), "-->the DownloadInfo object is null");
      return;
    }
    for (DownloadListener localDownloadListener : this.listeners)
    {
      // Code 100 reports success with no error and 101 reports failure with info.error. Code 102
      // reports progress, 103 a pause and 104 a removal, and any other code is ignored by all
      // listeners.
      switch (msg.what)
      {
      default:
        break;
      case 100:
        localDownloadListener.onFinish(localDownloadInfo.id, localDownloadInfo.path, true, null, localDownloadInfo.status);
        break;
      case 101:
        localDownloadListener.onFinish(localDownloadInfo.id, localDownloadInfo.path, false, localDownloadInfo.error, localDownloadInfo.status);
        break;
      case 102:
        localDownloadListener.onProgress(localDownloadInfo.id, localDownloadInfo.progress, localDownloadInfo.total, localDownloadInfo.status);
        break;
      case 103:
        Logger.logInfo("pause", "send massage pause 2!!!");
        localDownloadListener.onPause(localDownloadInfo.id, localDownloadInfo.progress, localDownloadInfo.total, localDownloadInfo.status);
        break;
      case 104:
        localDownloadListener.onRemove(localDownloadInfo.id);
        break;
      }
    }
  }
}
