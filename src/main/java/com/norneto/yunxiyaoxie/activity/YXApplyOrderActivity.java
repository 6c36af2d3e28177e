/*
 * A screen for filling in and sending an order that names a hospital and a product picked step by
 * step: pavilion, then name, then brand, then model. The draft lives as JSON in the user database
 * under orderCacheKey, so most steps reload it with loadOrder, edit the in-memory order and write
 * it back with validateAndSave. That makes the stored draft, not the order field, what survives
 * trips to the picker screens and onPause. Pickers return through onActivityResult under request
 * codes 1 to 5, and refreshViews redraws the form and clears any choice whose upstream choice is
 * missing. updateData takes a numeric code that picks what follows a request: reset and close,
 * clear a duplicate field, first render, or plain redraw.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfLocation;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.AddrChooseActivity;
import com.wp.common.ui.adapters.AutoCompleteAdapter;
import com.wp.common.ui.views.RelativeLayoutKeyboard;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serves as its own click listener; onClick sends the order or opens pickers, depending on the
 * view id.
 */
public class YXApplyOrderActivity extends BaseActivity implements
        View.OnClickListener {
    private RelativeLayoutKeyboard keyboardLayout;
    private SlidLinearLayout slidLayout;
    private View submitButton;
    private ImageView agreementImage;

    private UserDbManager userDbManager;
    private NormalDbManager normalDbManager;
    /**
     * One request helper and one callback are built in init and passed to every requestHttp call
     * here; the callback captures loginUser as it was at init time.
     */
    UserInterface requestInterface;
    /**
     * Built once in init with the slid layout, and shared by the order, duplicate-check and
     * hospital-list requests.
     */
    ApplyOrderCallback requestListener;

    /**
     * These keys belong to each instance of this screen, and that instance's init and loadOrder
     * decide which draft and hospital list it reads.
     */
    String orderCacheKey;// 报单实体数据<userId/>
    String hospitalListCacheKey;// 医院列表界面存储<cityId>
    String goodsCacheKey;// 产品详情展示数据
    YXOrderBean order;// 当前界面需要提交的实体
    YXUserBean loginUser;// 当前界面要使用的登陆用户
    String reorderData;// 再次报单时传入的参数，可以为空
    String goodsData;// 从产品详情进入时传入的参数，可以为空
    private String mode; // 为空时显示返回按钮并检查登录状态
    TextView hospitalAddressText;
    AutoCompleteTextView hospitalNameInput;
    private TextView hospitalAreaText;
    private TextView pavilionText;
    private TextView goodsNameText;
    private TextView goodsBrandText;
    private TextView goodsModelText;
    private TextView equipmentCountText;
    private TextView validDaysText;// 报单有效期
    private AutoCompleteAdapter hospitalAdapter;
    /**
     * Holds the hospital rows shown by the autocomplete; refreshHospitalInfo replaces it with a
     * list parsed from the cached hospital list.
     */
    private ArrayList<BaseResponseBean> goodsList = new ArrayList<BaseResponseBean>();
    private View hospitalAreaOutView, hospitalNameOutView, pavilionOutView,
            goodsNameOutView, goodsBrandOutView, goodsModelOutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_applyorder);

        findViews();
        init(savedInstanceState);
        setActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the draft each time the screen leaves the foreground, including when a picker is
        // opened, so onActivityResult can reload it; the returned warning is ignored here.
        validateAndSave();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login user is re-read on every resume; the checks below run only when no mode extra
        // was given. Not logged in or userType other than "2" closes the screen, while state other
        // than "1" only shows a dialog.
        loginUser = userDbManager.queryLoginBean();
        if (TextUtils.isEmpty(mode)) {
            if (!ToolOfSafe.isLoginSUP(loginUser)) {
                showMgs("未登录");
                finish();
            } else if (!"2".equals(loginUser.getUserType())) {
                showMgs("您不是创业者");
                finish();
            } else if (!"1".equals(loginUser.getState())) {
                showEnsureDialog(new ApplyOrderDismissListener(this), null, null, "请先通过身份认证");
            }
        }
    }

    @Override
    public void findViews() {
        keyboardLayout = (RelativeLayoutKeyboard) findViewById(R.id.keyboardOut);
        slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
        submitButton = findViewById(R.id.keyBottom);
        hospitalAreaText = (TextView) findViewById(R.id.hospitalAreaID);
        hospitalAddressText = (TextView) findViewById(R.id.hospitalAddress);
        hospitalNameInput = (AutoCompleteTextView) findViewById(R.id.hospitalName);
        pavilionText = (TextView) findViewById(R.id.pavilionId);
        goodsNameText = (TextView) findViewById(R.id.goodsNameId);
        goodsBrandText = (TextView) findViewById(R.id.goodsBrandId);
        goodsModelText = (TextView) findViewById(R.id.goodsModelId);
        equipmentCountText = (TextView) findViewById(R.id.equipmentCount);
        validDaysText = (TextView) findViewById(R.id.validDays);

        hospitalNameOutView = findViewById(R.id.hospitalNameOut);
        hospitalAreaOutView = findViewById(R.id.hospitalAreaIDOut);
        pavilionOutView = findViewById(R.id.pavilionIdOut);
        goodsNameOutView = findViewById(R.id.goodsNameIdOut);
        goodsBrandOutView = findViewById(R.id.goodsBrandIdOut);
        goodsModelOutView = findViewById(R.id.goodsModelIdOut);

        agreementImage = (ImageView) findViewById(R.id.tiaokImg);

        ToolOfViews.initTiaokuan(this, R.string.tiaoKuanName2,
                R.string.tiaoKuan2,
                "https://www.shop.example:8443/SYS_S/appH5/Pages/AppCommon/baodanResule.html?type=0");
        hospitalNameInput.addTextChangedListener(new HospitalNameWatcher(this));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent it = getIntent();

        // Any of these three extras may be null; reorderData and goodsData decide which entry path
        // and draft the screen uses.
        reorderData = it.getStringExtra("INTENT_DATA");
        goodsData = it
                .getStringExtra("INTENT_DATA1");
        this.mode = it.getStringExtra("INTENT_DATA2");
        if(TextUtils.isEmpty(mode)){
            // With no mode the title gets a back action; with a mode, the keyboard layout reserves
            // the bottom bar height and no back action is set.
            initTitle(finishBaseActivity, null, null, "报单/采购");
        }else{
            keyboardLayout.setBottomHeight((int)getResources().getDimension(R.dimen.bottom_height));
            initTitle(null, null, null, "报单/采购");
        }

        requestInterface = new UserInterface();
        normalDbManager = NormalDbManager.instance(this);
        userDbManager = UserDbManager.instance(this);
        loginUser = userDbManager.queryLoginBean();
        requestListener = new ApplyOrderCallback(this, loginUser,
                slidLayout);
        // Because Java string concatenation turns null into "null", a user "7" with no extras gets
        // the suffix "7nullnull". A plain form, a reorder and a product-detail entry therefore
        // each keep a separate draft.
        orderCacheKey = UserInterface.getInterfaceKey(
                UserInterface.TYPE_QUERY_ORDER_COMPLETE, loginUser.getUserId() + reorderData
                        + goodsData);
        goodsCacheKey = UserInterface.getInterfaceKey(
                UserInterface.TYPE_QUERY_GOODSINFO, goodsData);
        // The head task stays off unless one of the extras asks for data to load; if both are
        // present, the reorder block runs second, so its title and listener are set last.
        slidLayout.setHeadSwitch(false);

        if (!TextUtils.isEmpty(goodsData)) {
            slidLayout.setHeadSwitch(true);
            slidLayout.setOnStartTaskListener(new ApplyOrderGoodsTaskListener(
                    this));
            slidLayout.startHeadTask();
        }

        if (!TextUtils.isEmpty(reorderData)) {
            initTitle(
                    finishBaseActivity,
                    null, null, "再次报单");
            slidLayout.setHeadSwitch(true);
            slidLayout
                    .setOnStartTaskListener(new ApplyOrderBaoDanTaskListener(
                            this));
            slidLayout.startHeadTask();
        }

        // The adapter gets the still-empty list here; refreshHospitalInfo later calls setData with
        // the parsed cache.
        hospitalAdapter = new AutoCompleteAdapter(this, hospitalNameInput);
        hospitalAdapter.setData(goodsList);

        hospitalNameInput.setAdapter(hospitalAdapter);
        hospitalNameInput.setOnItemClickListener(new HospitalItemClickListener(
                this));

        // Code 100 loads the draft and renders with isInitDatas true, which copies reorder or
        // product-detail selections into the order. The hospital list is fetched only if the cache
        // gave no rows.
        updateData(100);
        if (goodsList.size() <= 0) {
            requestHospitalList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogActs.d("onActivityResult-->" + requestCode);
        // Reloads the draft saved by onPause when the picker opened, so each case below edits the
        // latest stored state and not a stale in-memory order.
        loadOrder();
        switch (requestCode) {
            case 1:{
                // 选取省市区返回界面
                if (resultCode == 10) {
                    String hospitalCityId = "";
                    // -3 is the fallback when the extra is missing, so any returned value above it
                    // is taken as the chosen area ID.
                    int outId = data.getIntExtra("RESULT_DATA", -3);
                    if (outId > -3) {
                        hospitalCityId = outId + "";
                        // Order matters here. The hospital name and address are cleared before
                        // saving so they are stored empty. updateData then reloads the draft,
                        // which recomputes hospitalListCacheKey for the new city. Only after that
                        // does requestHospitalList use the key.
                        order.setHospitalCityId(hospitalCityId);
                        hospitalNameInput.setText(null);
                        hospitalAddressText.setText(null);
                        validateAndSave();
                        updateData();
                        requestHospitalList();
                    }
                }
                break;
            }
            case 2:
                // 选取产品名称返回
                if (resultCode == 10) {
                    Serializable result = data
                            .getSerializableExtra("RESULT_DATA");
                    if (result != null && result instanceof YXGoodBean) {
                        YXGoodBean name = (YXGoodBean) result;
                        // A new product name makes the brand and model invalid, so both are
                        // cleared before the save.
                        order.setName(name);
                        order.setBrand(null);
                        order.setModel(null);
                    }
                    validateAndSave();
                    updateData();
                }
                break;
            case 3:
                // 选取产品品牌返回
                if (resultCode == 10) {
                    Serializable result = data
                            .getSerializableExtra("RESULT_DATA");
                    if (result != null && result instanceof YXGoodBean) {
                        YXGoodBean brand = (YXGoodBean) result;
                        // A new brand clears only the model, which depends on it.
                        order.setBrand(brand);
                        order.setModel(null);
                    }
                    validateAndSave();
                    updateData();
                }
                break;
            case 4:
                // 选取产品型号返回
                if (resultCode == 10) {
                    Serializable result = data
                            .getSerializableExtra("RESULT_DATA");
                    if (result != null && result instanceof YXGoodBean) {
                        YXGoodBean model = (YXGoodBean) result;
                        order.setModel(model);
                    }
                    validateAndSave();
                    updateData();
                    // After a model is picked, a request of type TYPE_POST_ORDER_SAME1 goes out.
                    // submit sends it only when the name, brand, model and hospital ID are all
                    // set.
                    submit(UserInterface.TYPE_POST_ORDER_SAME1);
                }
                break;
            case 5:
                // 选取产品事业部专馆返回
                if (resultCode == 10) {
                    Serializable result = data
                            .getSerializableExtra("RESULT_DATA");
                    if (result != null && result instanceof YXGoodBean) {
                        YXGoodBean model = (YXGoodBean) result;
                        // Changing the pavilion resets the whole product chain below it.
                        order.setPavilion(model);
                        order.setName(null);
                        order.setBrand(null);
                        order.setModel(null);
                    }
                    validateAndSave();
                    updateData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyBottom:
                // validateAndSave stores the draft even when it returns a warning, so typed input
                // survives a failed send.
                String warnStr = this.validateAndSave();
                if (!TextUtils.isEmpty(warnStr)) {
                    showEnsureDialog(null, null, warnStr);
                    return;
                }
                // The agreement image's tag must equal "check" before anything is sent.
                if(!"check".equals(agreementImage.getTag())){
                    showEnsureDialog(null, null, R.string.read_rule);
                    return;
                }
                String[] cityAddress = ToolOfLocation.cityAddress;
                // Address rows matching ToolOfLocation.cityAddress fill the reality IDs by level:
                // 1 is the province, 2 the city, 3 the area.
                for (DbXBAddressBean address : normalDbManager.queryAddressByname(cityAddress)) {
                    switch (address.getLevel()) {
                        case 1:
                            order.setRealityPrivince("" + address.getAddressID());
                            break;
                        case 2:
                            order.setRealityCity("" + address.getAddressID());
                            break;
                        case 3:
                            order.setRealityArea("" + address.getAddressID());
                            break;
                    }
                }
                // Missing levels fall back to the province ID. If only levels 1 and 2 match, for
                // example, the area gets the province ID, not the city ID.
                if (TextUtils.isEmpty(order.getRealityArea())) {
                    order.setRealityArea(order.getRealityPrivince());
                }
                if (TextUtils.isEmpty(order.getRealityCity())) {
                    order.setRealityCity(order.getRealityPrivince());
                }

                requestInterface.requestHttp(this, requestListener,
                        UserInterface.TYPE_POST_ORDER, order);
                break;
            case R.id.hospitalAreaIDOut:
                Intent intent = new Intent();
                intent.setClass(this, AddrChooseActivity.class);
                // Request code 1 is handled in onActivityResult by reading an int area ID from
                // RESULT_DATA.
                intent.putExtra("INTENT_DATA2", "isShi");
                this.startActivityForResult(intent, 1);
                break;
            case R.id.pavilionIdOut:
                Intent intent5 = new Intent();
                intent5.setClass(this, YXSelectListActivity.class);
                intent5.putExtra("INTENT_DATA",
                        "INTENT_DATA4");
                this.startActivityForResult(intent5,
                        5);
                break;
            case R.id.goodsNameIdOut:
                YXGoodBean pavilion = order.getPavilion();
                // Each picker opens only when the choice above it has an ID, and it passes that ID
                // on so the list can be filtered.
                if (pavilion != null
                        && !TextUtils.isEmpty(pavilion.getPavilionId())) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, YXSelectListActivity.class);
                    intent1.putExtra("INTENT_DATA",
                            "INTENT_DATA1");
                    intent1.putExtra("INTENT_DATA1",
                            pavilion.getPavilionId());
                    this.startActivityForResult(intent1,
                            2);
                } else {
                    showEnsureDialog(null, null, "请先选择上面一项");
                }
                break;
            case R.id.goodsBrandIdOut:
                YXGoodBean name = order.getName();
                if (name != null && !TextUtils.isEmpty(name.getGoodsNameId())) {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, YXSelectListActivity.class);
                    intent2.putExtra("INTENT_DATA",
                            "INTENT_DATA2");
                    intent2.putExtra("INTENT_DATA1",
                            name.getGoodsNameId());
                    this.startActivityForResult(intent2,
                            3);
                } else {
                    showEnsureDialog(null, null, "请先选择上面一项");
                }
                break;
            case R.id.goodsModelIdOut:
                // Only the brand is checked here. The name is read without a guard because
                // refreshViews clears the brand whenever the name is missing, so a set brand
                // implies a set name.
                name = order.getName();
                YXGoodBean brand = order.getBrand();
                if (brand != null && !TextUtils.isEmpty(brand.getGoodsBrandId())) {
                    Intent intent3 = new Intent();
                    intent3.setClass(this, YXSelectListActivity.class);
                    intent3.putExtra("INTENT_DATA",
                            "INTENT_DATA3");
                    intent3.putExtra("INTENT_DATA1",
                            brand.getGoodsBrandId());
                    // The model picker gets both the brand ID and the name ID.
                    intent3.putExtra("INTENT_DATA2",
                            name.getGoodsNameId());
                    this.startActivityForResult(intent3,
                            4);
                } else {
                    showEnsureDialog(null, null, "请先选择上面两项");
                }
                break;
        }
    }

    @Override
    public void setActions() {
        submitButton.setOnClickListener(this);
        // The fields are enabled in code each time setActions runs, which is once from onCreate.
        hospitalAreaText.setEnabled(true);
        hospitalAddressText.setEnabled(true);
        hospitalNameInput.setEnabled(true);
        pavilionText.setEnabled(true);
        goodsNameText.setEnabled(true);
        goodsBrandText.setEnabled(true);
        goodsModelText.setEnabled(true);
        equipmentCountText.setEnabled(true);
        validDaysText.setEnabled(true);

        hospitalAreaOutView.setOnClickListener(this);
        pavilionOutView.setOnClickListener(this);
        goodsNameOutView.setOnClickListener(this);
        goodsBrandOutView.setOnClickListener(this);
        goodsModelOutView.setOnClickListener(this);
        hospitalNameOutView.setOnClickListener(this);
    }

    /**
     * 刷新界面数据
     */
    @Override
    public void updateData(Object... objects) {
        super.updateData(objects);
        // Every call re-reads the login user and rebuilds order from storage, which drops any
        // unsaved in-memory change.
        loginUser = userDbManager.queryLoginBean();
        loadOrder();
        int id = 0;
        // With no arguments the code stays 0 and the last branch does a plain redraw; a first
        // argument that is not an Integer throws ClassCastException.
        if (objects != null && objects.length >= 1) {
            id = (Integer) objects[0];
        }
        // Code 1 deletes the draft and reloads it as an empty order, unless this is a reorder. It
        // then redraws, and closes the screen when no mode was given.
        if (id == 1) {
            if (TextUtils.isEmpty(reorderData)) {
                // 不是再次报单，马上删除缓存数据
                userDbManager.deleteSimpleData(orderCacheKey);
                loadOrder();
            }
            refreshViews(false);
            if(TextUtils.isEmpty(mode)){
                this.finish();
            }
        } else if (id == 2) {
            // Code 2 clears the hospital name and its ID tag, saves, and redraws through a
            // no-argument updateData.
            showEnsureDialog(null, null, "已经有相同报单");
            hospitalNameInput.setText(null);
            hospitalNameInput.setTag(null);
            validateAndSave();
            updateData();
        } else if (id == 3) {
            // Code 3 drops only the model, saves, and redraws.
            showEnsureDialog(null, null, "已经有相同报单");
            order.setModel(null);
            validateAndSave();
            updateData();
        } else if (id == 100) {
            refreshViews(true);
        } else {
            refreshViews(false);
        }
    }

    private void requestHospitalList() {
        // Runs only when loadOrder found a city in the draft, because that is the only case where
        // hospitalListCacheKey is non-null.
        String baodanCityId = order.getHospitalCityId();
        if (!TextUtils.isEmpty(hospitalListCacheKey)) {
            // Province and city IDs are filled from the address table first, because the post
            // carries both.
            fillHospitalIds(baodanCityId);
            BasePostBean post = new BasePostBean();
            post.setProvinceId(order.getHospitalProvinceId());
            post.setCityId(order.getHospitalCityId());
            requestInterface.requestHttp(this, requestListener,
                    UserInterface.TYPE_QUERY_HOSPITAL_LIST, post);
        }
    }

    /**
     * 从缓存恢复报单数据
     */
    private void loadOrder() {
        // order is always replaced with a new bean, so an empty or missing draft gives a blank
        // order.
        String json = userDbManager.querySimpleData(orderCacheKey);
        order = new YXOrderBean();
        if (!TextUtils.isEmpty(json)) {
            order = (YXOrderBean) order.gsonToBean(json);
        }

        String baodanCityId = order.getHospitalCityId();
        if (!TextUtils.isEmpty(baodanCityId)) {
            // fillHospitalIds may rewrite the city ID from the address rows before the list key is
            // built from it.
            fillHospitalIds(baodanCityId);
            hospitalListCacheKey = UserInterface.getInterfaceKey(
                    UserInterface.TYPE_QUERY_HOSPITAL_LIST, order.getHospitalCityId());
        } else {
            // Clearing the key stops requestHospitalList from running while no area is chosen.
            hospitalListCacheKey = null;
        }
    }

    /**
     * 验证完输入框的数据并且保存，返回值：错误提示语，有表示有错误
     */
    public String validateAndSave() {
        String warnStr = null;
        // order can be null if onPause runs before init has loaded a draft; the draft is loaded
        // first in that case.
        if (order == null) {
            loadOrder();
        }
        order.setUserId(loginUser.getUserId());

        // Counts below 1 give a warning; text that does not parse as an int adds none.
        String countStr = equipmentCountText.getText().toString().trim();
        order.setEquipmentCount(countStr);
        if (TextUtils.isEmpty(countStr)) {
            warnStr = "请输入购买数量";
        } else {
            try {
                Integer count = Integer.valueOf(Integer.parseInt(countStr));
                if (count <= 0) {
                    warnStr = "购买数量必须大于0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The checks run from the bottom of the form upward and each failure overwrites warnStr.
        // The returned message is therefore the last failing check: with no model and no area, the
        // area message wins.
        YXGoodBean model = order.getModel();
        if (model != null && !TextUtils.isEmpty(model.getGoodsModelId())) {
            order.setGoodsModelId(model.getGoodsModelId());
        } else {
            warnStr = "请选择产品型号";
        }

        YXGoodBean brand = order.getBrand();
        if (brand != null && !TextUtils.isEmpty(brand.getGoodsBrandId())) {
            order.setGoodsBrandId(brand.getGoodsBrandId());
        } else {
            warnStr = "请选择产品品牌";
        }

        YXGoodBean name = order.getName();
        if (name != null && !TextUtils.isEmpty(name.getGoodsNameId())) {
            order.setGoodsNameId(name.getGoodsNameId());
        } else {
            warnStr = "请选择产品名称";
        }

        String hospitalAddress = hospitalAddressText.getText().toString()
                .trim();
        order.setHospitalAddress(hospitalAddress);
        if (TextUtils.isEmpty(hospitalAddress)) {
            warnStr = "请输入医院详细地址";
        }

        String hospitalName = hospitalNameInput.getText().toString().trim();
        order.setHospitalName(hospitalName);
        if (TextUtils.isEmpty(hospitalName)) {
            warnStr = "请输入医院名称";
        }

        // The tag holds the hospital ID; refreshHospitalInfo writes it from the draft. Typing a
        // name alone leaves whatever ID the tag already has.
        Object hospitalIdObj = hospitalNameInput.getTag();
        String hospitalId = null;
        if (hospitalIdObj != null) {
            hospitalId = (String) hospitalIdObj;
        }
        order.setHospitalId(hospitalId);

        String baodanCityId = order.getHospitalCityId();
        if (TextUtils.isEmpty(baodanCityId)) {
            warnStr = "请选择医院所在区域";
        }
        // The address IDs are filled before the save, so the stored draft keeps the province and
        // city that fit the chosen area.
        fillHospitalIds(baodanCityId);

        // 注意先存了缓存，然后再显示错误提示
        String jsonStr = order.beanToGson();
        userDbManager.saveSimpleData(orderCacheKey, jsonStr);

        return warnStr;
    }

    /**
     * Checks the same product chain as validateAndSave, plus a hospital ID, but not the count or
     * address. It neither saves nor shows a dialog; when a check fails, no request is sent.
     */
    public void submit(int requestID) {
        String warnStr = null;
        YXGoodBean model = order.getModel();
        if (model != null && !TextUtils.isEmpty(model.getGoodsModelId())) {
            order.setGoodsModelId(model.getGoodsModelId());
        } else {
            warnStr = "请选择产品型号";
        }

        YXGoodBean brand = order.getBrand();
        if (brand != null && !TextUtils.isEmpty(brand.getGoodsBrandId())) {
            order.setGoodsBrandId(brand.getGoodsBrandId());
        } else {
            warnStr = "请选择产品品牌";
        }

        YXGoodBean name = order.getName();
        if (name != null && !TextUtils.isEmpty(name.getGoodsNameId())) {
            order.setGoodsNameId(name.getGoodsNameId());
        } else {
            warnStr = "请选择产品名称";
        }

        Object hospitalIdObj = hospitalNameInput.getTag();
        String hospitalId = null;
        if (hospitalIdObj != null) {
            hospitalId = (String) hospitalIdObj;
        }
        order.setHospitalId(hospitalId);

        // A hospital ID is required here, so a typed name with an empty tag blocks the request.
        if (TextUtils.isEmpty(order.getHospitalId())) {
            warnStr = "没有医院ID";
        }
        if (TextUtils.isEmpty(warnStr)) {
            requestInterface.requestHttp(this, requestListener, requestID,
                    order);
        }
    }

    private void refreshViews(boolean isInitDatas) {
        String hospitalAreaID = order.getHospitalCityId();
        // The area text's tag mirrors the city ID, and the text shows the address string the
        // database gives for that ID.
        hospitalAreaText.setTag(hospitalAreaID);
        if (!TextUtils.isEmpty(hospitalAreaID)) {
            String addressStr = normalDbManager
                    .queryAddressDetailStr(hospitalAreaID);
            hospitalAreaText.setText(addressStr);
        } else {
            hospitalAreaText.setText(null);
        }

        if (isInitDatas) {
            // On first render, a reorder rebuilds the selection beans from the order's flat ID and
            // name fields. A product-detail entry builds them from the goods JSON cached under
            // goodsCacheKey. If both extras are present, the reorder wins.
            if (!TextUtils.isEmpty(reorderData)) {
                YXGoodBean model = new YXGoodBean();
                model.setGoodsModel(order.getGoodsModel());
                model.setGoodsModelId(order.getGoodsModelId());
                order.setModel(model);

                YXGoodBean brand = new YXGoodBean();
                brand.setGoodsBrand(order.getGoodsBrandName());
                brand.setGoodsBrandId(order.getGoodsBrandId());
                order.setBrand(brand);

                YXGoodBean name = new YXGoodBean();
                name.setGoodsName(order.getGoodsName());
                name.setGoodsNameId(order.getGoodsNameId());
                order.setName(name);

                YXGoodBean pavilion = new YXGoodBean();
                pavilion.setPavilionId(order.getPavilionId());
                pavilion.setPavilionName(order.getPavilionName());
                order.setPavilion(pavilion);
            } else if (!TextUtils.isEmpty(goodsData)) {
                String goodsJson = userDbManager.querySimpleData(goodsCacheKey);
                YXGoodBean good = new YXGoodBean();
                if (!TextUtils.isEmpty(goodsJson)) {
                    // A missing goods cache leaves an empty bean, so the selections get null IDs
                    // and the cascade below clears them.
                    good = (YXGoodBean) good.gsonToBean(goodsJson);
                }

                YXGoodBean model = new YXGoodBean();
                model.setGoodsModel(good.getGoodsModel());
                model.setGoodsModelId(good.getGoodsModelId());
                order.setModel(model);

                YXGoodBean brand = new YXGoodBean();
                brand.setGoodsBrand(good.getGoodsBrandName());
                brand.setGoodsBrandId(good.getGoodsBrandId());
                order.setBrand(brand);

                YXGoodBean name = new YXGoodBean();
                name.setGoodsName(good.getGoodsName());
                name.setGoodsNameId(good.getGoodsNameId());
                order.setName(name);

                YXGoodBean pavilion = new YXGoodBean();
                pavilion.setPavilionId(good.getPavilionId());
                pavilion.setPavilionName(good.getPavilionName());
                order.setPavilion(pavilion);
            }
        }

        // Cascade: a missing pavilion clears the name, brand and model; a missing name clears the
        // brand and model; a missing brand clears the model. These changes stay in memory until
        // the next validateAndSave.
        YXGoodBean pavilion = order.getPavilion();
        if (pavilion != null && !TextUtils.isEmpty(pavilion.getPavilionId())) {
            pavilionText.setText(pavilion.getPavilionName());
        } else {
            order.setName(null);
            order.setBrand(null);
            order.setModel(null);
            pavilionText.setText(null);
        }

        YXGoodBean name = order.getName();
        if (name != null && !TextUtils.isEmpty(name.getGoodsNameId())) {
            goodsNameText.setText(name.getGoodsName());
        } else {
            order.setBrand(null);
            order.setModel(null);
            goodsNameText.setText(null);
        }

        YXGoodBean brand = order.getBrand();
        if (brand != null && !TextUtils.isEmpty(brand.getGoodsBrandId())) {
            goodsBrandText.setText(brand.getGoodsBrand());
        } else {
            order.setModel(null);
            goodsBrandText.setText(null);
        }

        YXGoodBean model = order.getModel();
        if (model != null && !TextUtils.isEmpty(model.getGoodsModelId())) {
            goodsModelText.setText(model.getGoodsModel());
            // The validity note shows only when the model has validDays; for example, validDays
            // "30" puts 30 into the note text.
            validDaysText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(model.getValidDays())) {
                validDaysText.setVisibility(View.GONE);
            } else {
                String text = "(该产品报单有效期" + model.getValidDays() + "天)";
                validDaysText.setText(text);
            }
        } else {
            goodsModelText.setText(null);
            validDaysText.setVisibility(View.GONE);
        }

        // The count field is filled back from the draft, which is where validateAndSave stored the
        // trimmed text.
        equipmentCountText.setText(order.getEquipmentCount());

        refreshHospitalInfo();
    }

    /**
     * 刷新当前显示的医院资料及医院下拉列表
     */
    private void refreshHospitalInfo() {
        // Setting the name text fires HospitalNameWatcher, and the drop-down is dismissed so a
        // restored name does not pop the list open.
        hospitalAddressText.setText(order.getHospitalAddress());
        hospitalNameInput.setText(order.getHospitalName());
        hospitalNameInput.setTag(order.getHospitalId());
        hospitalNameInput.dismissDropDown();

        // The hospital list is read from normalDbManager, a different store from the user database
        // that holds the draft.
        String json = normalDbManager.querySimpleData(hospitalListCacheKey);
        goodsList = YXGoodBean.gsonToBeans(new HospitalListTypeToken(
                this).getType(), json, null);

        hospitalAdapter.setData(goodsList);
    }

    private void fillHospitalIds(String baodanCityId) {
        // Rows at level 1 set the province ID and rows at level 2 the city ID; other levels are
        // skipped.
        for (DbXBAddressBean bean : normalDbManager
                .queryAddressAllId(baodanCityId)) {
            switch (bean.getLevel()) {
                case 1:
                    order.setHospitalProvinceId(bean.getAddressID() + "");
                    break;
                case 2:
                    order.setHospitalCityId(bean.getAddressID() + "");
                    break;
            }
        }
        // If the city is still empty after the loop, it takes the province ID, so a province-only
        // choice still yields a city value for requests and cache keys.
        if (TextUtils.isEmpty(order.getHospitalCityId())) {
            order.setHospitalCityId(order.getHospitalProvinceId());
        }
    }

}
