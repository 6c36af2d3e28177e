/*
 * Lets the user complete and save the contract details of one application, which is identified by
 * an id and a number passed in the launching intent. onCreate runs findViews, init and setActions
 * in that order. init checks the extras, builds a storage key from the login user's id and the
 * application id, starts the slide layout's head task and calls updateData, which loads the draft
 * order from UserDbManager and binds it to the views. The address pickers, goods results, the
 * submit button and onDestroy copy view values back into the order through validateAndSave, which
 * always stores it as JSON under that key. The shared order field is replaced by the stored copy
 * on each loadOrder, so edits must be saved before a reload.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.ToolOfOrder;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.activitys.AddrChooseActivity;
import com.wp.common.ui.views.RelativeLayoutKeyboard;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.OrderViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 完善合同信息界面
 */
public class YXApplyOrderCompleteActivity extends BaseTabActivity implements OnClickListener {
	
	//申请单
	private TextView baoDanNumText;
	
	private RelativeLayoutKeyboard keyboardLayout;
	
	//产品信息组
	private TextView hospitalNameText, hospitalAreaText, goodsNameText, goodsBrandText, goodsModelText,
					saleFactoryText,
					homeInstallationText, //是否需要送货上门
					suppliesText, //耗材有无
					guaranteePeriodText, // 保修期限
					payTypeText, //货款周转方式
					deliveryDateText, //交货时间
					fuJiaTiaoJianText; // 附加条件
	
	//价格组
	EditText dealPriceSmallInput;
	/**
	 * Display-only price text; validateAndSave saves whatever it shows and bindOrderToViews
	 * restores it from the order.
	 */
	TextView dealPriceBigText;
	/**
	 * Quantity input; it and dealPriceSmallInput share priceWatcher, so a change in either fires
	 * the same watcher.
	 */
	EditText dealNumInput;
	TextView baodanPriceSmallText; 
	TextView baodanPriceBigText;
	
	//赠品组
	private TextView  freeGoodsInfoText, 
				remarkText; //备注

	
	//收件人
	private TextView consigneeText, consigneePhoneText, 
					consigneeAreaText, consigneeAddressText, postalCodeText;
	
	//发票
	private TextView ticketNameText, taxpayerIdentifyText, bankNameText, bankAccountText,
					ticketPhoneText, ticketAreaText, ticketAddressText;
	
	/**
	 * Holds the status text plus the bottom and delivery button views; ToolOfOrder.initButtons
	 * sets them up from the current order on each bind.
	 */
	private OrderViewHolder buttonViews;
	
	/**
	 * Slide layout whose head task init starts; slidTask and the task listener are both built
	 * around it.
	 */
	private SlidLinearLayout slidLayout;
	
	
	/**
	 * Section headers, their expand icons and the four collapsible panels; onClick toggles them,
	 * with header 0 driving hide1 and hide2 together.
	 */
	private View group0Icon, group1Icon, group2Icon,
				group0Header, group1Header, group2Header,
				hide1Panel, hide2Panel, hide3Panel, hide4Panel;
	
	/**
	 * Tappable rows that open AddrChooseActivity for the consignee area (request 1) and the
	 * invoice area (request 5).
	 */
	private View consigneeAreaOutView, ticketAreaOutView;
	
	UserInterface userInterface;
	private NormalDbManager normalDb;
	private UserDbManager userDb;
	YXUserBean loginUser;
	/**
	 * Stays null until updateData first loads it; onDestroy checks for this when init ended early.
	 */
	YXOrderBean order; //当前订单
	String baoDanId;//当前申请单id
	private String baoDanNumber;
	
	/**
	 * One watcher instance is attached to both the unit-price and quantity inputs.
	 */
	private TextWatcher priceWatcher = new PriceTextWatcher(this);
	
	/**
	 * Created in init and used by bindOrderToViews to configure the buttons for the order's state.
	 */
	private ToolOfOrder orderTool;
	
