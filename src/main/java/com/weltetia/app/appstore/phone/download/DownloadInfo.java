/*
 * Holds one download's state as it passes between the DAO, the handler and listeners, and is
 * Serializable.
 */
package com.weltetia.app.appstore.phone.download;

import com.weltetia.app.appstore.phone.appmanager.DownloadState;

import java.io.Serializable;

public final class DownloadInfo
  implements Serializable
{
  public int detailId = 0;
  public String error;
  /**
   * Set to the creation time in milliseconds. insert stores it and readInfo restores it.
   */
  public long date = System.currentTimeMillis();
  /**
   * A progress or total of -1 tells DownloadDao.update to leave the stored value unchanged.
   */
  public long progress = 0L;
  public long total = 0L;
  public int id = 0;
  public String path = null;
  public String url = null;
  public String icon = null;
  public String name = null;
  public String packageName = null;
  /**
   * New records start as WAIT, which pauseUnfinished moves to PAUSE.
   */
  public DownloadState status = DownloadState.WAIT;

  public final String toString()
  {
    return "DownloadInfo [id=" + this.id + ", detailId=" + this.detailId + ", date=" + this.date + ", progress=" + this.progress + ", total=" + this.total + ", path=" + this.path + ", url=" + this.url + ", icon=" + this.icon + ", name=" + this.name + ", packageName=" + this.packageName + ", status=" + this.status + ", error=" + this.error + "]";
  }
}
