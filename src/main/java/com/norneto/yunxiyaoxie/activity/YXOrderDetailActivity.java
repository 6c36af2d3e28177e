/*
 * Shows the details of one order, named by the "INTENT_DATA" extra, to the logged-in user. init
 * builds a cache key from the user and the order, starts a head refresh task on the slide layout
 * and binds whatever is cached. updateData re-reads the cached JSON through loadOrder, then binds
 * it with bindOrder, restarts the refresh or closes the screen, depending on its first argument.
 * bindOrder fills each text view through setTextOrHide, and the values it returns decide whether
 * the delivery and invoice sections appear at all. Section headers expand and collapse their
 * bodies on click, and the remind button posts a request whose reply goes to the shared
 * OrderDetailCallBack.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfOrder;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.database.beans.YXOrderReason;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.activitys.AddrChooseActivity;
import com.wp.common.ui.views.RelativeLayoutKeyboard;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.OrderViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The activity is its own click listener. Any view registered with this needs its id handled in
 * the onClick switch, or its clicks fall through to the default case and do nothing.
 */
public class YXOrderDetailActivity extends BaseTabActivity implements View.OnClickListener
{
    private RelativeLayoutKeyboard keyboardLayout;

    private SlidLinearLayout slidLayout;
    private View showTopView;
    /** 报单号 */
    String orderId;

    /**
     * Per instance, so each screen keeps its own key and loadOrder reads the cache of its own
     * order.
     */
    String orderKey;

    private YXOrderBean orderBean;
    private OrderViewHolder customerServiceViews;
    private ToolOfOrder toolOfOrder;
    
    /**
     * The hide views are collapsible section bodies, and the item images are the matching header
     * arrows. hide1 and hide2 belong to header item0, hide3 to item1 and hide4 to item2. An arrow
     * shows yx_order_cp3 while its body is expanded and yx_order_cp2 while it is collapsed.
     */
    private View hide1, hide2, hide3, hide4, item0Img, item1Img, item2Img;
    private View item0Layout, item1Line, item2Line, item1Layout, item2Layout, consigneeAreaOut;
    
    private TextView failReasonView, isRemindView;
    private TextView baoDanNumView, hospitalNameView, hospitalAreaView, goodsNameView, goodsBrandView, goodsModelView, saleFactoryView, needHomeInstallationView, havaSuppliesView, uaranteePeriodView, payTypeView,
            deliveryDateView, fuJiaTiaoJianView, ticketNameView,
            taxpayerIdentifyNumView, bankNameView, bankAccountView, ticketPhoneView, ticketAreaView, ticketAddressView, freeGoodsInfoView, remarkView, consigneeView,
            consigneePhoneView, consigneeAreaView, consigneeAddressView, postalCodeView;
    TextView dealPriceSmallView, dealPriceBigView, dealNumView, baodanPriceSmallView, baodanPriceBigView;
    private LinearLayout kuaidiListLayout;
    
    /**
     * Created in the constructor with a reference to this activity. findViews attaches it to the
     * deal price and deal quantity views, so it runs whenever bindOrder sets their text.
     */
    private TextWatcher textWatcher;

    // network and database access
    UserInterface userInterface;
    private NormalDbManager normalDbManager;
    private UserDbManager userDbManager;
    YXUserBean loginUser;
    
    /**
     * Runs before onCreate, so only objects that need no views are made here. orderCallback stays
     * null until init has a logged-in user and the slide layout.
     */
    public YXOrderDetailActivity()
    {
    	textWatcher = new OrderTotalTextWatcher(this);
    	orderCallback = null;
    }

    /**
     * Built in init and passed to the remind post in onClick. It stays null when init stops early
     * because the order id was empty.
     */
    OrderDetailCallBack orderCallback;

    public String getExtraTitle()
    {
        return null;
    }

