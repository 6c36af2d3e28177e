/*
 * Static helpers for dialing a phone number and for launching another installed app by package
 * name. contact opens the dialer with the given number, or with the built-in default when none is
 * given. initContact colors that default number blue inside a text and makes the whole TextView
 * dial it on tap. doStartApplicationWithPackageName looks up the package's launcher activity and
 * starts it. Dialing and text setup report failures with the R.string.notfind_tel dialog, while
 * launching simply returns when the package or its launcher activity is not found.
 */
package com.wp.common.ui.logics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.List;

public class ManagerOfContact {
	
	
	/**
	 * ACTION_VIEW with a tel: URI shows the number in the dialer rather than placing the call. Any
	 * exception, such as no app handling the intent, shows the dialog instead.
	 */
	public static void contact(BaseActivity activity,String ip){
		try {
			String tel="400-000-0000";
			if(!TextUtils.isEmpty(ip))
				tel=ip;
			
			Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("tel:"+tel));
			activity.startActivity(intent);
		} catch (Exception e) {
			activity.showEnsureDialog(null, null, R.string.notfind_tel);
		}
	}
	
	public static void doStartApplicationWithPackageName(Context context, String packagename) {

		// 通过包名获取此APP详细信息
		PackageInfo packageinfo = null;
		try {
			// A NameNotFoundException is only logged; packageinfo stays null and the method
			// returns just below.
			packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			return;
		}

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
		// A package with no launcher activity starts nothing.
		if (resolveinfoList.isEmpty()) {
			return;
		}

		// When the package declares several launcher activities, only the first one returned is
		// started.
		ResolveInfo resolveinfo = resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// packagename = 参数packname
			String packageName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			context.startActivity(intent);
		}
	}	
	
	
	public static void initContact(final BaseActivity activity,TextView tv,String content){
		try {
			SpannableString msp = new SpannableString(content);  
			// Example: for "Call 400-000-0000", start is 5 and end is 17. If the number is absent,
			// start is -1, setSpan throws, and the catch shows the dialog.
			int start=content.indexOf("400-000-0000");		
			int end = start+"400-000-0000".length();  
			msp.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		
			//设置给TextView  	
			tv.setText(msp);  
		
			//添加用户关联事件-拨打电话  
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passing null makes contact dial the default number, not any other number
					// that may appear in content.
					ManagerOfContact.contact(activity,null);
					
				}
			});
		} catch (Exception e) {
			activity.showEnsureDialog(null, null, R.string.notfind_tel);
		}



	}		

}
