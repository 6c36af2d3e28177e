/*
 * Holds one order report as a mutable bean: the product choice both as YXGoodBean objects and as
 * flat id and name strings, prices, yes-or-no flags kept as strings, hospital and consignee
 * addresses, invoice fields, shipping details, and two nested lists for delivery records and state
 * log entries. Every getter returns its field and every setter overwrites it, with no validation,
 * conversion, defaulting or copying, so any value is null until it is set. Only marketPrice and
 * lowestPrice are BigDecimal and baoDanState is an Integer; every other scalar is a String that
 * callers must parse. hospitalAreaId is reachable through two accessor pairs.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 报单bean
 */
public class YXOrderBean extends BaseResponseBean {
	/**
	 * Applies only under Java serialization; changing it makes instances written with the old
	 * value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -2296550509370302605L;

	/**
	 * 报单编号
	 */
	private String baoDanId;
	/**
	 * 品牌
	 */
	private YXGoodBean brand;
	/**
	 * 型号
	 */
	private YXGoodBean model;
	/**
	 * 展馆
	 */
	private YXGoodBean pavilion;
	/**
	 * 展馆ID、名称
	 */
	private String pavilionId;
	/**
	 * Kept apart from pavilion and pavilionId; no setter updates the others, so a caller that
	 * changes one must set the rest to match.
	 */
	private String pavilionName;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 品名
	 */
	private YXGoodBean name;
	/**
	 * 当前订单金额
	 */
	private BigDecimal marketPrice;
	/** 成交价 */
	private BigDecimal lowestPrice;
	/** 低价 */
	private String lowerPrice;
	/**
	 * 限制区域
	 */
	private String isLimit;
	/**
	 * Like the other flag fields, this is a plain String and no set of allowed values is enforced
	 * here; test it with a constant-first equals so that a null flag reads as false instead of
	 * throwing.
	 */
	private String isHaoCai;
	/**
	 * Handled the same way as isHaoCai: raw String, null until set.
	 */
	private String isRemind;
	
	/**
	 * The accessor pair getHavaSupplies and setHavaSupplies uses this exact spelling, so renaming
	 * the field means renaming both accessors.
	 */
	private String havaSupplies;
	/**
	 * 是否上门安装    1|是  0|否
	 */
	private String needHomeInstallation;
		
	/**
	 * 是否现场技术培训   1|是  0|否
	 */
	private String onsiteTechnicalTraining;
	/**
	 * 是否需要垫款		1-是   0-否
	 */
	private String needFinance;
	/**
	 * 医院省 名
	 */
	private String hospitalProvince;
	/**
	 * 医院市 名
	 */
	private String hospitalCity;
	/**
	 * 医院区 名
	 */
	private String hospitalArea;
	/**
	 * 医院详细地址
	 */
	private String hospitalAddress;
	/**
	 * 医院名
	 */
	private String hospitalName;
	
