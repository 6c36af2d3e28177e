/*
 * Lists the questions asked about one goods item, given by INTENT_DATA, in a SlidListView backed
 * by EquipMsgAdapter. init builds the cache key from the goods id and fills the list from the
 * local "table0" rows stored under that key. setActions then hooks EquipMsgTaskListener and starts
 * the head task. updateData re-reads the rows and turns footer loading on only when a full set
 * came back.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wp.common.database.beans.YXQuestionBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.EquipMsgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:设备留言
 * @ClassName: YXEquipMsgActivity
 * @Package com.norneto.yunxiyaoxie.activity
 */
public class YXEquipMsgActivity extends BaseActivity implements View.OnClickListener {
    private SlidListView listView;
    private EquipMsgAdapter msgAdapter;

    private UserDbManager userDbManager;
    UserInterface userInterface;
    YXUserBean userBean;
    int pageSize = 20;

    private int pageStart = 0;
    int pageNumber = 1;
    int pageTotal;
    /**
     * Static, so it is shared by all instances; each init overwrites it with the goods of the
     * screen opened last.
     */
    static String interfaceKey;

    String goodsId;
    List<BaseResponseBean> items = new ArrayList<BaseResponseBean>();
    EquipMsgPageCallBack listHelper = null;
    @Override
    public void findViews() {
        listView = (SlidListView) findViewById(R.id.slidViewId);
    }

    @Override
    public void init(Bundle paramBundle) {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("INTENT_DATA");
        initTitle(finishBaseActivity, null, null, null, "我的提问");

        interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_EQUIPQUEST, goodsId);
        userInterface = new UserInterface();
        userDbManager = UserDbManager.instance(this);
        userBean = userDbManager.queryLoginBean();

        listHelper = new EquipMsgPageCallBack(this,userBean,listView);
        msgAdapter = new EquipMsgAdapter(this,goodsId);
        // Binds the adapter to the list view with the towslide_hide_width dimension.
        msgAdapter.setListView(this, listView, R.dimen.towslide_hide_width);
        msgAdapter.setData(items);

        // Pull-down refresh is on; footer loading stays off until updateData sees a full page.
        listView.setHeadSwitch(true);
        listView.setFootSwitch(false);
        // Shows the cached rows before setActions starts the head task.
        updateData();
    }

    @Override
    public void setActions() {
        listView.setOnStartTaskListener(new EquipMsgTaskListener(this));
        listView.startHeadTask();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.yx_activity_e1list);

        findViews();
        init(paramBundle);
        setActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userBean = userDbManager.queryLoginBean();
    }

    @Override
    public void updateData(Object... params) {
        super.updateData(params);
        // For example, pageNumber 1 asks for 20 rows from pageStart; 20 back keeps the footer on,
        // and 12 back means the list is complete, so it is switched off.
        int count = pageNumber * pageSize;
        // Rows are limited to those stored under interfaceKey, so only this goods item's questions
        // appear.
        items = userDbManager.queryPageDatas(pageStart, count, "table0", YXQuestionBean.class, interfaceKey, null);
        msgAdapter.setData(items);

        if (items.size() < count) {
            listView.setFootSwitch(false);
        } else {
            listView.setFootSwitch(true);
        }
    }

}
