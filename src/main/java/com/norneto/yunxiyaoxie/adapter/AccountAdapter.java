/*
 * Drives the account screen list: row 0 is a profile header for the logged-in user, and every
 * later row is a menu entry. The constructor reads the app's version name and then calls loadMenu.
 * loadMenu reads the login bean from UserDbManager into the shared user field and builds the entry
 * list from its user type. getView re-reads that bean whenever it binds row 0 and picks one of
 * five header panels (hide0 to hide4) from the user type, apply type and application state.
 * setApplyTitles reads the same user field, and gotoApplyDetail is a static helper that maps an
 * apply type to its application form screen.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXIntentBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.YXApplyDealerActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyFactoryActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyHospitalActivity;
import com.norneto.yunxiyaoxie.activity.YXApplySalesmanActivity;
import com.norneto.yunxiyaoxie.activity.YXCouponNewActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipCollectActivity;
import com.norneto.yunxiyaoxie.activity.YXFeedBackPager;
import com.norneto.yunxiyaoxie.activity.YXOrdersActivity;
import com.norneto.yunxiyaoxie.activity.YXWalletActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends SimpleAdapter
{
	/**
	 * Loads the logged-in user's photo into the header's headImg view.
	 */
	private SyncBitmap imageLoader;
	UserDbManager dbManager;
	/**
	 * Version name used in the about-us link; it stays null when the package lookup below fails.
	 */
	private String appVersion;
	public AccountAdapter(BaseActivity activity)
	{
		super(activity, null, null, null, null);

		imageLoader = SyncBitmap.create(activity);
		dbManager=UserDbManager.instance(activity);

		PackageManager manager=activity.getPackageManager();
		try
		{
			// Flag 0 asks for no extra package details. On NameNotFoundException appVersion is
			// left null, and string concatenation then ends the about-us URL with version=null.
			PackageInfo packageInfo=manager.getPackageInfo(activity.getPackageName(), 0);
			appVersion=packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// Runs after appVersion is read, because loadMenu puts it into the about-us URL.
		loadMenu();

	}
	/**
	 * Opens the application form that matches the user's apply type: 1 hospital, 2 salesman, 3
	 * factory, 4 dealer. Any other value, null included, starts nothing. The chain mirrors
	 * setApplyTitles, so adding a type means changing both.
	 */
	public static void gotoApplyDetail(Context context,YXUserBean user)
	{
		String applyType=user.getApplyType();
		LogActs.d("gotoApplyDetail-->"+applyType);
		if("2".equals(applyType))
		{
			Intent intent = new Intent();
			intent.setClass(context, YXApplySalesmanActivity.class);
			context.startActivity(intent);

		}else if("3".equals(applyType))
		{
			Intent intent = new Intent();
			intent.setClass(context, YXApplyFactoryActivity.class);
			context.startActivity(intent);

		}else if("1".equals(applyType))
		{
			Intent intent = new Intent();
			intent.setClass(context, YXApplyHospitalActivity.class);
			context.startActivity(intent);

		}else if("4".equals(applyType))
		{
			Intent intent = new Intent();
			intent.setClass(context, YXApplyDealerActivity.class);
			context.startActivity(intent);
		}
	}
	/**
	 * Fills the header's apply title and subtitle from the shared user field, so loadMenu or
	 * getView must have set user first. The codes match gotoApplyDetail, and an unmatched apply
	 * type leaves both views with the text they already had.
	 */
	private void setApplyTitles(TextView applyTitle,TextView applyContent)
	{
		if("2".equals(user.getApplyType()))
		{
			applyTitle.setText("申请成为创业者");
			applyContent.setText("Apply for entrepreneur");

		}else if("3".equals(user.getApplyType()))
		{
			applyTitle.setText("申请成为厂商");
			applyContent.setText("Apply for manufacturer");

		}else if("1".equals(user.getApplyType()))
		{
			applyTitle.setText("申请成为医疗机构");
			applyContent.setText("Apply for Medical institution");

		}else if("4".equals(user.getApplyType()))
		{
			applyTitle.setText("申请成为经销商");
			applyContent.setText("Apply for dealer");
		}
	} 
	/**
	 * Login bean shared by loadMenu, getView and setApplyTitles; loadMenu and getView each
	 * overwrite it with a fresh query.
	 */
	YXUserBean user;
	/**
	 * Rebuilds the whole list from the current login bean. Entries and links are fixed when it
	 * runs, so call it again after the login or the user type changes.
	 */
	public void loadMenu()
	{
		user=dbManager.queryLoginBean();
		List<Object> list=new ArrayList<Object>();
		// Empty bean that gives the header its row at position 0; getView never reads its fields.
		list.add(new YXIntentBean());
		// The about-us entry is added for every user type.
		list.add(new YXIntentBean(WebNormalActivity.class,"关于我们",R.drawable.yx_account7,"https://www.medapp.example:8443/SYS_S/yxyxH5/Pages/AppCommon/aboutUs/aboutUs.html?type=0&version="+this.appVersion));
		// Type 2 adds seven entries, giving nine rows. Type 3 adds three, giving five. Type 0 or
		// any other value keeps only the header and about-us, two rows.
		if("2".equals(user.getUserType()))
		{
			list.add(new YXIntentBean(YXWalletActivity.class,"我的钱包",R.drawable.yx_account0));
			list.add(new YXIntentBean(YXOrdersActivity.class,"我的报单",R.drawable.yx_account1));
			list.add(new YXIntentBean(YXEquipCollectActivity.class,"我的收藏",R.drawable.yx_account2));
			list.add(new YXIntentBean(YXCouponNewActivity.class,"我的基金",R.drawable.yx_account3));
			// The user's id and phone are written into this link now, so it reflects the user at
			// the last loadMenu call.
			list.add(new YXIntentBean(WebNormalActivity.class,"推荐有奖",R.drawable.yx_account4,"https://www.medapp.example:8443/SYS_S/yxyxH5/Pages/AppCommon/recommendPrize/recommendPrize.html?type=0&userId="+user.getUserId()+"&phone="+user.getPhone()+"&recommedPerson="+user.getPhone()));
			list.add(new YXIntentBean(WebNormalActivity.class,"创业者规则",R.drawable.yx_account5,"https://www.medapp.example:8443/SYS_S/yxyxH5/Pages/AppCommon/salespersonRules/salespersonRules.html?type=0"));
			list.add(new YXIntentBean(YXFeedBackPager.class,"意见反馈",R.drawable.yx_account6));
			
		}else if("3".equals(user.getUserType()))
		{
			list.add(new YXIntentBean(YXOrdersActivity.class,"我的订单",R.drawable.yx_account1));
			list.add(new YXIntentBean(WebNormalActivity.class,"厂商规则",R.drawable.yx_account5,"https://www.medapp.example:8443/SYS_S/yxyxH5/Pages/AppCommon/yxServeRules/firmRules.html?type=0"));
			list.add(new YXIntentBean(WebNormalActivity.class,"平台地址",R.drawable.yx_account8,"https://www.medapp.example:8443/SYS_S/yxyxH5/Pages/AppCommon/platformAddress.html?type=0"));

		}else if("0".equals(user.getUserType())){

		}
		setData(list);
	}
	@Override
	public int getCount()
	{
		return super.getCount();
	}
	/**
	 * Binds row 0 as the profile header and any other row as a menu entry. Both use the
	 * yx_item_account layout and switch between item1 and item2.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ProfileHolder holder = null;

		// A recycled view is reused only if it carries a ProfileHolder tag; otherwise a fresh row
		// is inflated and its views are looked up once.
		if (convertView != null)
		{
			holder = (ProfileHolder) convertView.getTag();
		}

		if (convertView != null && holder != null)
		{
		}
		else
		{
			holder = new ProfileHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_account, null);

			holder.item1 = convertView.findViewById(R.id.item1);
			holder.item2 = convertView.findViewById(R.id.item2);

			holder.gotoPerson = convertView.findViewById(R.id.gotoPerson);
			holder.hide0 = convertView.findViewById(R.id.hide0);
			holder.hide1 = convertView.findViewById(R.id.hide1);
			holder.hide2 = convertView.findViewById(R.id.hide2);
			holder.hide3 = convertView.findViewById(R.id.hide3);
			holder.hide4 = convertView.findViewById(R.id.hide4);




			holder.lineBottom = convertView.findViewById(R.id.lineBottom);

			holder.lable = (TextView) convertView.findViewById(R.id.lable);

			holder.headImg = (TextView) convertView.findViewById(R.id.headImg);

			holder.img = (ImageView) convertView.findViewById(R.id.img);



			holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);

			holder.orderNum = (TextView) convertView.findViewById(R.id.orderNum);
			holder.dealNum = (TextView) convertView.findViewById(R.id.dealNum);
			// The ids cross over: this field is bound to R.id.totalCommissionAmount and shows the
			// commission total, while totalAmoumntD is bound to R.id.totalAmoumnt and shows the
			// total amount.
			holder.totalAmoumnt = (TextView) convertView.findViewById(R.id.totalCommissionAmount);

			holder.orderNumD = (TextView) convertView.findViewById(R.id.orderNumD);
			holder.dealNumD = (TextView) convertView.findViewById(R.id.dealNumD);
			holder.totalAmoumntD = (TextView) convertView.findViewById(R.id.totalAmoumnt);


			convertView.setTag(holder);
		}


		// Only the last row shows the bottom divider; with nine rows that is position 8.
		if (position == getCount()-1)
		{
			holder.lineBottom.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.lineBottom.setVisibility(View.GONE);
		}

		// At position 0 this is the placeholder bean and is not used.
		YXIntentBean bean=(YXIntentBean)getItem(position);

		// The default avatar background is set before any photo loads, so a logged-out header
		// still shows it.
		holder.headImg.setBackgroundResource(R.drawable.yx_headimg);
		if (position == 0)
		{
			holder.item1.setVisibility(View.VISIBLE);
			holder.item2.setVisibility(View.GONE);
			View applyView=convertView.findViewById(R.id.apply0);
			// Click handlers are set again on each bind, and both listeners get this adapter.
			applyView.setOnClickListener(new AccountSelectClickListener(this));

			holder.gotoPerson.setOnClickListener(new PersonalSettingClickListener(this));
			// Re-queried on each bind of row 0, so the header follows login changes without a
			// loadMenu call and setApplyTitles sees the same bean.
			user=dbManager.queryLoginBean();
			// When isLoginSUP rejects the bean, the logged-out branch at the end shows panel hide0
			// with hints.
			if(ToolOfSafe.isLoginSUP(user))
			{
				imageLoader.display(holder.headImg, user.getUserHeadPhotoUrl(), true);
				holder.nickName.setText(user.getNickName());
				holder.phone.setText(ToolOfString.getShowPhone(user.getPhone()));
				holder.orderNum.setText(ToolOfString.toSimple(user.getOrderNum(), false));
				holder.dealNum.setText(ToolOfString.toSimple(user.getDealNum(), false));
				holder.totalAmoumnt.setText(ToolOfString.getNumberString(user.getTotalCommissionAmount()));


				holder.orderNumD.setText(ToolOfString.toSimple(user.getOrderNum(), false));
				holder.dealNumD.setText(ToolOfString.toSimple(user.getDealNum(), false));
				holder.totalAmoumntD.setText(ToolOfString.getNumberString(user.getTotalAmount()));

				// Set only for an application whose state is neither 0 nor 2; when it is not
				// empty, it switches the header to panel hide4.
				String unknown=null;
				if("0".equals(user.getUserType()))
				{

					// User type 0 with apply type 0 shows hide0. Any other apply type shows the
					// hide1 application panel with its title, subtitle and state text.
					if("0".equals(user.getApplyType()))
					{
						holder.hide0.setVisibility(View.VISIBLE);
						holder.hide1.setVisibility(View.GONE);
						holder.hide2.setVisibility(View.GONE);
						holder.hide3.setVisibility(View.GONE);
						holder.hide4.setVisibility(View.GONE);
					}else
					{
						holder.hide1.setOnClickListener(new OrderEntryClickListener(this));


						TextView applyTitle=(TextView)convertView.findViewById(R.id.applyTitle);
						TextView applyContent=(TextView)convertView.findViewById(R.id.applyContent);
						TextView stateInfo=(TextView)convertView.findViewById(R.id.stateInfo);
						holder.hide0.setVisibility(View.GONE);
						holder.hide1.setVisibility(View.VISIBLE);
						holder.hide2.setVisibility(View.GONE);
						holder.hide3.setVisibility(View.GONE);
						holder.hide4.setVisibility(View.GONE);
						setApplyTitles(applyTitle, applyContent);
						//根据application state
						if("0".equals(user.getState()))
						{
							// States 0 and 2 each have their own text; any other state, null
							// included, falls to the unknown branch.
							stateInfo.setText("审核中");
						}else if("2".equals(user.getState()))
						{
							stateInfo.setText("审核未通过");
						}else
						{
							unknown="申请未知状态";

						}
					}

				}else if("2".equals(user.getUserType()))
				{

					// Type 2 shows only hide2, and type 3 shows hide3 with its own label. Any
					// other user type leaves panel visibility as the recycled view had it.
					holder.hide0.setVisibility(View.GONE);
					holder.hide1.setVisibility(View.GONE);
					holder.hide2.setVisibility(View.VISIBLE);
					holder.hide3.setVisibility(View.GONE);
					holder.hide4.setVisibility(View.GONE);
				}else if("3".equals(user.getUserType()))
				{
					TextView unknownInfo=(TextView)convertView.findViewById(R.id.unknownInfo);
					unknownInfo.setText("厂商");
					holder.hide0.setVisibility(View.GONE);
					holder.hide1.setVisibility(View.GONE);
					holder.hide2.setVisibility(View.GONE);
					holder.hide3.setVisibility(View.VISIBLE);
					holder.hide4.setVisibility(View.GONE);

				}
				// Overrides the hide1 panel chosen above. hide3 is already hidden on this path,
				// which runs only for user type 0.
				if(!TextUtils.isEmpty(unknown))
				{
					TextView unknownInfo=(TextView)convertView.findViewById(R.id.unknownInfo);
					unknownInfo.setText(unknown);
					holder.hide0.setVisibility(View.GONE);
					holder.hide1.setVisibility(View.GONE);
					holder.hide2.setVisibility(View.GONE);
					holder.hide4.setVisibility(View.VISIBLE);
				}
			}else
			{
				holder.hide0.setVisibility(View.VISIBLE);
				holder.hide1.setVisibility(View.GONE);
				holder.hide2.setVisibility(View.GONE);
				holder.hide3.setVisibility(View.GONE);
				holder.hide4.setVisibility(View.GONE);
			
				// Text is cleared so the hints show instead of a previous user's name and phone.
				holder.nickName.setText(null);
				holder.phone.setText(null);

				holder.nickName.setHint("未登录");
				holder.phone.setHint("请先登录");

			}



		}
		else
		{
			// Menu rows show the bean's label and icon. A new listener on each bind holds the
			// current bean, since recycled rows can move between positions.
			holder.item2.setVisibility(View.VISIBLE);
			holder.item1.setVisibility(View.GONE);
			holder.lable.setText(bean.getLable());
			holder.img.setImageResource(bean.getImg());
			holder.item2.setOnClickListener(new IntentItemClickListener(this,bean));

		}
		return convertView;
	}
}
