/*
 * Shows a swipeable month calendar: CalendarPager supplies the month pages and calls setYearMonth
 * to update the year and month labels. The right title button jumps back to the current month, and
 * calendarCheck opens CalendarSelectActivity, whose result (code 10 with year and month extras)
 * rebuilds the pager at that month. Pages are built only once setNowMonth runs through the handler
 * after init.
 */
package com.wp.common.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class CalendarActivity extends BaseActivity implements View.OnClickListener {
	private CalendarPager pagerAdapter;
	private TextView cldMonth;
	private TextView cldYear;
	ViewPager viewPager;
	LayoutInflater inflater;

	/**
	 * Created on the main thread together with the activity, so handleMessage runs there even
	 * though the message is sent from a background thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The message sent from init builds this month's page once the screen is up.
			setNowMonth();
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_calendar);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	private ImageView calendarCheck;

	@Override
	public void findViews() {
		cldMonth = (TextView) findViewById(R.id.cldMonth);
		cldYear = (TextView) findViewById(R.id.cldYear);
		viewPager = (ViewPager) findViewById(R.id.top_viewpager);
		calendarCheck = (ImageView) findViewById(R.id.calendarCheck);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity,this,null,"本月","选择时间");
		inflater = LayoutInflater.from(this);
		// ViewPager raises a limit below 1 to 1, so neighbouring pages are still created.
		viewPager.setOffscreenPageLimit(0);
		
		pagerAdapter = new CalendarPager(this, viewPager);
		viewPager.setOnPageChangeListener(pagerAdapter);
		viewPager.setAdapter(pagerAdapter);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) +1;
		// setMonth only stores the base month and centres the pager; no page is drawn yet because
		// the pager's isShow flag is still false.
		pagerAdapter.setMonth(year,month);
		
		new Thread(){
			@Override
			public void run() {
				handler.sendEmptyMessage(0);  
			};
		}.start();
	}
	
	@Override
	public void setActions() {
		calendarCheck.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode==10){
				// Missing extras default to -1 and are skipped; the first extra is passed to
				// setMonthFresh as the year and the second as the month.
				int intExtra = data.getIntExtra("INTENT_DATA1", -1);
				int intExtra2 = data.getIntExtra("INTENT_DATA2", -1);
				if(intExtra>0&&intExtra2>0){
					pagerAdapter.setMonthFresh(intExtra,intExtra2);
				}
			}
			break;
		case 22:
			if(resultCode==13){
				setResult(13);
				finish();
			}
			break;
		}
	}
	final void setNowMonth(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range the pager uses.
		int month = calendar.get(Calendar.MONTH) +1;
		pagerAdapter.setMonthFresh(year,month);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRightOut:
			setNowMonth();
			break;
		case R.id.calendarCheck:
			Intent intent = new Intent();
			intent.setClass(this, CalendarSelectActivity.class);
			startActivityForResult(intent,1);
			
			break;
		}
	}
	public void setYearMonth(String year,String month){
		cldMonth.setText(month);
		cldYear.setText(year);
	}
}
