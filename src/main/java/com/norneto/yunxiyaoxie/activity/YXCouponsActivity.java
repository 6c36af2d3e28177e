/*
 * Shows the user's coupons as CouponsFragment pages in a ViewPager, in one of two modes. With no
 * INTENT_DATA string it browses all three tabs; with a non-empty one it becomes a single-tab
 * picker with a confirm button and the preselected ids from INTENT_DATA1. init picks the mode,
 * builds the pager adapter and fills the tab counts from cached data, and setActions then wires
 * the tab and page listeners and checks the starting tab. getIntentData and getSelectedIds expose
 * the mode and the chosen ids. onResume closes the screen when no user is logged in.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXTuijianBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.fragment.CouponsFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:红包列表
 * @ClassName: YXCouponsActivity
 * @Package com.norneto.yunxiyaoxie.activity
 */
public class YXCouponsActivity extends BaseActivity implements View.OnClickListener {
    ViewPager pager;
    RadioGroup tabGroup;

    /**
     * Starts with all three tabs; init replaces it with one id in picker mode. setActions checks
     * tabIds[initialTab], so initialTab must be 0 there or the index is out of range.
     */
    int[] tabIds = {R.id.tab_id0,R.id.tab_id1,R.id.tab_id2};
    int normalColor;
    int selectedColor;
    private int initialTab = 0;
    private Resources resources;
    CouponPagerAdapter pagerAdapter;

    private String intentData;
    /**
     * Ids of the chosen coupons. In picker mode init swaps in the list passed as INTENT_DATA1.
     * getSelectedIds hands out this same list, not a copy, so changes made through it land here.
     */
    private ArrayList<String> selectedIds = new ArrayList<String>();//选中优惠券集合

    private View tabLine;
    private RadioButton availableTab;
    private RadioButton inactiveTab;
    private RadioButton expiredTab;

    private UserDbManager userDbManager;
    private YXUserBean userBean;
    private UserInterface userInterface;
    private String interfaceKey;

    public void setIntentData(String intentData1) {
        this.intentData = intentData1;
    }

    public String getIntentData() {
        return intentData;
    }

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void findViews() {
        pager = (ViewPager) findViewById(R.id.mainViewpager);
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup_id);
        tabLine = findViewById(R.id.tabLine);
        availableTab = (RadioButton) findViewById(R.id.tab_id0);
        inactiveTab = (RadioButton) findViewById(R.id.tab_id1);
        expiredTab = (RadioButton) findViewById(R.id.tab_id2);
    }

    @Override
    public void init(Bundle savedInstance) {
        Intent paramIntent = getIntent();
        setIntentData(paramIntent.getStringExtra("INTENT_DATA"));
        // TextUtils.isEmpty is true for both a missing and an empty extra, so either one gives the
        // three-tab browse mode.
        if (TextUtils.isEmpty(getIntentData())) {//无传入数据时显示全部页签
            initTitle(finishBaseActivity, null, null, null, "我的红包");
            tabIds = new int[]{R.id.tab_id0, R.id.tab_id1, R.id.tab_id2};
            tabLine.setVisibility(View.VISIBLE);
        } else {//选择模式,显示确定按钮
            initTitle(finishBaseActivity, this, null, "确定", "选择红包");

            Serializable selectedExtra = paramIntent.getSerializableExtra("INTENT_DATA1");
            // Without the extra the list stays empty, meaning nothing is preselected.
            if (selectedExtra != null) {
                selectedIds = (ArrayList) selectedExtra;
            }
            tabIds = new int[]{R.id.tab_id0};
            tabLine.setVisibility(View.GONE);
        }

        // Cache key for the per-type coupon counts that refreshCounts reads back.
        interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_COUPON, "count");
        userInterface = new UserInterface();
        userDbManager = UserDbManager.instance(this);
        userBean = userDbManager.queryLoginBean();

        //默认选中的页签
        initialTab = getIntent().getIntExtra("INTENT_DATA", 0);

        resources = getResources();
        normalColor = resources.getColor(R.color.text_gray4);
        selectedColor = resources.getColor(R.color.text_blue1);

        // The adapter must exist before setActions checks a tab, which onCreate ensures by calling
        // init first.
        pagerAdapter = new CouponPagerAdapter(this, getSupportFragmentManager(),this);
        pager.setAdapter(pagerAdapter);

        refreshCounts();
    }

    /**
     * Rebuilds the three tab labels only from the count JSON cached under interfaceKey; it makes
     * no request of its own.
     */
    public void refreshCounts() {
        String queryJson = userDbManager.querySimpleData(interfaceKey);
        ArrayList<BaseResponseBean> couponsList = YXTuijianBean.gsonToBeans(new RecommendListType(this).getType(), queryJson, null);

        // All labels reset to zero first, so a type missing from the cache shows (0) instead of an
        // older count.
        availableTab.setText("可使用(0)");
        inactiveTab.setText("待激活(0)");
        expiredTab.setText("已失效(0)");

        // Type "0" fills the pending tab, "1" the usable tab and "2" the expired tab, and other
        // types are ignored; a repeated type keeps its last entry. For example, an entry of type
        // "1" with count 5 sets the usable tab to 可使用 plus the count formatted by getNumberString
        // in brackets.
        for (BaseResponseBean couponListBean : couponsList) {
            YXTuijianBean couponListBean1 = (YXTuijianBean)couponListBean;
            if ("0".equals(couponListBean1.getType())) {
                inactiveTab.setText("待激活(" + ToolOfString.getNumberString(couponListBean1.getCount()) + ")");
            } else if ("1".equals(couponListBean1.getType())) {
                availableTab.setText("可使用(" + ToolOfString.getNumberString(couponListBean1.getCount()) + ")");
            } else if ("2".equals(couponListBean1.getType())) {
                expiredTab.setText("已失效(" + ToolOfString.getNumberString(couponListBean1.getCount()) + ")");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleRightOut://确定
                // Page 0 is the only page in picker mode, the only mode that shows this button;
                // the cast assumes that page is a CouponsFragment.
                CouponsFragment couponsFragment = (CouponsFragment) pagerAdapter.getFragments().get(0);
                if (couponsFragment != null) {
                    couponsFragment.refreshAdapter();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_couponlist);

        // Views are found before init uses them, and init builds the adapter and tab ids before
        // setActions checks a tab.
        findViews();
        init(savedInstanceState);
        setActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login is re-read on every resume, so a logout made elsewhere closes this screen on
        // return.
        userBean = userDbManager.queryLoginBean();
        if(!ToolOfSafe.isLoginSUP(userBean)){
            showMgs("未登录");
            finish();
        }
    }

    @Override
    public void updateData(Object... data) {

    }

    @Override
    public void setActions() {
        tabGroup.setOnCheckedChangeListener(new CouponTabCheckListener(this));
        pager.setOnPageChangeListener(new CouponPageChangeListener(this));
        // Checking a tab fires the listener set just above, so the listener has to be installed
        // first.
        tabGroup.check(tabIds[initialTab]);
    }
}