	@Override
	public void findViews(){
		keyboardLayout = (RelativeLayoutKeyboard)findViewById(R.id.keyboardOut);
		
		slidLayout = (SlidLinearLayout)findViewById(R.id.slidLinearLayout);
		
		//按钮
		buttonViews = new OrderViewHolder();
        buttonViews.stateText = (TextView)findViewById(R.id.baoDanState);
        buttonViews.buttonLayout = findViewById(R.id.csBottomView);
        buttonViews.leftIcon = (ImageView)findViewById(R.id.csImageView0);
        buttonViews.leftText = (TextView)findViewById(R.id.csTextView0);
        buttonViews.leftButton = findViewById(R.id.csVisibleView0);
        
        buttonViews.rightIcon = (ImageView)findViewById(R.id.csImageView1);
        buttonViews.rightText = (TextView)findViewById(R.id.csTextView1);
        buttonViews.rightButton = findViewById(R.id.csVisibleView1);

        buttonViews.diliverLayout = findViewById(R.id.csVisibleView2);
        
        buttonViews.diliverLeftButton = findViewById(R.id.csA);
        buttonViews.diliverLeftText = (TextView)findViewById(R.id.csText0);
        buttonViews.diliverLeftIcon = (ImageView)findViewById(R.id.csImage0);
        
        buttonViews.diliverRightButton = findViewById(R.id.csB);
        buttonViews.diliverRightText = (TextView)findViewById(R.id.csText1);
        buttonViews.diliverRightIcon = (ImageView)findViewById(R.id.csImage1);
        
		
		//显示控制
		group0Header = findViewById(R.id.item0);
		group1Header = findViewById(R.id.item1);
		group2Header = findViewById(R.id.item2);
		
		hide1Panel = findViewById(R.id.hide1);
		hide2Panel = findViewById(R.id.hide2);
		hide3Panel = findViewById(R.id.hide3);
		hide4Panel = findViewById(R.id.hide4);
		
		group0Icon = findViewById(R.id.item0Img);
		group1Icon = findViewById(R.id.item1Img);
		group2Icon = findViewById(R.id.item2Img);
		
		//选择地址
		consigneeAreaOutView = findViewById(R.id.consigneeAreaOut);
		ticketAreaOutView = findViewById(R.id.ticketAreaOut);
		
		baoDanNumText = (TextView)findViewById(R.id.baoDanNum);
		// 申请信息
		hospitalNameText = (TextView)findViewById(R.id.hospitalName);
		hospitalAreaText = (TextView)findViewById(R.id.hospitalAreaID);
		goodsNameText = (TextView)findViewById(R.id.goodsNameId);
		goodsBrandText = (TextView)findViewById(R.id.goodsBrandId);
		goodsModelText = (TextView)findViewById(R.id.goodsModelId);
		saleFactoryText = (TextView)findViewById(R.id.saleFactory);
		homeInstallationText = (TextView)findViewById(R.id.needHomeInstallation);
		suppliesText = (TextView)findViewById(R.id.havaSupplies);
		guaranteePeriodText = (TextView)findViewById(R.id.uaranteePeriod);
		payTypeText = (TextView)findViewById(R.id.payType);
		deliveryDateText = (TextView)findViewById(R.id.deliveryDate);
		fuJiaTiaoJianText = (TextView)findViewById(R.id.fuJiaTiaoJian);
		
		// 价格
		dealPriceSmallInput = (EditText)findViewById(R.id.dealPriceSmall);
		dealPriceBigText = (TextView)findViewById(R.id.dealPriceBig);
		dealNumInput = (EditText)findViewById(R.id.dealNum);
		baodanPriceSmallText = (TextView)findViewById(R.id.baodanPriceSmall); 
		baodanPriceBigText = (TextView)findViewById(R.id.baodanPriceBig);
		
		// 赠品
		freeGoodsInfoText = (TextView)findViewById(R.id.freeGoodsInfo);
		remarkText = (TextView)findViewById(R.id.remark);
		
		// 收货信息
		consigneeText = (TextView)findViewById(R.id.consignee );
		consigneePhoneText = (TextView)findViewById(R.id.consigneePhone );
		consigneeAreaText = (TextView)findViewById(R.id.consigneeArea);
		consigneeAddressText = (TextView)findViewById(R.id.consigneeAddress );
		postalCodeText = (TextView)findViewById(R.id.postalCode);
		
		// 发票
		ticketNameText = (TextView)findViewById(R.id.ticketName);
		taxpayerIdentifyText = (TextView)findViewById(R.id.taxpayerIdentifyNum);
		bankNameText = (TextView)findViewById(R.id.bankName);
		bankAccountText = (TextView)findViewById(R.id.bankAccount);
		ticketPhoneText = (TextView)findViewById(R.id.ticketPhone);
		ticketAreaText = (TextView)findViewById(R.id.ticketArea);
		ticketAddressText = (TextView)findViewById(R.id.ticketAddress);
		
		//添加监听
		dealPriceSmallInput.addTextChangedListener(priceWatcher);
		dealNumInput.addTextChangedListener(priceWatcher);
		dealPriceSmallInput.setOnFocusChangeListener(new MarketPriceFocusListener(this));
	}
	