	/**
	 * 发单数量
	 */
	private String totalStock;
	/**
	 * 成交数量
	 */
	private String dealNum;
	/**
	 * 成交价格
	 */
	private String dealPriceBig;
	/**
	 * 成交价格
	 */
	private String dealPriceSmall;
	/**
	 * 付款方式
	 */
	private String payType;
	/**
	 * 报单价格
	 */
	private String baodanPriceBig;
	/**
	 * 报单价格
	 */
	private String baodanPriceSmall;
	/**
	 * 报单编号
	 */
	private String baoDanNum;
	/**
	 * 支付方式
	 */
	private String realPayType;
	/**
	 * 状态
	 */
	private Integer baoDanState;
	/**
	 * 质保期
	 */
	private String uaranteePeriod;
	/**
	 * 附加条件
	 */
	private String fuJiaTiaoJian;
	/**
	 * A String status, unlike the Integer baoDanState; the two are stored separately and nothing
	 * here derives one from the other.
	 */
	private String cancelFormState;
	/**
	 * 赠品信息
	 */
	private String freeGoodsInfo;
	/**
	 * 收件人
	 */
	private String consignee;
	/**
	 * 收件省
	 */
	private String consigneeProvince;
	/**
	 * Name companion to consigneeProvince; its accessors sit near the end of the class and are set
	 * independently of the code field.
	 */
	private String consigneeProvinceName;
	/**
	 * 收件市
	 */
	private String consigneeCity;
	/**
	 * Same independent pairing as consigneeProvinceName, here for consigneeCity.
	 */
	private String consigneeCityName;
	/**
	 * 收件区
	 */
	private String consigneeArea;
	/**
	 * Same independent pairing as consigneeProvinceName, here for consigneeArea.
	 */
	private String consigneeAreaName;
	/**
	 * 邮编
	 */
	private String postalCode;
	/**
	 * 手机号
	 */
	private String consigneePhone;
	/**
	 * 收件地址
	 */
	private String consigneeAddress;
	/**
	 * 实际收件省
	 */
	private String realityPrivince;
	/**
	 * 实际收件市
	 */
	private String realityCity;
	/**
	 * 实际收件区
	 */
	private String realityArea;
	/**
	 * 医院省id
	 */
	private String hospitalProvinceId;
	/**
	 * 医院市id
	 */
	private String hospitalCityId;
	/**
	 * 医院详细地址
	 */
	private String hospitalDetailAddress;
	/**
	 * 医院id
	 */
	private String hospitalId;
	/**
	 * 区域id
	 */
	private String hospitalAreaId;
	/**
	 * 联系人 手机
	 */
	private String sendConnectPhone;
	/**
	 * 联系人 名
	 */
	private String sendConnectPerson;
	/**
	 * Bank details are stored exactly as passed, with no masking or format checks.
	 */
	private String bankName;
	private String bankAccount;
	/**
	 * 物流公司
	 */
	private String kuaidiFangShi;
	/**
	 * 物流编号
	 */
	private String kuaidiDanHao;
	/**
	 * 发货时间
	 */
	private String faHuoShiJian;
	/**
	 * 报单创建时间
	 */
	private String baoDanTime;
	/**
	 * 物流详情
	 */
	private ArrayList<YXOrderDiliverBean> kuaidiList;
	/**
	 * 厂商id
	 */
	private String changShangId;
	/**
	 * 状态的log
	 */
	private ArrayList<YXOrderReason> baodanStateList;
	/**
	 * 厂商id
	 */
	private String factoryId;
	/**
	 * 厂商名称
	 */
	private String factoryName;
	/**
	 * 配送日期
	 */
	private String deliveryDate;
	/**
	 * 品牌id
	 */
	private String goodsBrandId;
	/**
	 * 品牌名称
	 */
	private String goodsBrandName;
	/**
	 * 品名id
	 */
	private String goodsNameId;
	/**
	 * 品名名称
	 */
	private String goodsName;
	/**
	 * 型号id
	 */
	private String goodsModelId;
	/**
	 * 型号名称
	 */
	private String goodsModel;
	/**
	 * 是否关联采购 1 是 0 否
	 */
	private String saleFactory;
	/**
	 * 商品id
	 */
	private String goodsID;
	/**
	 * A count held as a String; Integer.parseInt on it throws NumberFormatException for null or
	 * non-digit text, so parse it defensively before doing arithmetic.
	 */
	private String equipmentCount;
	/**
	 * 纳税人识别号
	 */
	private String taxpayerIdentifyNum;
	/**
	 * These six invoice fields are independent Strings whose accessors follow getHospitalName.
	 */
	private String ticketName;
	private String ticketProvince;
	private String ticketCity;
	private String ticketArea;
	private String ticketAddress;
	private String ticketPhone;
	/**
	 * 业务员收款状态  0未收款  1已收款
	 */
	private String salerChargeState;
	/**
	 * Separate from the userId on the nested delivery records; nothing here copies it into them.
	 */
	private String userId;
	
