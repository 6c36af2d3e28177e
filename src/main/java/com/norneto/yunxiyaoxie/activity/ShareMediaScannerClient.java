/*
 * Media scanner client for ShareImageCallBack. When the connection opens, it scans the owner's
 * saved JPEG path. When the scan finishes, it clears that path and disconnects.
 */
package com.norneto.yunxiyaoxie.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

class ShareMediaScannerClient
  implements MediaScannerConnection.MediaScannerConnectionClient
{
  final ShareImageCallBack owner;

  ShareMediaScannerClient(ShareImageCallBack owner)
  {
    this.owner = owner;
  }

  @Override
  public void onMediaScannerConnected()
  {
    // A null or empty savedPath means no image was saved, so there is nothing to scan.
    if (TextUtils.isEmpty(this.owner.savedPath))
      return;
    this.owner.scanner.scanFile(this.owner.savedPath, "image/jpeg");
  }

  @Override
  public void onScanCompleted(String path, Uri uri)
  {
    this.owner.savedPath = null;
    this.owner.scanner.disconnect();
  }
}
