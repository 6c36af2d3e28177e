/*
 * Lists the goods the user has collected, reading them from the local "yx_collect" table into an
 * EquipmentAdapter inside a SlidLinearLayout. init builds the adapter, hooks
 * EquipCollectTaskListener to the layout, starts its head task and shows the cached rows at once.
 * updateData re-queries the rows and decides whether the footer may load more. onResume closes the
 * screen when no user is logged in.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.EquipmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class YXEquipCollectActivity extends BaseActivity implements View.OnClickListener{

    private SlidLinearLayout slidLayout;
    private ListView listView;
    private EquipmentAdapter listAdapter;

    UserDbManager userDbManager;

    UserInterface userInterface;
    YXUserBean userBean;
    /**
     * Rows per page. updateData loads pageNumber * pageSize rows from pageStart, so a larger page
     * number reloads a longer list rather than appending to it.
     */
    int pageSize = 20;
    private int pageStart = 0;
    int pageNumber = 1;
    int pageTotal;
    List<BaseResponseBean> items = new ArrayList<BaseResponseBean>();
    CollectCallBack dataLoader = null;

    @Override
    public void findViews() {
        slidLayout = (SlidLinearLayout)findViewById(R.id.slidLinearLayout);
        listView = (ListView) findViewById(R.id.slidViewId);
    }

    @Override
    public void init(Bundle paramBundle) {
        initTitle(finishBaseActivity, "我的收藏");

        userInterface = new UserInterface();
        userDbManager = UserDbManager.instance(this);
        userBean = userDbManager.queryLoginBean();

        dataLoader = new CollectCallBack(this,userBean,slidLayout);

        listAdapter = new EquipmentAdapter(this,null,slidLayout,null,null);
        listAdapter.setShowFlag(true);
        listAdapter.setData(items);

        listView.setAdapter(listAdapter);
        slidLayout.setFootSwitch(true);
        slidLayout.setOnStartTaskListener(new EquipCollectTaskListener(this));
        // The head task starts first, and the updateData call after it shows the cached rows
        // without waiting for it.
        slidLayout.startHeadTask();

        updateData();
    }

    @Override
    public void setActions() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        userBean = userDbManager.queryLoginBean();
        switch (view.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        isYoumeng = false;
        setContentView(R.layout.yx_activity_equipment);

        findViews();
        init(paramBundle);
        setActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so a logout made while away closes the list.
        userBean = userDbManager.queryLoginBean();

        if(!ToolOfSafe.isLoginSUP(userBean)){
            showMgs("未登录");
            this.finish();
        }
    }

    @Override
    public void updateData(Object... params) {
        super.updateData(params);
        userBean = userDbManager.queryLoginBean();
        // Worked example: with pageNumber 2 the count is 40 rows from pageStart 0. If all 40 come
        // back the footer stays enabled; 35 rows means the table is exhausted, so the footer is
        // switched off.
        int count = pageNumber * pageSize;
        items = userDbManager.queryPageDatas(pageStart, count, "yx_collect", YXGoodBean.class);

        listAdapter.setData(items);
        if (items.size() < count) {
            slidLayout.setFootSwitch(false);
        } else {
            slidLayout.setFootSwitch(true);
        }
    }

}
