/*
 * Captures the equipment detail WebView as a watermarked JPEG and opens it in an image viewer.
 * onStart shows progress and records the capture height. onNormalTask reads that height to draw
 * the WebView into a bitmap, adds the watermark, saves the file under a "yunxi" folder on external
 * storage, and connects the media scanner. onUpdateUI sends a share record to AsyncService and
 * opens the returned path with ACTION_VIEW; if the path is null, it shows an apology dialog
 * instead.
 */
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
import com.wp.common.ui.ShareBean;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.services.AsyncService;

import java.io.File;

class WebPageScreenshotCallBack extends NormalCallBack
{
	private YXEquipDetailActivity activity;
	private WebView webView;
	
	UserDbManager userDb;
	String screenshotPath;
	MediaScannerConnection scanner;
	
	/**
	 * Capture height in pixels, set in onStart. If it is still 0 when onNormalTask runs,
	 * createBitmap throws and the task returns null.
	 */
	private int captureHeight;
	
	public WebPageScreenshotCallBack(YXEquipDetailActivity activity,WebView webView)
	{
		this.activity = activity;
		this.webView = webView;
		userDb = UserDbManager.instance(activity);
		scanner = new MediaScannerConnection(activity, new MediaScanListener(this));
	}
	
	@Override
	public void onFailure(Integer returnCode, String reason, int type)
	{
		super.onFailure(returnCode, reason, type);
		// Progress is dismissed before the failure reason is shown in a confirm dialog.
		activity.dismissProgress();
		activity.showEnsureDialog(null, null, reason);
	}
	
	@Override
	public void onLoading(long count, long current, int type)
	{
		activity.dismissProgress();
	}
	
	@Override
	public Object onNormalTask(int type)
	{
		screenshotPath = null;
		
		try
		{
			Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), captureHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			webView.draw(canvas);
			
			// 添加水印
			Bitmap bmp = ToolOfBitmap.waterMark(bitmap,
					ToolOfBitmap.getResourceBitmap(activity.getResources(), R.drawable.yx_watermark));
			
			// The file name depends only on goodsId, so every capture of the same goods uses the
			// same path.
			String screenshotName = activity.goodsId + "A.jpg";
			
			screenshotPath = ToolOfSDCard.getSDPath() + "/yunxi/";
			File file = new File(screenshotPath);
			// Only the final "yunxi" folder level is created when missing.
			if (!file.exists())
				file.mkdir();
			screenshotPath += screenshotName;
			ToolOfBitmap.saveBitmapCamera(activity, bmp, screenshotPath, screenshotName);
			
			// Scanning starts only after the file is saved. MediaScanListener scans screenshotPath
			// once the connection is up, and clears it when the scan completes, which may be before
			// this returns, so the saved path is returned from a copy.
			String savedPath = screenshotPath;
			scanner.connect();
			return savedPath;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			screenshotPath = null;
		}
		
		return screenshotPath;
	}
	
	@Override
	public void onStart(int type)
	{
		activity.showProgress();
		// getContentHeight is in unscaled units, so multiplying by the current scale gives the
		// drawn height. For example, 2000 at scale 1.5 gives 3000.
		captureHeight = (int) (webView.getScale() * webView.getContentHeight());
	}
	
	@Override
	public void onUpdateUI(Integer returnCode, Object returnObj, int type, String reason)
	{
		activity.dismissProgress();
		
		if (returnObj != null)
		{
			// 通过后台服务提交分享信息
			ShareBean bean = new ShareBean();
			// The share record carries type "7" and the goods id, and goes to AsyncService with
			// async_key 5. The user id is added only when the stored login bean passes isLoginSUP.
			bean.setType("7");
			bean.setGoodsID(activity.goodsId);
			
			if (bean != null)
			{
				YXUserBean userBean = userDb.queryLoginBean();
				if (ToolOfSafe.isLoginSUP(userBean))
				{
					bean.setUserId(userBean.getUserId());
				}
				
				Intent service = new Intent();
				service.setClass(activity, AsyncService.class);
				service.putExtra("async_key", 5);
				service.putExtra("async_key_data1", bean);
				activity.startService(service);
			}
			
			String path = (String) returnObj;
			
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(new File(path));
			intent.setDataAndType(uri, "image/*");
			activity.startActivity(intent);
		}
		else
		{
			activity.showEnsureDialog(null, null, "您手机配置无法使用此功能，您可以向客服反馈，我们会努力解决您的问题！");
		}
	}
	
}