	@Override
	public void init(Bundle savedInstanceState){
		initTitle(finishBaseActivity, null, null, "完善合同信息");

		orderTool = new ToolOfOrder();
		
		Intent intent = this.getIntent();
		baoDanId = intent.getStringExtra("INTENT_DATA");
		baoDanNumber = intent.getStringExtra("INTENT_DATA1");
		// Both extras are required; if either is missing, the activity shows a message and
		// finishes before any order is loaded, so order stays null.
		if(TextUtils.isEmpty(baoDanId) || TextUtils.isEmpty(baoDanNumber)){
			this.showMgs("状态不对");
			finish();		
			return;
		}
		baoDanNumText.setText(baoDanNumber);
		
		// All sections start expanded with the cp3 icon, which is the state onClick treats as
		// visible when it toggles them.
		hide1Panel.setVisibility(View.VISIBLE);
		hide2Panel.setVisibility(View.VISIBLE);
        group0Icon.setBackgroundResource(R.drawable.yx_order_cp3);
        hide3Panel.setVisibility(View.VISIBLE);
        group1Icon.setBackgroundResource(R.drawable.yx_order_cp3);
        hide4Panel.setVisibility(View.VISIBLE);
        group2Icon.setBackgroundResource(R.drawable.yx_order_cp3);

		//申请资料相关
		userInterface = new UserInterface();
		normalDb = NormalDbManager.instance(this);
		userDb = UserDbManager.instance(this);
		// The next lines read the user id, so a login bean must exist at this point.
		this.loginUser = userDb.queryLoginBean();
		slidTask = new OrderCompleteCallback(this, loginUser, slidLayout);
		// The key joins the user id and application id as strings, so user "7" with id "12" gives
		// "712"; each user keeps a separate draft per application.
		orderStorageKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_ORDER_COMPLETE, loginUser.getUserId() + baoDanId);
		
        slidLayout.setOnStartTaskListener(new OrderCompleteTaskListener(this));
        slidLayout.startHeadTask();
		
