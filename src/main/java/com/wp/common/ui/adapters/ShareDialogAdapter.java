/*
 * Backs a share-chooser list with channel entries and carries out the share for the tapped entry.
 * The constructor fills the list (WeChat, Moments, QQ and Qzone, or only Moments and Qzone) and
 * loads the login state. onItemClickListener reads the optional ShareBean set by the caller and
 * falls back to the app name and shareInfo. It then hands off to the WX API, the Tencent SDK, or a
 * mail or SMS intent. Right after a WeChat or QQ share starts, it records a pending ShareBean in
 * the static sharePost. A QQ completion callback or a WX_SHARE_SUCCESS broadcast copies that bean,
 * adds the logged-in user id, passes it to AsyncService and clears it. The host must call init()
 * to register the receiver, destroy() to unregister it, and forward onActivityResult.
 */
package com.wp.common.ui.adapters;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfBitmap;
import com.wp.common.common.ToolOfDialog;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.core.async.SyncBitmap.OnGetBitmapListener;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.ShareBean;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.services.AsyncService;

import java.util.ArrayList;

public class ShareDialogAdapter extends BaseAdapter {
	/**
	 * Actions the receiver listens for; only the success action triggers any work, the failure
	 * action is accepted and ignored.
	 */
	public static final String WX_SHARE_SUCCESS = "com.norneto.yunxiyaoxie.wx_share_success";
	public static final String WX_SHARE_FAILURE = "com.norneto.yunxiyaoxie.wx_share_failure";
	/**
	 * Fallback image URL used by QQ, Qzone and SMS when the ShareBean gives no image.
	 */
	private final String imageUrl = "http://pp.myapp.com/ma_icon/0/icon_42393836_1490662418/96";
	private LayoutInflater inflater;
	/**
	 * getView, getItem and onItemClick all index into this list, and setData replaces it
	 * wholesale.
	 */
	private ArrayList<DialogBean> projectListBeans = new ArrayList<DialogBean>();

	Resources resource;
	SyncBitmap syncBitmap;
	BaseActivity baseActivity;
	Tencent mTencent;
	public String appName;
	IWXAPI api;
	String shareInfo;
	YXUserBean userBean;
	private UserInterface userInterface;
	UserDbManager userDbManager;
	// 待上报的分享记录，分享成功后交给 AsyncService
	public static ShareBean sharePost;
	/**
	 * Built in the constructor before init runs; the host attaches it to the list view that uses
	 * this adapter.
	 */
	public OnShareItemClickListener onItemClickListener;

	public ShareDialogAdapter(BaseActivity baseActivity) {
		this(baseActivity, true);
	}

	public ShareDialogAdapter(BaseActivity baseActivity, boolean isContaintWX) {
		onItemClickListener = new OnShareItemClickListener(this);
		this.init(baseActivity, isContaintWX);
	}

	private void init(BaseActivity baseActivity, boolean isContaintWX) {
		this.baseActivity = baseActivity;
		syncBitmap = SyncBitmap.create(baseActivity);
		resource = baseActivity.getResources();
		inflater = LayoutInflater.from(baseActivity);
		shareInfo = resource.getString(R.string.shareInfo);
		appName = resource.getString(R.string.app_name);
		// Created once per adapter and reused by shareQQ and shareQQzone.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", baseActivity.getApplicationContext());

		DialogBean bean1 = new DialogBean();
		bean1.name = R.string.sh_mail;
		bean1.icon = R.drawable.logo_email;

		DialogBean bean2 = new DialogBean();
		bean2.name = R.string.sh_shortmsg;
		bean2.icon = R.drawable.logo_shortmessage;

		DialogBean bean3 = new DialogBean();
		bean3.name = R.string.sh_wxWeChat;
		bean3.icon = R.drawable.logo_wechat;

		DialogBean bean4 = new DialogBean();
		bean4.name = R.string.sh_wxChatmoments;
		bean4.icon = R.drawable.logo_wechatmoments;

		DialogBean bean5 = new DialogBean();
		bean5.name = R.string.sh_qq;
		bean5.icon = R.drawable.logo_qq;

		DialogBean bean6 = new DialogBean();
		bean6.name = R.string.sh_qqzone;
		bean6.icon = R.drawable.logo_qzone;

		// The mail and SMS entries are built but not added here, though setData can supply them.
		if (isContaintWX) {
			projectListBeans.add(bean3);
			projectListBeans.add(bean4);
			projectListBeans.add(bean5);
			projectListBeans.add(bean6);
		} else {
			projectListBeans.add(bean4);
			projectListBeans.add(bean6);
		}
		userDbManager = UserDbManager.instance(baseActivity);
		userInterface = new UserInterface();
		// Only a snapshot; both success paths re-query the login bean before use, so a login made
		// after construction is picked up.
		userBean = userDbManager.queryLoginBean();
	}