    /**
     * Must run before init, which reads hide1 to hide3, the item images and slidLayout. Each id is
     * looked up once here, and the references are reused on every bind.
     */
    @Override
    public void findViews()
    {
        keyboardLayout = (RelativeLayoutKeyboard) findViewById(R.id.keyboardOut);

        // 滑动
        slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
        showTopView = findViewById(R.id.showTop);
        
        item1Line = findViewById(R.id.item1Line);
        item2Line = findViewById(R.id.item2Line);
        item0Layout = findViewById(R.id.item0);
        item1Layout = findViewById(R.id.item1);
        item2Layout = findViewById(R.id.item2);
        hide1 = findViewById(R.id.hide1);
        hide2 = findViewById(R.id.hide2);
        hide3 = findViewById(R.id.hide3);
        hide4 = findViewById(R.id.hide4);
        item0Img = findViewById(R.id.item0Img);
        item1Img = findViewById(R.id.item1Img);
        item2Img = findViewById(R.id.item2Img);
        consigneeAreaOut = findViewById(R.id.consigneeAreaOut);

        failReasonView = (TextView) findViewById(R.id.failReason);
        isRemindView = (TextView) findViewById(R.id.isRemind);
        baoDanNumView = (TextView) findViewById(R.id.baoDanNum);
        hospitalNameView = (TextView) findViewById(R.id.hospitalName);
        hospitalAreaView = (TextView) findViewById(R.id.hospitalAreaID);
        goodsNameView = (TextView) findViewById(R.id.goodsNameId);
        goodsBrandView = (TextView) findViewById(R.id.goodsBrandId);
        goodsModelView = (TextView) findViewById(R.id.goodsModelId);
        saleFactoryView = (TextView) findViewById(R.id.saleFactory);
        needHomeInstallationView = (TextView) findViewById(R.id.needHomeInstallation);
        havaSuppliesView = (TextView) findViewById(R.id.havaSupplies);
        uaranteePeriodView = (TextView) findViewById(R.id.uaranteePeriod);
        payTypeView = (TextView) findViewById(R.id.payType);
        deliveryDateView = (TextView) findViewById(R.id.deliveryDate);
        fuJiaTiaoJianView = (TextView) findViewById(R.id.fuJiaTiaoJian);
        dealPriceSmallView = (TextView) findViewById(R.id.dealPriceSmall);
        dealPriceBigView = (TextView) findViewById(R.id.dealPriceBig);
        dealNumView = (TextView) findViewById(R.id.dealNum);
        baodanPriceSmallView = (TextView) findViewById(R.id.baodanPriceSmall);
        baodanPriceBigView = (TextView) findViewById(R.id.baodanPriceBig);
        ticketNameView = (TextView) findViewById(R.id.ticketName);
        taxpayerIdentifyNumView = (TextView) findViewById(R.id.taxpayerIdentifyNum);
        bankNameView = (TextView) findViewById(R.id.bankName);
        bankAccountView = (TextView) findViewById(R.id.bankAccount);
        ticketPhoneView = (TextView) findViewById(R.id.ticketPhone);
        ticketAreaView = (TextView) findViewById(R.id.ticketArea);
        ticketAddressView = (TextView) findViewById(R.id.ticketAddress);
        freeGoodsInfoView = (TextView) findViewById(R.id.freeGoodsInfo);
        remarkView = (TextView) findViewById(R.id.remark);
        consigneeView = (TextView) findViewById(R.id.consignee);
        consigneePhoneView = (TextView) findViewById(R.id.consigneePhone);
        consigneeAreaView = (TextView) findViewById(R.id.consigneeArea);
        consigneeAddressView = (TextView) findViewById(R.id.consigneeAddress);
        postalCodeView = (TextView) findViewById(R.id.postalCode);
        kuaidiListLayout = (LinearLayout) findViewById(R.id.kuaidiList);

        // Both watchers fire on every setText, including those made by bindOrder through
        // setTextOrHide.
        dealPriceSmallView.addTextChangedListener(textWatcher);
        dealNumView.addTextChangedListener(textWatcher);

        // The holder groups the state label and the two rows of action buttons, so
        // ToolOfOrder.initButtons can set all of them from the order on each bind.
        customerServiceViews = new OrderViewHolder();
        customerServiceViews.stateText = (TextView) findViewById(R.id.baoDanState);
        customerServiceViews.buttonLayout = findViewById(R.id.csBottomView);
        /** 报单状态按钮0 */
        customerServiceViews.leftIcon = (ImageView) findViewById(R.id.csImageView0);
        customerServiceViews.leftText = (TextView) findViewById(R.id.csTextView0);
        customerServiceViews.leftButton = findViewById(R.id.csVisibleView0);
        customerServiceViews.rightIcon = (ImageView) findViewById(R.id.csImageView1);
        customerServiceViews.rightText = (TextView) findViewById(R.id.csTextView1);
        customerServiceViews.rightButton = findViewById(R.id.csVisibleView1);
        customerServiceViews.diliverLayout = findViewById(R.id.csVisibleView2);
        customerServiceViews.diliverLeftButton = findViewById(R.id.csA);
        customerServiceViews.diliverLeftText = (TextView) findViewById(R.id.csText0);
        customerServiceViews.diliverLeftIcon = (ImageView) findViewById(R.id.csImage0);
        customerServiceViews.diliverRightButton = findViewById(R.id.csB);
        customerServiceViews.diliverRightText = (TextView) findViewById(R.id.csText1);
        customerServiceViews.diliverRightIcon = (ImageView) findViewById(R.id.csImage1);
    }

