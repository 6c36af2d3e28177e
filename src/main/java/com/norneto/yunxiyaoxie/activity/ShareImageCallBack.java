package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.WebView;

import com.wp.common.common.ToolOfBitmap;
import com.wp.common.common.ToolOfSDCard;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.http.NormalCallBack;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.ShareBean;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.services.AsyncService;

import java.io.File;

/**
 * Saves a web view as a watermarked JPEG and opens it. onStart must run first: it shows progress
 * and records the scaled content height. onNormalTask draws the whole page into a bitmap of that
 * height, adds the watermark, saves it under the SD card's "yunxi" folder and connects the media
 * scanner, then returns the path or null. With a path, onUpdateUI starts AsyncService with a
 * type-"8" share record and opens the image; with null, it shows an error dialog.
 */
class ShareImageCallBack extends NormalCallBack
{
  private BaseActivity activity;
  private UserDbManager dbManager;
  /**
   * A scan starts when onNormalTask connects this; ShareMediaScannerClient disconnects it after
   * the scan completes.
   */
  MediaScannerConnection scanner;
  /**
   * Shared with ShareMediaScannerClient: set by onNormalTask, read when the scanner connects and
   * cleared after the scan.
   */
  String savedPath;
  /**
   * Set only in onStart. If it is still 0, createBitmap throws, the catch block runs and
   * onNormalTask returns null.
   */
  private int webViewHeight;
  private WebView webView;

  public ShareImageCallBack(BaseActivity activity, WebView webView)
  {
    this.activity = activity;
    this.webView = webView;
    this.dbManager = UserDbManager.instance(activity);
    this.scanner = new MediaScannerConnection(activity, new com.norneto.yunxiyaoxie.activity.ShareMediaScannerClient(this));
  }

  @Override
  public void onFailure(Integer code, String message, int type)
  {
    super.onFailure(code, message, type);
    // Hides the progress shown in onStart and displays the failure message in a dialog.
    this.activity.dismissProgress();
    this.activity.showEnsureDialog(null, null, message);
  }

  @Override
  public void onLoading(long current, long total, int type)
  {
    this.activity.dismissProgress();
  }

  // Renders the whole page with a watermark into a JPEG and returns its path, or null on failure
  @Override
  public Object onNormalTask(int type)
  {
    this.savedPath = null;
    try
    {
      Bitmap bitmap = Bitmap.createBitmap(this.webView.getWidth(), this.webViewHeight, Bitmap.Config.ARGB_8888);
      this.webView.draw(new Canvas(bitmap));
      bitmap = ToolOfBitmap.waterMark(bitmap, ToolOfBitmap.getResourceBitmap(this.activity.getResources(), R.drawable.yx_watermark));
      // The name is the static goodsId followed by "A.jpg", so saving the same goods again reuses
      // the same path.
      String fileName = YXEquipDataActivity.goodsId + "A" + ".jpg";
      this.savedPath = (ToolOfSDCard.getSDPath() + "/yunxi/");
      File directory = new File(this.savedPath);
      // mkdir creates only the final "yunxi" folder, not any missing parent folders.
      if (!directory.exists())
        directory.mkdir();
      this.savedPath += fileName;
      ToolOfBitmap.saveBitmapCamera(this.activity, bitmap, this.savedPath, fileName);
      // connect works asynchronously; the scan itself starts in ShareMediaScannerClient once the
      // connection opens.
      this.scanner.connect();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      // Any exception resets savedPath to null, and onUpdateUI treats null as a failure.
      this.savedPath = null;
    }
    return this.savedPath;
  }

  @Override
  public void onStart(int type)
  {
    this.activity.showProgress();
    // getContentHeight is measured in CSS pixels, and multiplying by the scale gives view pixels:
    // 2000 at a scale of 1.5 gives 3000.
    this.webViewHeight = (int)(this.webView.getScale() * this.webView.getContentHeight());
  }

  @Override
  public void onUpdateUI(Integer code, Object result, int type, String message)
  {
    this.activity.dismissProgress();
    if (result != null)
    {
      ShareBean shareBean = new ShareBean();
      shareBean.setType("8");
      shareBean.setGoodsID(YXEquipDataActivity.goodsId);
      if (shareBean != null)
      {
        // The user id is attached only when isLoginSUP accepts the stored login bean. The record
        // goes to AsyncService under async_key 5 and async_key_data1.
        YXUserBean userBean = this.dbManager.queryLoginBean();
        if (ToolOfSafe.isLoginSUP(userBean))
          shareBean.setUserId(userBean.getUserId());
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(this.activity, AsyncService.class);
        serviceIntent.putExtra("async_key", 5);
        serviceIntent.putExtra("async_key_data1", shareBean);
        this.activity.startService(serviceIntent);
      }
      String path = (String)result;
      Intent viewIntent = new Intent();
      viewIntent.setAction("android.intent.action.VIEW");
      Uri uri = Uri.fromFile(new File(path));
      viewIntent.setDataAndType(uri, "image/*");
      this.activity.startActivity(viewIntent);
      return;
    }
    // Shown when onNormalTask returned no path.
    this.activity.showEnsureDialog(null, null, "您手机配置无法使用此功能，您可以向客服反馈，我们会努力解决您的问题！");
  }
}
