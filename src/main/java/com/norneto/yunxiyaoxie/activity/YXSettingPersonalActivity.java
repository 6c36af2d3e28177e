/*
 * Shows the stored login's account profile and lets the user change the head photo, open the
 * withdrawal account item or edit the phone number. The login bean is re-read from UserDbManager
 * on every click, bind and resume, so the screen follows the stored login rather than a snapshot.
 * init builds the request callback and request keys, starts the slide layout's head task and then
 * calls updateData with no arguments to bind the stored profile. updateData also handles two other
 * call shapes: a bitmap with its compressed path and view is shown rounded and uploaded, and a
 * type with a path is posted as the user's head photo.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.ToolOfBitmap;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfPicture;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.AccountAdapter;

import java.util.HashMap;

public class YXSettingPersonalActivity extends BaseActivity implements OnClickListener 
{
	private TextView failReasonView;
	private TextView cardStatusView;// 认证状态信息
	private TextView nameLabelView;
	private TextView userTypeView;
	private TextView phoneView;
	private TextView areaView;
	private TextView userNameView;
	private TextView soldGoodsView;
	private TextView workYearsView;
	private TextView cardNumView;
	private TextView pavilionListView;
	private ImageView headPhotoView;
	private View logOutView;
	private View hideView;

	private SyncBitmap imageLoader;
	private NormalDbManager normalDbManager;
	private ManagerOfPicture pictureManager;
	private View setOut0View;
	private View setOut1View;
	private View setOut2View;
	private View setOut2LineView;
	private View setOut3View;
	private View setOut4View;
	private View setOut5View;
	private View setOut6View;
	private View setOut7View;
	private View accountItem;// 提现账户信息条目
	/**
	 * Request keys set in init from the interface type; the detail key also carries the current
	 * user id.
	 */
	static String userInfoKey;
	static String userDetailKey;
	SlidLinearLayout slidLayout;
	UserDbManager userDbManager;
	YXUserBean loginBean;
	UserInterface userApi;
	/**
	 * Receives responses of the upload and profile requests; it is built in init with the login
	 * bean and slide layout, so init must run before any request is sent.
	 */
	PersonalSettingCallBack requestHandler = null;

	@Override
	public void onClick(View v) 
	{
		// Re-read on every click so the branches below act on the login currently stored, not the
		// one read in init.
		loginBean = userDbManager.queryLoginBean();
		switch (v.getId()) 
		{
		case R.id.userHeadPhotoUrl:
		case R.id.setOut1:
			pictureManager.picOnclick(headPhotoView,true);
			break;
		case R.id.setOut2_1:
			// Apply type "0" opens account selection; any other value, including null, opens the
			// apply detail for the stored login.
			if("0".equals(loginBean.getApplyType())){
				Intent intent = new Intent();
				intent.setClass(YXSettingPersonalActivity.this,
						YXAcountSelectActivity.class);
				startActivity(intent);
			}else{
				AccountAdapter.gotoApplyDetail(YXSettingPersonalActivity.this,loginBean);
			}
			break;
		case R.id.setOut3:
			// A logged-in user edits the phone, with the current number passed as INTENT_DATA;
			// anyone else is sent to the login screen.
			if (toolOfSafe.isLogin(loginBean)) 
			{
				Intent intent = new Intent();
				intent.setClass(YXSettingPersonalActivity.this, XBZSetPhoneActivity.class);
				intent.putExtra("INTENT_DATA", loginBean.getPhone());
				startActivity(intent);
			} 
			else 
			{
				Intent intent = new Intent();
				intent.setClass(YXSettingPersonalActivity.this, XBZLoginActivity.class);
				startActivity(intent);
			}
			break;

		}
	}

	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		isYoumeng = false;
		setContentView(R.layout.yx_activity_setperson);
		findViews();
		// init must follow findViews because it hands slidLayout to the callback and binds text
		// into the found views; setActions comes last and needs headPhotoView and accountItem.
		init(icicle);
		setActions();
	}

	@Override
	public void findViews() 
	{
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		failReasonView = (TextView) findViewById(R.id.failReason);
		userNameView = (TextView) findViewById(R.id.userName);
		phoneView = (TextView) findViewById(R.id.phone);
		userTypeView = (TextView) findViewById(R.id.userType);
		nameLabelView = (TextView) findViewById(R.id.nameLable);
		headPhotoView = (ImageView) findViewById(R.id.userHeadPhotoUrl);
		hideView = findViewById(R.id.hide);
		setOut2LineView = findViewById(R.id.setOut2Line);
		cardNumView = (TextView) findViewById(R.id.userCardNum);
		areaView = (TextView) findViewById(R.id.areaId);
		soldGoodsView = (TextView) findViewById(R.id.soldGoods);
		workYearsView = (TextView) findViewById(R.id.workYears);
		pavilionListView = (TextView) findViewById(R.id.pavilionList);
		logOutView = findViewById(R.id.logOut);
		setOut0View = findViewById(R.id.setOut0);
		setOut1View = findViewById(R.id.setOut1);
		setOut2View = findViewById(R.id.setOut2);
		setOut3View = findViewById(R.id.setOut3);
		setOut4View = findViewById(R.id.setOut4);
		setOut5View = findViewById(R.id.setOut5);
		setOut6View = findViewById(R.id.setOut6);
		setOut7View = findViewById(R.id.setOut7);
		cardStatusView = (TextView) findViewById(R.id.userCardInfo);
		accountItem = findViewById(R.id.setOut2_1);
	}

	@Override
	public void init(Bundle savedInstanceState) 
	{
		initTitle(finishBaseActivity, null, null,null, "帐号资料");
		imageLoader = SyncBitmap.create(this);
		userDbManager = UserDbManager.instance(this);
		normalDbManager = NormalDbManager.instance(this);
		loginBean = userDbManager.queryLoginBean();
		requestHandler = new PersonalSettingCallBack(this, loginBean, slidLayout);
		pictureManager = new ManagerOfPicture(this);
		userApi = new UserInterface();
		userInfoKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);
		// The user id is joined with an empty string so the key argument is a String.
		userDetailKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALERINFO, loginBean.getUserId() + "");
		slidLayout.setOnStartTaskListener(new PersonalSettingTaskListener(this));
		// updateData() with no arguments reaches the empty-array branch and binds the stored
		// profile right after the head task is started.
		slidLayout.startHeadTask(0);
		updateData();
	}

	@Override
	public void setActions() 
	{
		headPhotoView.setOnClickListener(this);
		setOut1View.setOnClickListener(this);
		setOut3View.setOnClickListener(this);
		accountItem.setOnClickListener(this);
	}

	/**
	 * 获取本地用户资料信息,并填充到相关的view控件中
	 */
	private void bindUserInfo() 
	{
		/* 获取本地用户信息并填充 */
		loginBean = userDbManager.queryLoginBean();

		String userTypeStr = null;
		// Defaults kept when the login is not a supplier or its apply type is unknown: the label
		// stays the unit name and userTypeStr stays null, which clears the type view.
		String nameLabel = "单位名称";
		String areaId = null;
		/** 获取必然能获取到的信息:用户审核失败原因,用户姓名,手机号,用户头像 */
		ToolOfViews.setText(failReasonView, loginBean.getRemark(), false, View.GONE);
		phoneView.setText(ToolOfString.getShowPhone(loginBean.getPhone()));
		userNameView.setText(loginBean.getNickName());
		imageLoader.display(headPhotoView,loginBean.getUserHeadPhotoUrl(), true);
		/* 判断是否为供销商,是则显示供销商信息界面 */
		if (ToolOfSafe.isLoginSUP(loginBean)) 
		{
			/* 获取供销商信息:所售商品,从业年限,身份证号,展馆,地址,认证状态,申请类型 */
			hideView.setVisibility(View.VISIBLE);
			soldGoodsView.setText(loginBean.getSoldGoods());
			workYearsView.setText(loginBean.getWorkYears());
			cardNumView.setText(loginBean.getUserCardNum());
			pavilionListView.setText(loginBean.getSalerPavilions());
			areaId = loginBean.getAreaId();
			// An empty area id is shown as is with no database lookup; otherwise the text becomes
			// the resolved address while the tag keeps the raw id.
			String areaDetail = areaId;
			if (!TextUtils.isEmpty(areaId)) 
			{
				areaDetail = normalDbManager.queryAddressDetailStr(areaId);
			}
			areaView.setText(areaDetail);
			areaView.setTag(areaId);
			// States "0", "1" and "2" map to the three status texts; any other value, including
			// null, clears the status view.
			String cardState = loginBean.getState();
			if ("0".equals(cardState)) 
			{
				cardStatusView.setText("审核中");
			}else if ("1".equals(cardState)) 
			{
				cardStatusView.setText("已认证");
			}else if ("2".equals(cardState)) 
			{
				cardStatusView.setText("认证驳回");
			}else
			{
				cardStatusView.setText(null);
			}
			/* 判断用户申请类型:创业者,厂商,医院,经销商 */
			if ("2".equals(loginBean.getApplyType())) 
			{
				nameLabel = "姓名";
				userTypeStr = "创业者";
			} else if ("3".equals(loginBean.getApplyType())) 
			{
				nameLabel = "单位名称";
				userTypeStr = "厂商";
			} else if ("1".equals(loginBean.getApplyType())) 
			{
				nameLabel = "单位名称";
				userTypeStr = "医院";
			} else if ("4".equals(loginBean.getApplyType())) 
			{
				nameLabel = "单位名称";
				userTypeStr = "经销商";
			}
		}
		// Set for every login, so a non-supplier also gets the default label and an empty type.
		nameLabelView.setText(nameLabel);
		userTypeView.setText(userTypeStr);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		pictureManager.picOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		loginBean = userDbManager.queryLoginBean();
		// Leaves the screen as soon as there is no longer a stored login.
		if(!ToolOfSafe.isLoginSUP(loginBean))
		{
			showMgs("未登录");
			finish();
		}else if(isFreshAccount){
			slidLayout.startHeadTask(0);
			isFreshAccount = false;
 		}
	}

	@Override
	public void updateData(Object... obj) 
	{
		super.updateData(obj);
		// Dispatch by argument shape. Called as updateData(), obj is an empty array rather than
		// null, so it falls to the last else and rebinds; a three-element array whose types do not
		// match does nothing at all.
		if (obj != null) 
		{
			if (obj.length == 3) 
			{
				if (obj[0] instanceof Bitmap
						&& obj[1] instanceof String
						&& obj[2] instanceof View) 
				{
					String compressPath = (String) obj[1];
					View imageView = (View) obj[2];
					BasePostBean basePostBean = new BasePostBean();
					basePostBean.setFile(compressPath);
					HashMap<String, String> fileUploadMap = new HashMap<String, String>();
					fileUploadMap.put("file", compressPath);
					switch (imageView.getId()) 
					{
					// 上传头像
					case R.id.userHeadPhotoUrl:
						// 清除之前的bitmap
						Bitmap bitmap = (Bitmap) obj[0];
						// The rounded bitmap is displayed and the passed-in original is recycled,
						// so the caller must not draw that bitmap again.
						Bitmap roundBitmap = ToolOfBitmap.getRoundBitmap(bitmap);
						bitmap.recycle();
						headPhotoView.setImageBitmap(roundBitmap);
						// The compressed path is sent twice: as the bean's file and as the "file"
						// entry of the upload map.
						userApi.requestHttp(this, requestHandler,UserInterface.TYPE_UPLOAD_ICON, basePostBean,fileUploadMap);
						break;
					default:
						break;
					}
				}
			} 
			else if (obj.length == 2) 
			{
				if (obj[0] instanceof Integer
						&& obj[1] instanceof String) 
				{
					Integer type = (Integer) obj[0];
					String compressPath = (String) obj[1];
					switch (type) 
					{
					// Type 0 posts a bean holding only the user id and the path in both head photo
					// fields; any other type is ignored.
					case 0:
						YXUserBean bean = new YXUserBean();
						bean.setUserHeadPhotoUrl(compressPath);
						bean.setUserHeadPhoto(compressPath);
						bean.setUserId(loginBean.getUserId());
						userApi.requestHttp(this, requestHandler,UserInterface.TYPE_POST_USERINFO, bean);
						break;
					default:
						break;
					}
				}
			}
			else 
			{
				// Any length other than 2 or 3, including zero, rebinds from the database.
				bindUserInfo();
			}
		} 
		else 
		{
			bindUserInfo();
		}
	}
}