	/**
	 * baoDanId and baoDanNum are distinct fields with their own accessors; setting one leaves the
	 * other untouched.
	 */
	public String getBaoDanId() {
		return baoDanId;
	}
	public void setBaoDanId(String baoDanId) {
		this.baoDanId = baoDanId;
	}
	/**
	 * Returns the stored YXGoodBean itself, so changes made through the returned object show up in
	 * this bean; the same holds for model, pavilion and name.
	 */
	public YXGoodBean getBrand() {
		return brand;
	}
	public void setBrand(YXGoodBean brand) {
		this.brand = brand;
	}
	public YXGoodBean getModel() {
		return model;
	}
	public void setModel(YXGoodBean model) {
		this.model = model;
	}
	public YXGoodBean getPavilion() {
		return pavilion;
	}
	public void setPavilion(YXGoodBean pavilion) {
		this.pavilion = pavilion;
	}
	public String getPavilionId() {
		return pavilionId;
	}
	public void setPavilionId(String pavilionId) {
		this.pavilionId = pavilionId;
	}
	public String getPavilionName() {
		return pavilionName;
	}
	public void setPavilionName(String pavilionName) {
		this.pavilionName = pavilionName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public YXGoodBean getName() {
		return name;
	}
	public void setName(YXGoodBean name) {
		this.name = name;
	}
	/**
	 * BigDecimal.equals also compares scale, so 10.0 and 10.00 are unequal while compareTo returns
	 * 0; use compareTo when checking marketPrice or lowestPrice amounts.
	 */
	public BigDecimal getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}
	public BigDecimal getLowestPrice() {
		return lowestPrice;
	}
	public void setLowestPrice(BigDecimal lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
	/**
	 * lowerPrice is a String while lowestPrice is a BigDecimal; new BigDecimal(lowerPrice) turns
	 * "99.5" into 99.5, but it throws NullPointerException on null and NumberFormatException on
	 * non-numeric text.
	 */
	public String getLowerPrice() {
		return lowerPrice;
	}
	public void setLowerPrice(String lowerPrice) {
		this.lowerPrice = lowerPrice;
	}
	public String getIsLimit() {
		return isLimit;
	}
	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}
	/**
	 * Returns the raw flag text; "1".equals(getNeedHomeInstallation()) gives false for null or for
	 * any other value, whereas calling equals on the returned value throws when it is null.
	 */
	public String getNeedHomeInstallation() {
		return needHomeInstallation;
	}
	public void setNeedHomeInstallation(String needHomeInstallation) {
		this.needHomeInstallation = needHomeInstallation;
	}
	public String getOnsiteTechnicalTraining() {
		return onsiteTechnicalTraining;
	}
	public void setOnsiteTechnicalTraining(String onsiteTechnicalTraining) {
		this.onsiteTechnicalTraining = onsiteTechnicalTraining;
	}
	public String getNeedFinance() {
		return needFinance;
	}
	public void setNeedFinance(String needFinance) {
		this.needFinance = needFinance;
	}
	/**
	 * The name fields hospitalProvince, hospitalCity and hospitalArea are not linked to
	 * hospitalProvinceId, hospitalCityId or hospitalAreaId; set both forms whenever either one
	 * changes.
	 */
	public String getHospitalProvince() {
		return hospitalProvince;
	}
	public void setHospitalProvince(String hospitalProvince) {
		this.hospitalProvince = hospitalProvince;
	}
	public String getHospitalCity() {
		return hospitalCity;
	}
	public void setHospitalCity(String hospitalCity) {
		this.hospitalCity = hospitalCity;
	}
	public String getHospitalArea() {
		return hospitalArea;
	}
	public void setHospitalArea(String hospitalArea) {
		this.hospitalArea = hospitalArea;
	}
	public String getHospitalAddress() {
		return hospitalAddress;
	}
	public void setHospitalAddress(String hospitalAddress) {
		this.hospitalAddress = hospitalAddress;
	}	
	/**
	 * 商品id
	 * @return goodsID
	 */
	public String getGoodsID() {
		return goodsID;
	}
	/**
	 * 商品id
	 * @param goodsID 商品id
	 */
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	public String getIsHaoCai() {
		return isHaoCai;
	}
	public void setIsHaoCai(String isHaoCai) {
		this.isHaoCai = isHaoCai;
	}	
	public String getIsRemind() {
		return isRemind;
	}
	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}
	public String getHavaSupplies() {
		return havaSupplies;
	}
	public void setHavaSupplies(String havaSupplies) {
		this.havaSupplies = havaSupplies;
	}
	/**
	 * totalStock and dealNum are Strings, so a value such as "5" must be parsed first; comparing
	 * them as text puts "10" before "9".
	 */
	public String getTotalStock() {
		return totalStock;
	}
	public void setTotalStock(String totalStock) {
		this.totalStock = totalStock;
	}
	public String getDealNum() {
		return dealNum;
	}
	public void setDealNum(String dealNum) {
		this.dealNum = dealNum;
	}
	/**
	 * dealPriceBig and dealPriceSmall, like baodanPriceBig and baodanPriceSmall, are separate
	 * Strings; the bean never converts or cross-checks them.
	 */
	public String getDealPriceBig() {
		return dealPriceBig;
	}
	public void setDealPriceBig(String dealPriceBig) {
		this.dealPriceBig = dealPriceBig;
	}
	public String getDealPriceSmall() {
		return dealPriceSmall;
	}
	public void setDealPriceSmall(String dealPriceSmall) {
		this.dealPriceSmall = dealPriceSmall;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getBaodanPriceBig() {
		return baodanPriceBig;
	}
	public void setBaodanPriceBig(String baodanPriceBig) {
		this.baodanPriceBig = baodanPriceBig;
	}
	public String getBaodanPriceSmall() {
		return baodanPriceSmall;
	}
	public void setBaodanPriceSmall(String baodanPriceSmall) {
		this.baodanPriceSmall = baodanPriceSmall;
	}
	public String getBaoDanNum() {
		return baoDanNum;
	}
	public void setBaoDanNum(String baoDanNum) {
		this.baoDanNum = baoDanNum;
	}
	public String getRealPayType() {
		return realPayType;
	}
	public void setRealPayType(String realPayType) {
		this.realPayType = realPayType;
	}
	/**
	 * May return null; assigning the result to an int unboxes it and throws NullPointerException,
	 * while Objects.equals(getBaoDanState(), 2) simply yields false when no state is set.
	 */
	public Integer getBaoDanState() {
		return baoDanState;
	}
	public void setBaoDanState(Integer baoDanState) {
		this.baoDanState = baoDanState;
	}
	public String getBaoDanTime() {
		return baoDanTime;
	}
	public void setBaoDanTime(String baoDanTime) {
		this.baoDanTime = baoDanTime;
	}
	/**
	 * The accessor names follow the field spelling uaranteePeriod.
	 */
	public String getUaranteePeriod() {
		return uaranteePeriod;
	}
	public void setUaranteePeriod(String uaranteePeriod) {
		this.uaranteePeriod = uaranteePeriod;
	}
	public String getFuJiaTiaoJian() {
		return fuJiaTiaoJian;
	}
	public void setFuJiaTiaoJian(String fuJiaTiaoJian) {
		this.fuJiaTiaoJian = fuJiaTiaoJian;
	}
	/**
	 * Returned as raw text, independent of getBaoDanState.
	 */
	public String getCancelFormState() {
		return cancelFormState;
	}
	public void setCancelFormState(String cancelFormState) {
		this.cancelFormState = cancelFormState;
	}
	public String getFreeGoodsInfo() {
		return freeGoodsInfo;
	}
	public void setFreeGoodsInfo(String freeGoodsInfo) {
		this.freeGoodsInfo = freeGoodsInfo;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getConsigneeProvince() {
		return consigneeProvince;
	}
	public void setConsigneeProvince(String consigneeProvince) {
		this.consigneeProvince = consigneeProvince;
	}
	public String getConsigneeCity() {
		return consigneeCity;
	}
	public void setConsigneeCity(String consigneeCity) {
		this.consigneeCity = consigneeCity;
	}
	public String getConsigneeArea() {
		return consigneeArea;
	}
	public void setConsigneeArea(String consigneeArea) {
		this.consigneeArea = consigneeArea;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public String getConsigneePhone() {
		return consigneePhone;
	}
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}
	public String getConsigneeAddress() {
		return consigneeAddress;
	}
	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}
	/**
	 * Spelled realityPrivince in both the field and its accessors; realityCity and realityArea use
	 * the regular spelling.
	 */
	public String getRealityPrivince() {
		return realityPrivince;
	}
	public void setRealityPrivince(String realityPrivince) {
		this.realityPrivince = realityPrivince;
	}
	public String getRealityCity() {
		return realityCity;
	}
	public void setRealityCity(String realityCity) {
		this.realityCity = realityCity;
	}
	public String getRealityArea() {
		return realityArea;
	}
	public void setRealityArea(String realityArea) {
		this.realityArea = realityArea;
	}
	public String getHospitalProvinceId() {
		return hospitalProvinceId;
	}
	public void setHospitalProvinceId(String hospitalProvinceId) {
		this.hospitalProvinceId = hospitalProvinceId;
	}
	public String getHospitalCityId() {
		return hospitalCityId;
	}
	public void setHospitalCityId(String hospitalCityId) {
		this.hospitalCityId = hospitalCityId;
	}
	/**
	 * hospitalDetailAddress and hospitalAddress are two separate fields; neither setter touches
	 * the other.
	 */
	public String getHospitalDetailAddress() {
		return hospitalDetailAddress;
	}
	public void setHospitalDetailAddress(String hospitalDetailAddress) {
		this.hospitalDetailAddress = hospitalDetailAddress;
	}
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	/**
	 * Reads the same hospitalAreaId field as getHospitalAreaIdX, so either setter pair overwrites
	 * the value seen by both getters.
	 */
	public String getHospitalAreaId() {
		return hospitalAreaId;
	}
	public void setHospitalAreaId(String hospitalAreaId) {
		this.hospitalAreaId = hospitalAreaId;
	}
	public String getSendConnectPhone() {
		return sendConnectPhone;
	}
	public void setSendConnectPhone(String sendConnectPhone) {
		this.sendConnectPhone = sendConnectPhone;
	}
	public String getSendConnectPerson() {
		return sendConnectPerson;
	}
	public void setSendConnectPerson(String sendConnectPerson) {
		this.sendConnectPerson = sendConnectPerson;
	}	
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public String getKuaidiFangShi() {
		return kuaidiFangShi;
	}
	public void setKuaidiFangShi(String kuaidiFangShi) {
		this.kuaidiFangShi = kuaidiFangShi;
	}
	public String getKuaidiDanHao() {
		return kuaidiDanHao;
	}
	public void setKuaidiDanHao(String kuaidiDanHao) {
		this.kuaidiDanHao = kuaidiDanHao;
	}
	public String getFaHuoShiJian() {
		return faHuoShiJian;
	}
	public void setFaHuoShiJian(String faHuoShiJian) {
		this.faHuoShiJian = faHuoShiJian;
	}
	/**
	 * Returns the stored list itself, which is null until set; setKuaidiList keeps the caller's
	 * list by reference, so later additions to that list appear here.
	 */
	public ArrayList<YXOrderDiliverBean> getKuaidiList() {
		return kuaidiList;
	}
	public void setKuaidiList(ArrayList<YXOrderDiliverBean> kuaidiList) {
		this.kuaidiList = kuaidiList;
	}
	public String getChangShangId() {
		return changShangId;
	}
	public void setChangShangId(String changShangId) {
		this.changShangId = changShangId;
	}
	/**
	 * Uses the same by-reference handling as kuaidiList; the entries are YXOrderReason state log
	 * records.
	 */
	public ArrayList<YXOrderReason> getBaodanStateList() {
		return baodanStateList;
	}
	public void setBaodanStateList(ArrayList<YXOrderReason> baodanStateList) {
		this.baodanStateList = baodanStateList;
	}
	/**
	 * factoryId and changShangId are independent fields; nothing here keeps them equal.
	 */
	public String getFactoryId() {
		return factoryId;
	}
	public void setFactoryId(String factoryId) {
		this.factoryId = factoryId;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	/**
	 * The flat goodsBrandId, goodsNameId and goodsModelId fields and their name fields are
	 * separate from the brand, name and model YXGoodBean objects and are not derived from them.
	 */
	public String getGoodsBrandId() {
		return goodsBrandId;
	}
	public void setGoodsBrandId(String goodsBrandId) {
		this.goodsBrandId = goodsBrandId;
	}
	public String getGoodsBrandName() {
		return goodsBrandName;
	}
	public void setGoodsBrandName(String goodsBrandName) {
		this.goodsBrandName = goodsBrandName;
	}
	public String getGoodsNameId() {
		return goodsNameId;
	}
	public void setGoodsNameId(String goodsNameId) {
		this.goodsNameId = goodsNameId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsModelId() {
		return goodsModelId;
	}
	public void setGoodsModelId(String goodsModelId) {
		this.goodsModelId = goodsModelId;
	}
	public String getGoodsModel() {
		return goodsModel;
	}
	public void setGoodsModel(String goodsModel) {
		this.goodsModel = goodsModel;
	}

	/**
	 * saleFactory is a String flag; test it with a constant-first equals, as with the other flags.
	 */
	public String getSaleFactory() {
		return saleFactory;
	}
	public void setSaleFactory(String saleFactory) {
		this.saleFactory = saleFactory;
	}
	
	
	public String getEquipmentCount() {
		return equipmentCount;
	}
	public void setEquipmentCount(String equipmentCount) {
		this.equipmentCount = equipmentCount;
	}
	/**
	 * Stored verbatim, with no length or character check.
	 */
	public String getTaxpayerIdentifyNum() {
		return taxpayerIdentifyNum;
	}
	public void setTaxpayerIdentifyNum(String taxpayerIdentifyNum) {
		this.taxpayerIdentifyNum = taxpayerIdentifyNum;
	}
	
	
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public String getTicketProvince() {
		return ticketProvince;
	}
	public void setTicketProvince(String ticketProvince) {
		this.ticketProvince = ticketProvince;
	}
	public String getTicketCity() {
		return ticketCity;
	}
	public void setTicketCity(String ticketCity) {
		this.ticketCity = ticketCity;
	}
	public String getTicketArea() {
		return ticketArea;
	}
	public void setTicketArea(String ticketArea) {
		this.ticketArea = ticketArea;
	}
	public String getTicketAddress() {
		return ticketAddress;
	}
	public void setTicketAddress(String ticketAddress) {
		this.ticketAddress = ticketAddress;
	}
	public String getTicketPhone() {
		return ticketPhone;
	}
	public void setTicketPhone(String ticketPhone) {
		this.ticketPhone = ticketPhone;
	}

	/**
	 * Another String state flag; a null value matches neither documented state, so handle it
	 * explicitly.
	 */
	public String getSalerChargeState() {
		return salerChargeState;
	}
	public void setSalerChargeState(String salerChargeState) {
		this.salerChargeState = salerChargeState;
	}
	
	/**
	 * Second accessor for hospitalAreaId: after setHospitalAreaId("12"), getHospitalAreaIdX()
	 * returns "12", and setHospitalAreaIdX overwrites what getHospitalAreaId returns.
	 */
	public String getHospitalAreaIdX() {
		return hospitalAreaId;
	}
	public void setHospitalAreaIdX(String hospitalAreaId) {
		this.hospitalAreaId = hospitalAreaId;
	}
	/**
	 * These consignee name accessors pair with the consignee code accessors above, but each field
	 * is set independently.
	 */
	public String getConsigneeProvinceName() {
		return consigneeProvinceName;
	}
	public void setConsigneeProvinceName(String consigneeProvinceName) {
		this.consigneeProvinceName = consigneeProvinceName;
	}
	public String getConsigneeAreaName() {
		return consigneeAreaName;
	}
	public void setConsigneeAreaName(String consigneeAreaName) {
		this.consigneeAreaName = consigneeAreaName;
	}
	public String getConsigneeCityName() {
		return consigneeCityName;
	}
	public void setConsigneeCityName(String consigneeCityName) {
		this.consigneeCityName = consigneeCityName;
	}
	/**
	 * Stored as given; no other field is derived from userId.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
