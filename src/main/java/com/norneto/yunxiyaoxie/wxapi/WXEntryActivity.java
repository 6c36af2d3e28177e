/*
 * Entry activity that the IWXAPI SDK calls back into. init creates the API object and passes the
 * launching intent to handleIntent, and onNewIntent does the same for later intents, so results
 * reach onReq or onResp. onResp broadcasts a success or failure action, writes the time and result
 * text into the two views, shows a toast and finishes. onReq finishes for request types 3 and 4
 * and ignores all other types.
 */
package com.norneto.yunxiyaoxie.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	
	private IWXAPI api;
	
	private TextView timeText;
	
	private TextView contentText;

	private void closeActivity(){
		finish();
	}
	
	private void showMessage(ShowMessageFromWX.Req showReq){
		WXMediaMessage wxMsg = showReq.message;		
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		
		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
		finish();
	}
	
	@Override
	public void findViews() {
		timeText = (TextView)findViewById(R.id.messageTime);
		contentText = (TextView)findViewById(R.id.messageContent);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, R.string.title_wx);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// handleIntent dispatches the intent's request or response to this activity's onReq or
		// onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void setActions() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_wxinfo);
		// findViews must run before init, because a response handled inside init writes to
		// timeText and contentText.
		findViews();
		init(savedInstanceState);
		setActions();
		System.out.println("WXEntryActivity-->");
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		System.out.println("onNewIntent:--->");
		// Replaces the stored intent so that later getIntent calls return the newest one.
		setIntent(intent);
		api.handleIntent(intent, this);		
	}
	
	@Override
	public void onReq(BaseReq req) {
		System.out.println("onReq:--->"+req.getType());
		switch(req.getType()){
		case 3:
			closeActivity();
			break;
		case 4:
			showMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResp(BaseResp resp) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int result = 0;
		
		System.out.println("onResp-->"+resp.errCode);
		// Only errCode 0 counts as success; every other code, including cancel, sends the failure
		// action.
		if(resp.errCode == 0){
			Intent intent = new Intent();
			intent.setAction("com.norneto.yunxiyaoxie.wx_share_success");
			sendBroadcast(intent);
		}else{
			Intent intent = new Intent();
			intent.setAction("com.norneto.yunxiyaoxie.wx_share_failure");
			sendBroadcast(intent);
		}
		
		// Maps 0, -2 and -4 to their string resources; any other code shows errcode_unknown.
		switch (resp.errCode) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		String resultStr = getResources().getString(result);
		
		timeText.setText(dateFormat.format(new Date()));
		contentText.setText(resultStr);
		Toast.makeText(this, resultStr, Toast.LENGTH_LONG).show();
		// The activity closes right after showing its result, and the toast is still shown after
		// it closes.
		finish();
	}
}