	/**
	 * Precondition: init() must have registered the receiver first, since unregistering a receiver
	 * that was never registered throws IllegalArgumentException.
	 */
	public void destroy() {
		baseActivity.unregisterReceiver(receiver);
	}

	@Override
	public int getCount() {
		return projectListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		LogActs.i("getItem--->>" + position);
		return projectListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView != null)
			holder = (Holder) convertView.getTag();
		// A recycled row is reused only if its tag is a Holder whose name view was bound;
		// otherwise a fresh row is inflated and tagged.
		if (convertView == null || holder == null || holder.name == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_dialog, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.icon = (TextView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}
		DialogBean projectListBean = projectListBeans.get(position);
		holder.name.setText(projectListBean.name);
		holder.icon.setBackgroundResource(projectListBean.icon);
		return convertView;
	}

	/**
	 * Registers the receiver for both WX actions; it must be paired with destroy().
	 */
	public void init() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WX_SHARE_SUCCESS);
		filter.addAction(WX_SHARE_FAILURE);
		// On API 33 and up a receiver needs an explicit export flag, and here it is registered as
		// not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			baseActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			baseActivity.registerReceiver(receiver, filter);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				// Re-read on every broadcast so the user id reflects the current login.
				userBean = userDbManager.queryLoginBean();
				if (WX_SHARE_SUCCESS.equals(action)) {
					if (sharePost != null) {
						LogActs.d("wx onComplete-->" + sharePost.getType());
						// Works on a clone so sharePost can be cleared right after; if clone
						// returns null, nothing is sent.
						ShareBean shareBean = sharePost.clone();
						if (shareBean != null) {
							// The user id is attached only when ToolOfSafe.isLoginSUP accepts the
							// bean; otherwise the record goes out without one.
							if (ToolOfSafe.isLoginSUP(userBean))
								shareBean.setUserId(userBean.getUserId());
							Intent serviceIntent = new Intent();
							serviceIntent.setClass(baseActivity, AsyncService.class);
							// AsyncService gets the integer key 5 and the cloned bean under
							// async_key_data1, the same extras the QQ path uses.
							serviceIntent.putExtra("async_key", 5);
							serviceIntent.putExtra("async_key_data1", shareBean);
							baseActivity.startService(serviceIntent);
						}
					}
					// Cleared even when it was already null, so a repeated success broadcast does
					// nothing.
					sharePost = null;
				} else if (WX_SHARE_FAILURE.equals(action)) {

				}
			}

		}
	};
	/**
	 * Used by shareQQ and shareQQzone; it mirrors the WX success path for QQ results.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			baseActivity.showMgs("分享取消");
		}

		@Override
		public void onComplete(Object response) {
			baseActivity.showMgs("分享成功");
			userBean = userDbManager.queryLoginBean();
			if (sharePost != null) {
				LogActs.d("QQ onComplete-->" + sharePost.getType());
				ShareBean shareBean = sharePost.clone();
				if (shareBean != null) {
					if (ToolOfSafe.isLoginSUP(userBean))
						shareBean.setUserId(userBean.getUserId());
					Intent intent = new Intent();
					intent.setClass(baseActivity, AsyncService.class);
					intent.putExtra("async_key", 5);
					intent.putExtra("async_key_data1", shareBean);
					baseActivity.startService(intent);
				}
			}
			sharePost = null;
		}

		@Override
		public void onError(UiError e) {
			// An error does not clear sharePost, unlike onComplete.
			baseActivity.showMgs("分享失败：" + e.errorMessage);
		}
	};

	/**
	 * Only the two listed request codes are forwarded, each with a new ShareListener; the host
	 * activity must call this from its own onActivityResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IUiListener listener = new ShareListener(this);
		if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		} else if (requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		}
	}

	public class OnShareItemClickListener implements AdapterView.OnItemClickListener {

		final ShareDialogAdapter adapter;
		/**
		 * Null until setShareBean runs; with no bean every share uses the app name and shareInfo
		 * and has no target URL.
		 */
		private ShareBean shareBean = null;
		/**
		 * When set, the dialog is dismissed after each handled tap.
		 */
		private ToolOfDialog toolOfDialog;

		public OnShareItemClickListener(ShareDialogAdapter adapter) {
			this.adapter = adapter;
			shareBean = null;
			toolOfDialog = null;
		}

		public void setShareBean(ShareBean shareBean) {
			this.shareBean = shareBean;
			LogActs.i("shareBean-->" + shareBean);
		}

		public ShareBean getShareBean() {
			return shareBean;
		}

		public ToolOfDialog getToolOfDialog() {
			return toolOfDialog;
		}

		public void setToolOfDialog(ToolOfDialog toolOfDialog) {
			this.toolOfDialog = toolOfDialog;
		}

		/**
		 * Carries the share arguments across the asynchronous bitmap load so realShare can run
		 * once the image arrives.
		 */
		class MyOnGetBitmap implements OnGetBitmapListener {
			int scene;
			final OnShareItemClickListener listener;
			String title;
			String description;
			String tmpImageUrl;
			String shareUrl;

			public MyOnGetBitmap(OnShareItemClickListener listener, int scene, String title, String description, String tmpImageUrl,
					String shareUrl) {
				this.listener = listener;
				this.scene = scene;
				this.title = title;
				this.description = description;
				this.tmpImageUrl = tmpImageUrl;
				this.shareUrl = shareUrl;
			}

			@Override
			public void onStart() {
				// Paired with dismissProgress at the end of realShare.
				listener.adapter.baseActivity.showProgress();
			}

			@Override
			public Bitmap onDoing(Bitmap bmp) {
				// Scales each side to 120 pixels independently, without keeping the aspect ratio:
				// a 240x480 image gets scales 0.5 and 0.25, giving 120x120. The 0.1 fallback
				// applies only if a computed scale is not positive.
				Matrix matrix = new Matrix();
				float sWidth = 120f;
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				float scaleW = sWidth / w;
				float scaleH = sWidth / h;
				matrix.postScale(scaleW <= 0 ? .1f : scaleW, scaleH <= 0 ? .1f : scaleH);
				Bitmap tmpBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
				return ToolOfBitmap.changeColor(tmpBitmap);
			}

			@Override
			public void onGetBitmap(Bitmap bitmap) {
				// A failed download still shares, using the launcher icon as the thumbnail.
				if (bitmap == null)
					bitmap = BitmapFactory.decodeResource(listener.adapter.resource, R.drawable.ic_launcher);
				realShare(title, description, shareUrl, scene, bitmap);
			}

		}

		/**
		 * shareWX:微信分享. <br/>
		 * 
		 * @param scene
		 *            0朋友,1朋友圈
		 */
		private void shareWX(String title, String description, String tmpImageUrl, String shareUrl, int scene) {
			// With an image URL the bitmap loads asynchronously and realShare runs from
			// MyOnGetBitmap.onGetBitmap; without one the launcher icon is decoded and shared at
			// once.
			try {
				Bitmap shareBitmap = null;
				if (!TextUtils.isEmpty(tmpImageUrl)) {
					MyOnGetBitmap listener = new MyOnGetBitmap(this, scene, title, description, tmpImageUrl, shareUrl);
					adapter.syncBitmap.getBitmap(tmpImageUrl, listener);
				} else
					shareBitmap = BitmapFactory.decodeResource(resource, R.drawable.ic_launcher);
				// On the URL path shareBitmap stays null, so this branch is skipped and no share
				// is sent twice.
				if (shareBitmap != null && !shareBitmap.isRecycled()) {
					realShare(title, description, shareUrl, scene, shareBitmap);
				}
			} catch (Exception e) {
				// Only exceptions raised before this method returns reach here; realShare on the
				// URL path runs later, outside this try.
				baseActivity.showEnsureDialog(null, null, "请确认您的手机是否正常安装微信");
			}
		}

		final void realShare(String title, String description, String shareUrl, int scene, Bitmap shareBitmap) {
			// The API object is recreated and registered on every share and stored on the adapter.
			adapter.api = WXAPIFactory.createWXAPI(baseActivity, "YOUR_WX_APP_ID", true);
			adapter.api.registerApp("YOUR_WX_APP_ID");
			WXWebpageObject localObject = new WXWebpageObject();
			localObject.webpageUrl = shareUrl;
			WXMediaMessage localWXMediaMessage = new WXMediaMessage(localObject);
			localWXMediaMessage.title = title;
			localWXMediaMessage.description = description;
			localWXMediaMessage.setThumbImage(shareBitmap);
			SendMessageToWX.Req localReq = new SendMessageToWX.Req();
			// The transaction id is "yunxi" followed by the current milliseconds, so repeated
			// shares get distinct ids.
			localReq.transaction = buildTransaction("yunxi");
			localReq.message = localWXMediaMessage;
			localReq.scene = scene;
			adapter.api.sendReq(localReq);
			// On the launcher-icon path no progress was shown, so this dismiss has nothing to
			// hide.
			baseActivity.dismissProgress();
		}

		private String buildTransaction(final String type) {
			// A null type yields the bare millisecond count.
			return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
		}

		public void shareQQ(String title, String description, String tmpImageUrl, String url) {
			try {
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary", description);
				params.putString("targetUrl", url);
				params.putString("appName", adapter.appName);
				if (!TextUtils.isEmpty(tmpImageUrl))
					params.putString("imageUrl", tmpImageUrl);
				else {
					params.putString("imageUrl", adapter.imageUrl);
				}
				// An embedded child activity has a non-null parent, and the share UI is then
				// launched from that parent.
				Activity baseActivity2 = baseActivity.getParent();
				if (baseActivity2 == null)
					adapter.mTencent.shareToQQ(baseActivity, params, qqShareListener);
				else {
					adapter.mTencent.shareToQQ(baseActivity2, params, qqShareListener);
				}
			} catch (Exception e) {
				baseActivity.showEnsureDialog(null, null, "请确认您的手机是否正常安装QQ");
			}
		}

		private void shareQQzone(String title, String description, String tmpImageUrl, String url) {
			try {
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary", description);
				params.putString("targetUrl", url);
				// Qzone takes the image as a one-element string list rather than a single string.
				if (!TextUtils.isEmpty(tmpImageUrl)) {
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(tmpImageUrl);
					params.putStringArrayList("imageUrl", imageUrls);
				} else {
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(adapter.imageUrl);
					params.putStringArrayList("imageUrl", imageUrls);
				}
				Activity baseActivity2 = baseActivity.getParent();
				if (baseActivity2 == null)
					adapter.mTencent.shareToQzone(baseActivity, params, qqShareListener);
				else {
					adapter.mTencent.shareToQzone(baseActivity2, params, qqShareListener);
				}
			} catch (Exception e) {
				baseActivity.showEnsureDialog(null, null, "请确认您的手机是否正常安装QQ");
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = adapter.getItem(position);
			if (item != null) {
				DialogBean bean = (DialogBean) item;
				// Defaults used when no ShareBean is set, or when its title or content is empty.
				String title = adapter.appName, description = adapter.shareInfo, tmpImageUrl = null, shareUrl = null;
				if (shareBean != null) {
					title = shareBean.getTitle();
					if (TextUtils.isEmpty(title))
						title = adapter.appName;
					description = shareBean.getContent();
					if (TextUtils.isEmpty(description))
						description = adapter.shareInfo;
					shareUrl = shareBean.getShareUrl();
					// An empty URL becomes null, so later checks test against null only.
					if (TextUtils.isEmpty(shareUrl))
						shareUrl = null;
					tmpImageUrl = shareBean.getImageUrl();
					LogActs.i("imageUrl1-->" + tmpImageUrl);
					if (TextUtils.isEmpty(tmpImageUrl))
						tmpImageUrl = null;
				}
				LogActs.d("shareUrl-->" + shareUrl);
				LogActs.d("tmpImageUrl-->" + tmpImageUrl);
				// Dispatches on the entry's string resource id; an entry with any other id only
				// dismisses the dialog.
				switch (bean.name) {
				case R.string.sh_wxChatmoments:
					shareWX(description, title, tmpImageUrl, shareUrl, 1);
					// Set after the share call returns; the WX result arrives later by broadcast,
					// so the record is in place by then. Each channel uses its own type code: 5,
					// 3, 4 or 6.
					sharePost = new ShareBean();
					sharePost.setType("5");
					if (shareBean != null)
						sharePost.setGoodsID(shareBean.getGoodsID());
					break;
				case R.string.sh_wxWeChat:
					shareWX(title, description, tmpImageUrl, shareUrl, 0);
					sharePost = new ShareBean();
					sharePost.setType("3");
					if (shareBean != null)
						sharePost.setGoodsID(shareBean.getGoodsID());
					break;
				case R.string.sh_qq:
					shareQQ(title, description, tmpImageUrl, shareUrl);
					sharePost = new ShareBean();
					sharePost.setType("4");
					if (shareBean != null)
						sharePost.setGoodsID(shareBean.getGoodsID());
					break;
				case R.string.sh_qqzone:
					shareQQzone(title, description, tmpImageUrl, shareUrl);
					sharePost = new ShareBean();
					sharePost.setType("6");
					if (shareBean != null)
						sharePost.setGoodsID(shareBean.getGoodsID());
					break;
				case R.string.sh_mail:
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, "");
					intent.putExtra(Intent.EXTRA_SUBJECT, title);
					// The URL is appended directly to the description with no separator, and is
					// omitted when null.
					intent.putExtra(Intent.EXTRA_TEXT, description + (shareUrl == null ? "" : shareUrl));
					intent.setType("plain/text");
					try {
						baseActivity.startActivity(Intent.createChooser(intent, "邮箱 选择"));
					} catch (Exception e) {
						e.printStackTrace();
						baseActivity.showMgs("没有找到邮箱应用");
					}
					break;
				case R.string.sh_shortmsg:

					if (TextUtils.isEmpty(tmpImageUrl))
						tmpImageUrl = adapter.imageUrl;
					Uri uri = Uri.parse("smsto:");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("subject", title);
					it.putExtra("sms_body", description + (shareUrl == null ? "" : shareUrl));
					it.putExtra(Intent.EXTRA_STREAM, Uri.parse(tmpImageUrl));
					try {
						baseActivity.startActivity(it);
					} catch (Exception e) {
						baseActivity.showMgs("没有找到短信应用");
					}
					break;
				}
				// Runs after every handled tap, including those whose share failed or showed an
				// error message.
				if (toolOfDialog != null)
					toolOfDialog.dismissDialog();
			}
		}
	}

	/**
	 * View holder stored as the row tag so getView can skip repeated findViewById calls.
	 */
	class Holder {
		TextView name;
		TextView icon;
	}

	/**
	 * A null list is ignored; otherwise the given list is stored as is and the view refreshes.
	 */
	public void setData(ArrayList<DialogBean> projectListBeans) {
		if (projectListBeans != null) {
			this.projectListBeans = projectListBeans;
			this.notifyDataSetChanged();
		}
	}

}