    @Override
    public void init(Bundle savedInstanceState)
    {
        // queryLoginBean is read again in updateData and onResume. loginUser therefore reflects
        // the stored login at each of those points, not only at startup.
        userDbManager = UserDbManager.instance(this);
        loginUser = userDbManager.queryLoginBean();
        toolOfOrder = new ToolOfOrder();

        // title depends on user type
        if ("2".equals(loginUser.getUserType()))
        {
            // A user type of "2" gets the declaration title. Any other value, null included, gets
            // the order title.
            initTitle(finishBaseActivity, null, null, "报单详情");
        }
        else
        {
            initTitle(finishBaseActivity, null, null, "订单详情");
        }

        // Without an order id, neither the cache key nor the remind request can name an order, so
        // the screen shows a message and closes.
        orderId = getIntent().getStringExtra("INTENT_DATA");
        if (TextUtils.isEmpty(orderId))
        {
        	showMgs("状态不对");
            finish();
        }
        else
        {
            // The screen opens with the first two sections expanded: both bodies under item0 and
            // the body under item1 are shown, and their arrows are set to the expanded image.
            // bindOrder later decides on item1 and item2.
            hide1.setVisibility(View.VISIBLE);
            hide2.setVisibility(View.VISIBLE);
            item0Img.setBackgroundResource(R.drawable.yx_order_cp3);
            hide3.setVisibility(View.VISIBLE);
            item1Img.setBackgroundResource(R.drawable.yx_order_cp3);

            // These are created only on the valid-id path; the early-finish branch leaves them
            // null.
            userInterface = new UserInterface();
            // new database
            normalDbManager = NormalDbManager.instance(this);

            // callback
            orderCallback = new OrderDetailCallBack(this, loginUser, slidLayout);

            // init keys
            orderKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_ORDER_DETAIL, loginUser.getUserId() + orderId);

            // orderKey joins the user id and the order id as strings before handing them with the
            // query-detail type to getInterfaceKey; user 12 and order 34 give "1234". The head
            // task listener then triggers the network refresh, and updateData binds whatever the
            // cache holds under that key.
            slidLayout.setOnStartTaskListener(new OrderDetailSlideTaskListener(this));
            // update
            slidLayout.startHeadTask();
            updateData();
        }
    }

    @Override
    public void setActions()
    {
        item0Layout.setOnClickListener(this);
        item1Layout.setOnClickListener(this);
        item2Layout.setOnClickListener(this);
    }

    /**
     * The first argument is read as an Integer code. 1 closes the screen, 100 restarts the head
     * refresh without binding, and no argument or any other value binds the cached order.
     * loadOrder runs first in every case, so orderBean always matches the cache before the choice
     * is made.
     */
    @Override
    public void updateData(Object... params)
    {
        super.updateData(params);

        // Re-read so a login that changed since init is seen here.
        loginUser = userDbManager.queryLoginBean();

        loadOrder();

        // Defaults to 0, so a call with no arguments, as from init and onActivityResult, takes the
        // bind path.
        Integer integer = Integer.valueOf(0);
        if (params != null && params.length >= 1)
        {
            integer = (Integer) params[0];
        }
        if (integer == 1)
        {
            finish();
        }
        else if (integer == 100)
        {
            slidLayout.startHeadTask();
        }
        else
        {
            bindOrder();
        }
    }

    /**
     * Each call replaces orderBean, and any field set on the previous bean is discarded. With
     * nothing cached it is a blank YXOrderBean; otherwise it is the bean parsed from the cached
     * JSON. In both cases the intent's id is written back, so the bean always carries the current
     * order id.
     */
    private void loadOrder()
    {
        // 从本地缓存读取订单
        String orderStr = userDbManager.querySimpleData(orderKey);
        orderBean = new YXOrderBean();
        if (!TextUtils.isEmpty(orderStr))
        {
            orderBean = (YXOrderBean) orderBean.gsonToBean(orderStr);
        }
        orderBean.setBaoDanId(orderId);
    }

    /**
     * Fills the screen from orderBean in a fixed order: the header and hospital address, the state
     * buttons, the top tip, goods and price fields, then the delivery and invoice sections. Each
     * section is shown only if at least one of its fields has text.
     */
    private void bindOrder()
    {
        String hintStr;
        baoDanNumView.setText(orderBean.getBaoDanNum());
        
        // The hospital line is the region name looked up from the city id, followed by the detail
        // address. With no id and a detail of "Room 5" it shows just "Room 5". With neither, it is
        // empty and its row is hidden, replacing the raw id set a moment before.
        hintStr = "";
        String hospitalID = orderBean.getHospitalCityId();
        hospitalAreaView.setText(hospitalID);
        if (!TextUtils.isEmpty(hospitalID))
        {
            hintStr = normalDbManager.queryAddressDetailStr(hospitalID);
        }
        String hospitalDetailAddress = orderBean.getHospitalDetailAddress();
        if (!TextUtils.isEmpty(hospitalDetailAddress))
        {
            hintStr = hintStr + hospitalDetailAddress;
        }
        setTextOrHide(hospitalAreaView,  hintStr, false, View.GONE);

        // initButtons receives the holder and the freshly loaded bean on every bind, so the state
        // label and buttons follow the current order.
        toolOfOrder.initButtons(this, customerServiceViews, orderBean, null);
        
        // Only the first entry of the state list is read, and only a String failure reason is
        // kept. Any other type, or an empty list, leaves the tip text null.
        hintStr = null;
        ArrayList<YXOrderReason> reasonList = orderBean.getBaodanStateList();
        if (reasonList != null && reasonList.size() > 0)
        {
            YXOrderReason orderReason = reasonList.get(0);
            if (orderReason != null)
            {
                Object obj = orderReason.getFailReason();
                if (obj instanceof String)
                {
                	hintStr = obj.toString();
                }
            }
        }
        // isRemind picks the top tip. "1" shows the settlement notice with a clickable red remind
        // button. "2" shows the same notice with the button in another style and no click
        // listener. Any other value shows the failure reason instead and hides the button.
        String isRemind = orderBean.getIsRemind();
        boolean hasTopTip = false;
        if ("1".equals(isRemind))
        {
            hasTopTip = true;
            // The settlement notice takes the place of any failure reason read above.
            setTextOrHide(failReasonView, "交易完成后3个工作日内平台结算提成", false, View.INVISIBLE);
            isRemindView.setOnClickListener(this);
            isRemindView.setBackgroundResource(R.drawable.xb_bg_corner7_red);
            isRemindView.setVisibility(View.VISIBLE);
        }
        else if ("2".equals(isRemind))
        {
            hasTopTip = true;
            setTextOrHide(failReasonView, "交易完成后3个工作日内平台结算提成", false, View.INVISIBLE);
            isRemindView.setOnClickListener(null);
            isRemindView.setBackgroundResource(R.drawable.xb_bg_corner7_4);
            isRemindView.setVisibility(View.VISIBLE);
        }
        else
        {
            // States 1 and 101 never show a failure reason. Appending "" turns the state into a
            // string, so the comparison works whatever type the getter returns.
            if("1".equals(orderBean.getBaoDanState()+"") || "101".equals(orderBean.getBaoDanState()+""))
            	hintStr = null;
            // The reason is parsed as HTML, so markup in the stored text is rendered. An empty
            // reason passes null, which makes setTextOrHide report no tip.
            Spanned spanned = null;
            if(!TextUtils.isEmpty(hintStr))
            	spanned = Html.fromHtml(hintStr);
            hasTopTip = setTextOrHide(failReasonView, spanned, false, View.INVISIBLE);
            isRemindView.setVisibility(View.GONE);
        }
        
        // The top area is shown only when a notice or a failure reason was set.
        if (hasTopTip)
		{
			showTopView.setVisibility(View.VISIBLE);
		}
		else
		{
			showTopView.setVisibility(View.GONE);
		}
        
        // 终端医院名字
        setTextOrHide(hospitalNameView, orderBean.getHospitalName(), false, View.GONE);
        // 商品名
        setTextOrHide(goodsNameView, orderBean.getGoodsName(), false, View.GONE);
        // 商品品牌
        setTextOrHide(goodsBrandView, orderBean.getGoodsBrandName(), false, View.GONE);
        // 商品型号
        setTextOrHide(goodsModelView, orderBean.getGoodsModel(), false, View.GONE);
        // 销售厂家
        setTextOrHide(saleFactoryView, orderBean.getSaleFactory(), false, View.GONE);
        // 质保期
        setTextOrHide(uaranteePeriodView, orderBean.getUaranteePeriod(), false, View.GONE);
        // 付款方式
        setTextOrHide(payTypeView, orderBean.getPayType(), false, View.GONE);
        // 交货日期
        setTextOrHide(deliveryDateView, orderBean.getDeliveryDate(), false, View.GONE);
        // 是否需要装机
        if("1".equals(orderBean.getNeedHomeInstallation()))
        	needHomeInstallationView.setText("是");
        else
        	needHomeInstallationView.setText("否");
        // 是否有备品/配件
        if("1".equals(orderBean.getHavaSupplies()))
        	havaSuppliesView.setText("有");
        else
        	havaSuppliesView.setText("无");
        // 附加条件
        setTextOrHide(fuJiaTiaoJianView, orderBean.getFuJiaTiaoJian(), false, View.GONE);
        // 成交价格（小）
        setTextOrHide(dealPriceSmallView, orderBean.getDealPriceSmall(), false, View.GONE);
        // 成交价格（大）
        setTextOrHide(dealPriceBigView, orderBean.getDealPriceBig(), false, View.GONE);
        // 成交数量
        setTextOrHide(dealNumView, orderBean.getDealNum(), false, View.GONE);
        // 报单价格（小）
        setTextOrHide(baodanPriceSmallView, orderBean.getBaodanPriceSmall(), false, View.GONE);
        // 报单价格（大）
        setTextOrHide(baodanPriceBigView, orderBean.getBaodanPriceBig(), false, View.GONE);
        // 赠品信息
        setTextOrHide(freeGoodsInfoView, orderBean.getFreeGoodsInfo(), false, View.GONE);
        // 备注
        setTextOrHide(remarkView, orderBean.getRemark(), false, View.GONE);

        LogActs.d("result--收货信息----------------------------------->");
        // Each flag is its own field's result ORed with the flag before it. hasData5 ends true if
        // the consignee, address, postal code or area has text; the phone is bound but left out of
        // the chain. For example, a postal code alone makes hasData4 true, and hasData5 then stays
        // true even with no area.
        boolean hasData1 = false, hasData2 = false, hasData3 = false, hasData4 = false, hasData5 = false;
        hasData1 = setTextOrHide(consigneeView, orderBean.getConsignee(), true, View.GONE);
        // 收货电话（不参与判断是否显示收货信息）
        setTextOrHide(consigneePhoneView, orderBean.getConsigneePhone(), true, View.GONE);
        hasData2 = hasData1;
        // 收货地址
        hasData3 = setTextOrHide(consigneeAddressView, orderBean.getConsigneeAddress(), true, View.GONE);
        if(!hasData3)
        	hasData3 = hasData2;
        // 收货邮编
        hasData4 = setTextOrHide(postalCodeView, orderBean.getPostalCode(), true, View.GONE);
        if(!hasData4)
        	hasData4 = hasData3;
        
        // The stored area is an id, resolved to a readable region name before display. An empty id
        // skips the lookup and hides the row.
        String consigneeAreaStr = orderBean.getConsigneeArea();
        if (!TextUtils.isEmpty(consigneeAreaStr))
        {
            consigneeAreaStr = normalDbManager.queryAddressDetailStr(consigneeAreaStr);
        }
        hasData5 = setTextOrHide(consigneeAreaView, consigneeAreaStr, true, View.GONE);
        if(!hasData5)
        	hasData5 = hasData4;

        // 快递
        ArrayList<YXOrderDiliverBean> kuaidiList = orderBean.getKuaidiList();
        // Rows are cleared first because bindOrder runs on each updateData, and appending again
        // would repeat every shipment.
        kuaidiListLayout.removeAllViews();
        if (kuaidiList != null && kuaidiList.size() > 0)
        {
            // Any shipment forces the delivery section visible, even if all consignee fields are
            // empty.
            hasData5 = true;
            kuaidiListLayout.setVisibility(View.VISIBLE);
            for (YXOrderDiliverBean diliverBean : kuaidiList)
            {
                // Each shipment gets its own inflated row. Within it, each empty field's parent
                // row is hidden.
                View kuaidiView = inflater.inflate(R.layout.yx_activity_orderdetail_logics, null);
                TextView kuaidiFangShi = (TextView) kuaidiView.findViewById(R.id.kuaidiFangShi);
                TextView kuaidiDanHao = (TextView) kuaidiView.findViewById(R.id.kuaidiDanHao);
                TextView faHuoShiJian = (TextView) kuaidiView.findViewById(R.id.faHuoShiJian);
                TextView sendConnectPerson = (TextView) kuaidiView.findViewById(R.id.sendConnectPerson);
                TextView sendConnectPhone = (TextView) kuaidiView.findViewById(R.id.sendConnectPhone);

                setTextOrHide(kuaidiFangShi, diliverBean.getCompanyName(), true, View.GONE);
                setTextOrHide(kuaidiDanHao, diliverBean.getExpressNumber(), true, View.GONE);
                setTextOrHide(faHuoShiJian, diliverBean.getExpressTime(), true, View.GONE);
                setTextOrHide(sendConnectPerson, diliverBean.getExpressPerson(), true, View.GONE);
                setTextOrHide(sendConnectPhone, diliverBean.getExpressPhone(), true, View.GONE);
                kuaidiListLayout.addView(kuaidiView);
            }
        }
        else
        {
            kuaidiListLayout.setVisibility(View.GONE);
        }
        boolean hasData = (hasData5) ? true : false;
        // A delivery section with data is shown and expanded. Without data, its header, divider
        // and body are all hidden and its arrow is reset to the collapsed image.
        if (hasData)
        {
            item1Layout.setVisibility(View.VISIBLE);
            item1Line.setVisibility(View.VISIBLE);
            hide3.setVisibility(View.VISIBLE);
            item1Img.setBackgroundResource(R.drawable.yx_order_cp3);
        }
        else
        {
            hide3.setVisibility(View.GONE);
            item1Img.setBackgroundResource(R.drawable.yx_order_cp2);
            item1Layout.setVisibility(View.GONE);
            item1Line.setVisibility(View.GONE);
        }
        
        // 开票信息
        boolean hasData6 = false, hasData7 = false, hasData8 = false, hasData9 = false, hasData10 = false,
        		hasData11 = false, hasData12 = false;
        // The same OR chain runs for the invoice section. hasData12 is true if the title, taxpayer
        // number, bank, account, phone, address or area has text.
        hasData6 = setTextOrHide(ticketNameView, orderBean.getTicketName(), false, View.GONE);
        // 纳税人识别号
        hasData7 = setTextOrHide(taxpayerIdentifyNumView, orderBean.getTaxpayerIdentifyNum(), false, View.GONE);
        if(!hasData7)
        	hasData7 = hasData6;
        // 开户银行
        hasData8 = setTextOrHide(bankNameView, orderBean.getBankName(), false, View.GONE);
        if(!hasData8)
        	hasData8 = hasData7;
        // 银行账号
        hasData9 = setTextOrHide(bankAccountView, orderBean.getBankAccount(), false, View.GONE);
        if(!hasData9)
        	hasData9 = hasData8;
        // 开票电话
        hasData10 = setTextOrHide(ticketPhoneView, orderBean.getTicketPhone(), false, View.GONE);
        if(!hasData10)
        	hasData10 = hasData9;
        // 开票地址
        hasData11 = setTextOrHide(ticketAddressView, orderBean.getTicketAddress(), false, View.GONE);
        if(!hasData11)
        	hasData11 = hasData10;
        
        // Resolved from an id to a region name, as the consignee area is.
        String ticketAreaStr = orderBean.getTicketArea();
        if (!TextUtils.isEmpty(ticketAreaStr))
        {
            ticketAreaStr = normalDbManager.queryAddressDetailStr(ticketAreaStr);
        }
        hasData12 = setTextOrHide(ticketAreaView, ticketAreaStr, false, View.GONE);
        if(!hasData12)
        	hasData12 = hasData11;
        
        
        // Shows and expands the invoice section when any invoice field had text; otherwise hides
        // its header, divider and body.
        hasData = hasData12;
        if (hasData)
        {
            item2Layout.setVisibility(View.VISIBLE);
            item2Line.setVisibility(View.VISIBLE);
            hide4.setVisibility(View.VISIBLE);
            item2Img.setBackgroundResource(R.drawable.yx_order_cp3);
        }
        else
        {
            hide4.setVisibility(View.GONE);
            item2Img.setBackgroundResource(R.drawable.yx_order_cp2);
            item2Layout.setVisibility(View.GONE);
            item2Line.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置文本，并按是否有内容切换父布局的可见性
     * @param textView
     * @param hintStr
     * @param isItem
     * @param hidePattern 无内容时父布局的可见性
     * @return 是否有内容
     */
    private boolean setTextOrHide(TextView textView, CharSequence hintStr,  boolean isItem, int hidePattern)
    {
        // The text is always set, so an empty value also clears whatever the view showed before.
        textView.setText(hintStr);
        boolean hide = false;
        ViewGroup viewGroup = null;
        // Visibility is applied to the parent, so the whole row holding the label follows the
        // content. A view with no parent only gets its text.
        if(textView.getParent() != null)
        	viewGroup = (ViewGroup)textView.getParent();
        // For example, "abc" makes the parent VISIBLE and returns true, while null or "" applies
        // hidePattern and returns false.
        if(TextUtils.isEmpty(hintStr))
        	hide = false;
        else
        	hide = true;
        if(viewGroup != null)
        {
        	if(hide)
        		viewGroup.setVisibility(View.VISIBLE);
        	else
        		viewGroup.setVisibility(hidePattern);
        }
        return hide;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
	        case R.id.item0:
	        	// Tapping item0 collapses or expands both of its bodies together and swaps the
	        	// arrow between the collapsed and expanded images.
	        	if(hide1.getVisibility() == View.VISIBLE)
	        	{
	        		hide1.setVisibility(View.GONE);
	        		hide2.setVisibility(View.GONE);
	        		item0Img.setBackgroundResource(R.drawable.yx_order_cp2);
	        	}
	        	else
	        	{
	        		hide1.setVisibility(View.VISIBLE);
	        		hide2.setVisibility(View.VISIBLE);
	        		item0Img.setBackgroundResource(R.drawable.yx_order_cp3);
	        	}
	            break;
	            
	        // The same toggle for the delivery body and its arrow.
	        case R.id.item1:
	        	if(hide3.getVisibility() == View.VISIBLE)
	        	{
	        		hide3.setVisibility(View.GONE);
	        		item1Img.setBackgroundResource(R.drawable.yx_order_cp2);
	        	}
	        	else
	        	{
	        		hide3.setVisibility(View.VISIBLE);
	        		item1Img.setBackgroundResource(R.drawable.yx_order_cp3);
	        	}
	            break;
	            
	        // The same toggle for the invoice body and its arrow.
	        case R.id.item2:
	        	if(hide4.getVisibility() == View.VISIBLE)
	        	{
	        		hide4.setVisibility(View.GONE);
	        		item2Img.setBackgroundResource(R.drawable.yx_order_cp2);
	        	}
	        	else
	        	{
	        		hide4.setVisibility(View.VISIBLE);
	        		item2Img.setBackgroundResource(R.drawable.yx_order_cp3);
	        	}
	            break;
        
            // Opens the area chooser with request code 1, which onActivityResult handles by
            // storing the chosen id as the consignee area.
            case R.id.consigneeAreaOut:
            	Intent intent = new Intent();
            	intent.setClass(this, AddrChooseActivity.class);
            	startActivityForResult(intent, 1);
                break;
                
            case R.id.isRemind:
            	// Reachable only when isRemind is "1", the only case that sets this listener. The
            	// post carries just the order id, and the reply goes to orderCallback.
            	BasePostBean supplierPost = new BasePostBean();
            	supplierPost.setBaoDanId(orderId);
            	userInterface.requestHttp(this, orderCallback, UserInterface.TYPE_POST_ORDER_REMIND, supplierPost);
            	break;

            default:
                break;
        }
    }
    /**
     * loadOrder runs before the request code is checked. Each branch acts only on result code 10,
     * sets fields on orderBean and then calls updateData with no argument. That call reloads
     * orderBean from the cache through loadOrder and rebinds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        loadOrder();
        switch (requestCode)
        {
            case 1:
                if (resultCode == 10)
                {
                    // -3 is the default when the extra is missing, so only a value above -3 is
                    // stored. It is stored as its decimal string; 110000 becomes "110000".
                    int key = data.getIntExtra("RESULT_DATA", -3);
                    if (key > -3)
                    {
                        String areaId = key + "";
                        orderBean.setConsigneeArea(areaId);
                        getExtraTitle();
                        updateData();
                    }
                }
                break;
                
            case 2:
            	// 商品名称
            	if (resultCode == 10)
                {
                    // A null or non-YXGoodBean result leaves the bean unchanged, but the screen is
                    // still refreshed.
                    Serializable serializable = data.getSerializableExtra("RESULT_DATA");
                    if (serializable != null && serializable instanceof YXGoodBean)
                    {
                        YXGoodBean bean = (YXGoodBean) serializable;
                        // A new goods name clears brand and model, and a new brand clears the
                        // model, so no brand or model from an earlier goods choice is kept.
                        orderBean.setName(bean);
                        orderBean.setBrand(null);
                        orderBean.setModel(null);
                    }
                    getExtraTitle();
                    updateData();
                }
            	break;
            	
            case 3:
            	// 商品品牌
            	if (resultCode == 10)
                {
                    Serializable serializable = data.getSerializableExtra("RESULT_DATA");
                    if (serializable != null && serializable instanceof YXGoodBean)
                    {
                        YXGoodBean bean = (YXGoodBean) serializable;
                        orderBean.setBrand(bean);
                        orderBean.setModel(null);
                    }
                    getExtraTitle();
                    updateData();
                }
            	break;
            	
            case 4:
            	// 商品型号
            	if (resultCode == 10)
                {
                    Serializable serializable = data.getSerializableExtra("RESULT_DATA");
                    if (serializable != null && serializable instanceof YXGoodBean)
                    {
                        YXGoodBean bean = (YXGoodBean) serializable;
                        orderBean.setModel(bean);
                    }
                    getExtraTitle();
                    updateData();
                }
            	break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before findViews. init follows, so the views it touches exist,
        // and setActions comes last to attach the header click handlers.
        setContentView(R.layout.yx_activity_orderdetail);
        
        findViews();
        
        init(savedInstanceState);
        
        setActions();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        getExtraTitle();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each return to the screen rechecks the stored login. A user who fails
        // ToolOfSafe.isLoginSUP gets a message and the screen closes before any refresh.
        loginUser = userDbManager.queryLoginBean();
        if (!ToolOfSafe.isLoginSUP(loginUser))
        {
            showMgs("未登录");
            finish();
        }
        else if (isFreshOrderDetail)
        {
            // The flag is cleared before the head refresh starts, so each time it is set produces
            // one refresh.
            isFreshOrderDetail = false;
            slidLayout.startHeadTask();
        }
    }
}