		// Loads the stored draft and fills every view, creating the order object the later
		// handlers depend on.
		updateData();
	}
	
	@Override
	public void setActions(){
		group0Header.setOnClickListener(this);
		group1Header.setOnClickListener(this);
		group2Header.setOnClickListener(this);
		consigneeAreaOutView.setOnClickListener(this);
		ticketAreaOutView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the stored draft before applying the result; validateAndSave then re-reads every
		// view, so on-screen edits are not lost.
		this.loadOrder();
		Serializable rst = null;
		int rstAddrId = -1;
		String str = null;
		switch(requestCode){
			case 1:
				// Result code 10 carries a picked address id, and result code 11 closes this
				// screen as well.
				if(resultCode == 10){				
					rstAddrId = data.getIntExtra("RESULT_DATA", -3);
					// The extra defaults to -3 when absent, so this check rejects a missing value;
					// an id such as 5 is stored as the string "5".
					if(rstAddrId > -3){
						str = rstAddrId + "";
						order.setConsigneeArea(str);
						this.validateAndSave();
						updateData();
					}
				}else if(resultCode == 11){
					this.finish();
				}
				break;
			case 2:
				if(resultCode == 10){	
					rst = data.getSerializableExtra("RESULT_DATA");
					// Picking a new goods name clears brand and model, so values chosen for a
					// different name are not kept; a brand pick likewise clears the model.
					if(rst != null && rst instanceof YXGoodBean){
						YXGoodBean good = (YXGoodBean)rst;
						order.setName(good);
						order.setBrand(null);
						order.setModel(null);
					}
					// The order is saved and rebound even when the extra is missing or is not a
					// YXGoodBean.
					this.validateAndSave();
					updateData();
				}
				break;
			case 3:
				if(resultCode == 10){	
					rst = data.getSerializableExtra("RESULT_DATA");
					if(rst != null && rst instanceof YXGoodBean){
						YXGoodBean good = (YXGoodBean)rst;
						order.setBrand(good);
						order.setModel(null);
					}
					this.validateAndSave();
					updateData();
				}
				break;
			case 4:
				if(resultCode == 10){	
					rst = data.getSerializableExtra("RESULT_DATA");
					if(rst != null && rst instanceof YXGoodBean){
						YXGoodBean good = (YXGoodBean)rst;
						order.setModel(good);
					}
					this.validateAndSave();
					updateData();
				}
				break;
			case 5:
				if(resultCode == 10){
					rstAddrId = data.getIntExtra("RESULT_DATA", -3);
					if(rstAddrId > -3){
						str = rstAddrId + "";
						order.setTicketArea(str);
						this.validateAndSave();
						updateData();
					}
				}
				break;
		}
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.item0:
				// Header 0 collapses or expands two panels at once; the icon switches between cp2
				// when collapsed and cp3 when expanded.
				if(hide1Panel.getVisibility() == View.VISIBLE){
					hide1Panel.setVisibility(View.GONE);
					hide2Panel.setVisibility(View.GONE);
					group0Icon.setBackgroundResource(R.drawable.yx_order_cp2);
				}else{
					hide1Panel.setVisibility(View.VISIBLE);
					hide2Panel.setVisibility(View.VISIBLE);
					group0Icon.setBackgroundResource(R.drawable.yx_order_cp3);
				}
				break;
			case R.id.item1:
				if(hide3Panel.getVisibility() == View.VISIBLE){
					hide3Panel.setVisibility(View.GONE);
					group1Icon.setBackgroundResource(R.drawable.yx_order_cp2);
				}else{
					hide3Panel.setVisibility(View.VISIBLE);
					group1Icon.setBackgroundResource(R.drawable.yx_order_cp3);
				}
				break;
			case R.id.item2:
				if(hide4Panel.getVisibility() == View.VISIBLE){
					hide4Panel.setVisibility(View.GONE);
					group2Icon.setBackgroundResource(R.drawable.yx_order_cp2);
				}else{
					hide4Panel.setVisibility(View.VISIBLE);
					group2Icon.setBackgroundResource(R.drawable.yx_order_cp3);
				}
				break;
			case R.id.consigneeAreaOut:
				Intent intent = new Intent();
				intent.setClass(this, AddrChooseActivity.class);
				// Request code 1 routes the picked id to the consignee branch of onActivityResult;
				// code 5 below goes to the invoice branch.
				this.startActivityForResult(intent, 1);
				break;
			case R.id.ticketAreaOut: 
				Intent intent5 = new Intent();
				intent5.setClass(this, AddrChooseActivity.class);
				this.startActivityForResult(intent5, 5);
				break;
			case R.id.csVisibleView1:
		        // Any validation message blocks submission and is shown instead; the draft is
		        // saved either way, because validateAndSave always stores it.
		        String rst = this.validateAndSave();
		        if(!TextUtils.isEmpty(rst)){
		          showEnsureDialog(null, null, rst);
		        }else{
		          showComfirmDialog(new OrderCompleteSubmitListener(this), null, null, "你确定要提交吗？");
		        }
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_applyordercomplete);
		findViews();
		init(savedInstanceState);
		setActions();
	}
	
	@Override
    protected void onDestroy() {
      super.onDestroy();
      // 初始化未完成时没有可保存的订单
      if(order != null){
        this.validateAndSave();
      }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Login is rechecked each time the screen returns to the foreground; when
		// ToolOfSafe.isLoginSUP rejects the user, the activity finishes.
		this.loginUser = userDb.queryLoginBean();
		
		if(!ToolOfSafe.isLoginSUP(loginUser)){
			this.showMgs("未登录");
			this.finish();		
		}
	}

	/**
	 * Copies every field from the views into the order, sets the user and application ids, records
	 * a prompt for each empty required field, and always stores the order as JSON under
	 * orderStorageKey. Each later failure overwrites rst, so the returned prompt belongs to the
	 * last failing check. For example, with an empty consignee address and an empty unit price, it
	 * returns the unit-price prompt. Returns null when every required field is filled. Needs order
	 * and loginUser to be non-null.
	 */
	public String validateAndSave(){
		this.order.setUserId(this.loginUser.getUserId());
		this.order.setBaoDanId(baoDanId);
		
		String rst = null;
		//赠品
		String str = freeGoodsInfoText.getText().toString().trim();
		order.setFreeGoodsInfo(str);
		str = remarkText.getText().toString().trim();
		order.setRemark(str);

		// 收货信息
		str = this.postalCodeText.getText().toString().trim();  //邮政编码
		order.setPostalCode(str);

		//价格
		str = this.dealPriceBigText.getText().toString().trim();
		order.setDealPriceBig(str);
		str = this.baodanPriceSmallText.getText().toString().trim();
		order.setBaodanPriceSmall(str);
		str = this.baodanPriceBigText.getText().toString().trim();
		order.setBaodanPriceBig(str);
		
		//收货地址
		str = this.consigneeAddressText.getText().toString().trim();
		order.setConsigneeAddress(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入收货人详细地址";
		}
		
		// The area id is read from the order, where the picker stored it, not from the area
		// TextView, which shows a resolved name.
		str = order.getConsigneeArea();
		if(TextUtils.isEmpty(str)){
			rst = "请选择收货地址";
		}
		// Expands the chosen area id into province, city and area ids on the order; this runs even
		// when the id is empty.
		this.fillConsigneeAddress(str);
		
		str = this.consigneePhoneText.getText().toString().trim();
		order.setConsigneePhone(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入收货人联系方式";
		}
		
		str = this.consigneeText.getText().toString().trim();
		order.setConsignee(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入收货人";
		}
		
		//发票相关
		str = this.ticketAddressText.getText().toString().trim();
		order.setTicketAddress(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入发票详细地址";
		}
		
		str = order.getTicketArea();
		if(TextUtils.isEmpty(str)){
			rst = "请选择发票地址";
		}
		this.fillTicketAddress(str);
		
		str = this.ticketPhoneText.getText().toString().trim();
		order.setTicketPhone(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入发票电话";
		}
		
		str = this.bankAccountText.getText().toString().trim();
		order.setBankAccount(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入发票账号";
		}
		
		str = this.bankNameText.getText().toString().trim();
		order.setBankName(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入发票开户行";
		}
		
		str = this.taxpayerIdentifyText.getText().toString().trim();
		order.setTaxpayerIdentifyNum(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入发票纳税人识别号";
		}
		
		str = this.ticketNameText.getText().toString().trim();
		order.setTicketName(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入开票名称";
		}
		
		//价格
		str = this.dealNumInput.getText().toString().trim();
		order.setDealNum(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入成交数量";
		}
		str = this.dealPriceSmallInput.getText().toString().trim();
		order.setDealPriceSmall(str);
		if(TextUtils.isEmpty(str)){
			rst = "请输入单价（小写）";
		}
		
		//----保存----
		String json = order.beanToGson();
		userDb.saveSimpleData(orderStorageKey, json);
		
		return rst;
	}
	
	/**
	 * Writes the loaded order into every view and needs order to be set. Setting the unit-price
	 * and quantity inputs fires priceWatcher, since findViews attached it.
	 */
	private void bindOrderToViews(){
		
		hospitalNameText.setText(order.getHospitalName());
		orderTool.initButtons(this, this.buttonViews, order, this);
		
		String str0, str2="";
		// The raw id is set first and then replaced by the resolved address string plus the detail
		// address; with no id, the text is just the detail address.
		str0 = order.getHospitalCityId();
		hospitalAreaText.setText(str0);
		if(!TextUtils.isEmpty(str0)){
			str0 = normalDb.queryAddressDetailStr(str0);
		}else{
			str0 = "";
		}
		str2 = order.getHospitalDetailAddress();
		if(!TextUtils.isEmpty(str2)){
			str0 = str0 + str2;
		}
		hospitalAreaText.setText(str0);
		goodsNameText.setText(order.getGoodsName());
		goodsBrandText.setText(order.getGoodsBrandName());
		goodsModelText.setText(order.getGoodsModel());
		
		saleFactoryText.setText(order.getSaleFactory());
		// Flags are stored as strings; only "1" shows yes or present, and any other value,
		// including null, shows no.
		if("1".equals(order.getNeedHomeInstallation())){
			homeInstallationText.setText("是");
		}else{
			homeInstallationText.setText("否");
		}
		if("1".equals(order.getHavaSupplies())){
			suppliesText.setText("有");
		}else{
			suppliesText.setText("无");
		}
		guaranteePeriodText.setText(order.getUaranteePeriod());
		payTypeText.setText(order.getPayType());
		deliveryDateText.setText(order.getDeliveryDate());
		fuJiaTiaoJianText.setText(order.getFuJiaTiaoJian());
		
		dealPriceSmallInput.setText(order.getDealPriceSmall());
		dealPriceBigText.setText(order.getDealPriceBig());
		dealNumInput.setText(order.getDealNum());
		baodanPriceSmallText.setText(order.getBaodanPriceSmall());
		baodanPriceBigText.setText(order.getBaodanPriceBig());
		
		//赠品
		freeGoodsInfoText.setText(order.getFreeGoodsInfo());
		remarkText.setText(order.getRemark());
		
		//收货信息
		consigneeText.setText(order.getConsignee());
		consigneePhoneText.setText(order.getConsigneePhone());
		
		// With no consignee area the text is cleared; otherwise the id is resolved to a display
		// string through NormalDbManager.
		str0 = order.getConsigneeArea();
		consigneeAreaText.setText(str0);
		if(!TextUtils.isEmpty(str0)){
			str0 = normalDb.queryAddressDetailStr(str0);
		}else{
			str0 = null;
		}
		consigneeAreaText.setText(str0);
		
		consigneeAddressText.setText(order.getConsigneeAddress());
		postalCodeText.setText(order.getPostalCode());
		
		//发票
		ticketNameText.setText(order.getTicketName());
		taxpayerIdentifyText.setText(order.getTaxpayerIdentifyNum());
		bankNameText.setText(order.getBankName());
		bankAccountText.setText(order.getBankAccount());
		ticketPhoneText.setText(order.getTicketPhone());
		str0 = order.getTicketArea();
		ticketAreaText.setText(str0);
		if(!TextUtils.isEmpty(str0)){
			str0 = normalDb.queryAddressDetailStr(str0);
		}else{
			str0 = null;
		}
		ticketAreaText.setText(str0);
		ticketAddressText.setText(order.getTicketAddress());
	}
	
	@Override
	public void updateData(Object... objs){
		super.updateData(objs);
		this.loginUser = this.userDb.queryLoginBean();
		
		// Each call re-reads the draft, discarding in-memory changes that validateAndSave has not
		// yet stored.
		this.loadOrder();
		
		// An optional first argument of 1 closes the screen instead of rebinding; with no
		// arguments the result is 0 and the views are refilled.
		Integer result = (objs != null && objs.length >= 1) ? (Integer) objs[0] : 0;
	    if (result == 1) {
	      finish();
	      return;
	    }
	    
		this.bindOrderToViews();
	}
	
	/**
	 * Resolves addrId through queryAddressAllId and writes the invoice province, city and area ids
	 * for entries of level 1, 2 and 3. Only the city is cleared before the loop, so a missing
	 * province or area level keeps its previous value. When called from validateAndSave, that
	 * previous area is the passed id itself.
	 */
	private void fillTicketAddress(String addrId){
		List<DbXBAddressBean> addresses = normalDb.queryAddressAllId(addrId);
		order.setTicketCity(null);
		String id = "";
		for(DbXBAddressBean addr : addresses){
			switch(addr.getLevel()){
				case 1: //省
					id = addr.getAddressID()+"";
					order.setTicketProvince(id);
					break;
				case 2: //市
					id = addr.getAddressID()+"";
					order.setTicketCity(id);
					break;
				case 3: //县,区
					id = addr.getAddressID()+"";
					order.setTicketArea(id);
					break;
			}
		}
		// A city or area still empty after the loop takes the province id. For example, with no
		// city found and province 11, the city becomes "11".
		if(TextUtils.isEmpty(order.getTicketCity())){
			order.setTicketCity(order.getTicketProvince());
		}
		if(TextUtils.isEmpty(order.getTicketArea())){
			order.setTicketArea(order.getTicketProvince());
		}
	}
	
	/**
	 * Consignee counterpart of fillTicketAddress, writing the consignee province, city and area
	 * ids; as there, only the city is cleared before the loop.
	 */
	private void fillConsigneeAddress(String addrId){
		List<DbXBAddressBean> addresses = normalDb.queryAddressAllId(addrId);
		order.setConsigneeCity(null);
		String id = "";
		for(DbXBAddressBean addr : addresses){
			switch(addr.getLevel()){
				case 1: //省
					id = addr.getAddressID()+"";
					order.setConsigneeProvince(id);
					break;
				case 2: //市
					id = addr.getAddressID()+"";
					order.setConsigneeCity(id);
					break;
				case 3: //县,区
					id = addr.getAddressID()+"";
					order.setConsigneeArea(id);
					break;
			}
		}
		// Same fallback as for the invoice address: an empty city or area takes the province id.
		if(TextUtils.isEmpty(order.getConsigneeCity())){
			order.setConsigneeCity(order.getConsigneeProvince());
		}
		if(TextUtils.isEmpty(order.getConsigneeArea())){
			order.setConsigneeArea(order.getConsigneeProvince());
		}
	}
	
	/**
	 * Built in init with the login user and the slide layout, and handed to the slide layout's
	 * task flow.
	 */
	OrderCompleteCallback slidTask = null;
	
	private void loadOrder(){
		//载入数据
		String json = userDb.querySimpleData(orderStorageKey);
		order = new YXOrderBean();
		if(!TextUtils.isEmpty(json)){
			order = (YXOrderBean)order.gsonToBean(json);
		}
	}
	
	/**
	 * This instance's own draft key; init sets it from the current user and application id.
	 */
	String orderStorageKey;
}
