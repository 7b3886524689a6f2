/*
 * Holds one waybill's summary for display as a plain mutable bean: every field is private, starts
 * as null, and is read and written through its own getter and setter pair, with no validation,
 * defaults or derived values. Coded fields such as sourceOrgCode sit beside name fields such as
 * sourceOrgName, but nothing here links them. A caller that sets one must set the other itself to
 * keep them consistent. Numeric fields use Double and Integer, so null can mean unset.
 */
package com.talnelin.client.model;

import java.util.Date;

public class ExpWaybillDigestDisplay
{
  private String waybillNo;
  private String expType;
  private String takingEmpCode;
  private String takingEmpName;
  /**
   * The sender's code and name are independent; setting senderCustomerCode leaves
   * senderCustomerName as it was, and the same holds for the receiver pair below.
   */
  private String senderCustomerCode;
  private String senderCustomerName;
  private String billSourceOrgCode;
  private String sourceOrgCode;
  /**
   * Like every Date field here, this holds the caller's own mutable instance. After
   * setSendTime(d), a later d.setTime(0) also changes what getSendTime returns, because the caller
   * and this digest share one object.
   */
  private Date sendTime;
  private String deliveryEmpCode;
  private String deliveryEmpName;
  private String receiverCustomerCode;
  private String receiverCustomerName;
  private String desOrgCode;
  private Date deliveryTime;
  /**
   * The field and both accessors are spelled reveiveTime. Bean-property mappers derive the name
   * reveiveTime from getReveiveTime, so renaming any one of them changes or breaks the property
   * they see.
   */
  private Date reveiveTime;
  private String businessTypeCode;
  private String expressContentCode;
  private String effectiveTypeCode;
  private String businessDomainCode;
  private String transportTypeCode;
  /**
   * Boxed, so null is allowed; assigning getWeight() to a primitive double throws
   * NullPointerException when the field was never set.
   */
  private Double weight;
  /**
   * Like every flag field here, this is a String rather than a boolean, so null, empty or any
   * other text is accepted. Callers decide which strings count as set.
   */
  private String airForbidden;
  private String payType;
  /**
   * parentWaybillNo and subExpressNumber are not checked against this flag, so any combination is
   * accepted, including a parent number with no flag.
   */
  private String parentchildFlag;
  private String parentWaybillNo;
  /**
   * The same unboxing rule as for weight applies to every Integer field here: int n =
   * getSubExpressNumber() throws NullPointerException when it is unset.
   */
  private Integer subExpressNumber;
  private String returnWaybillNo;
  private String delegateOrgCode;
  private String orderNo;
  private String eWaybillFlag;
  private String ieFlag;
  private String innerWaybillFlag;
  private String exchFlag;
  private String smsFlag;
  private String takingFlg;
  private String truckArriveFlg;
  private String deliveryFlg;
  private String waybillInputFlg;
  /**
   * No method increments this count. It changes only through setResendTimes, so the caller
   * computes the new total and sets it whole.
   */
  private Integer resendTimes;

  private String status;
  private Date modifyTime;
  private String signatureFlag;
  /**
   * No order among createTime, inputTime and modifyTime is enforced; a modifyTime earlier than
   * createTime is stored as given.
   */
  private Date createTime;
  private Date inputTime;

  /**
   * These four weights are stored apart from weight and from each other. No method compares them
   * or picks a maximum, so maxBranchWeight and maxTransferWeight hold exactly what the caller set.
   */
  private Double collectWeight;
  private Double maxBranchWeight;
  private Double maxTransferWeight;
  private Double waybillInputWeight;

  /**
   * An Integer, unlike the String lastAuxOpCode beside it, so the two cannot be compared directly,
   * and unboxing a null code fails.
   */
  private Integer lastOpCode;
  private String lastAuxOpCode;
  private String lastOpOrgCode;
  private Date lastOpTime;

  /**
   * Kept as a Double, so it carries binary floating-point rounding: storing 0.1 + 0.2 reads back
   * as 0.30000000000000004.
   */
  private Double customerTransferFee;

  /**
   * Spelled effecitveName in the field and both accessors. No code here ties it to
   * effectiveTypeCode.
   */
  private String effecitveName;
  private String sourceOrgName;
  private String desOrgName;
  private String payTypeName;
  private String createOrgName;
  /**
   * The province, city and town names for sender and receiver are six independent strings; none is
   * parsed, trimmed or combined here.
   */
  private String senderProvinceName;
  private String senderCityName;
  private String senderTownName;
  private String receiverProvinceName;
  private String receiverCityName;
  private String receiverTownName;
  private String expressContentName;
  private String lastOrgName;
  private String delegationOrgName;
  /**
   * Set on its own, so getStatusName returns only what was stored and does not look anything up
   * from status.
   */
  private String statusName;
  private String billSourceOrgName;
  private String expTypeName;

  /**
   * The code, name and free text for a failed delivery are three separate fields; setting one
   * leaves the other two unchanged.
   */
  private String deliveryFailReasonCode;

  private String deliveryFailReasonName;

  private String deliveryFailReason;

  public String getWaybillNo()
  {
    return this.waybillNo;
  }
  /**
   * Each setter stores its argument as given, including null or an empty string, and overwrites
   * any earlier value; blanks and repeated values are not rejected.
   */
  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }
  public String getExpType() {
    return this.expType;
  }
  public void setExpType(String expType) {
    this.expType = expType;
  }
  public String getTakingEmpCode() {
    return this.takingEmpCode;
  }
  public void setTakingEmpCode(String takingEmpCode) {
    this.takingEmpCode = takingEmpCode;
  }
  public String getTakingEmpName() {
    return this.takingEmpName;
  }
  public void setTakingEmpName(String takingEmpName) {
    this.takingEmpName = takingEmpName;
  }
  public String getSenderCustomerCode() {
    return this.senderCustomerCode;
  }
  public void setSenderCustomerCode(String senderCustomerCode) {
    this.senderCustomerCode = senderCustomerCode;
  }
  public String getSenderCustomerName() {
    return this.senderCustomerName;
  }
  public void setSenderCustomerName(String senderCustomerName) {
    this.senderCustomerName = senderCustomerName;
  }
  public String getBillSourceOrgCode() {
    return this.billSourceOrgCode;
  }
  public void setBillSourceOrgCode(String billSourceOrgCode) {
    this.billSourceOrgCode = billSourceOrgCode;
  }
  public String getSourceOrgCode() {
    return this.sourceOrgCode;
  }
  public void setSourceOrgCode(String sourceOrgCode) {
    this.sourceOrgCode = sourceOrgCode;
  }
  public Date getSendTime() {
    return this.sendTime;
  }
  public void setSendTime(Date sendTime) {
    this.sendTime = sendTime;
  }
  public String getDeliveryEmpCode() {
    return this.deliveryEmpCode;
  }
  public void setDeliveryEmpCode(String deliveryEmpCode) {
    this.deliveryEmpCode = deliveryEmpCode;
  }
  public String getDeliveryEmpName() {
    return this.deliveryEmpName;
  }
  public void setDeliveryEmpName(String deliveryEmpName) {
    this.deliveryEmpName = deliveryEmpName;
  }
  public String getReceiverCustomerCode() {
    return this.receiverCustomerCode;
  }
  public void setReceiverCustomerCode(String receiverCustomerCode) {
    this.receiverCustomerCode = receiverCustomerCode;
  }
  public String getReceiverCustomerName() {
    return this.receiverCustomerName;
  }
  public void setReceiverCustomerName(String receiverCustomerName) {
    this.receiverCustomerName = receiverCustomerName;
  }
  public String getDesOrgCode() {
    return this.desOrgCode;
  }
  public void setDesOrgCode(String desOrgCode) {
    this.desOrgCode = desOrgCode;
  }
  /**
   * Returns the stored reference itself, so a caller that calls setTime on the result also changes
   * this digest's deliveryTime.
   */
  public Date getDeliveryTime() {
    return this.deliveryTime;
  }
  public void setDeliveryTime(Date deliveryTime) {
    this.deliveryTime = deliveryTime;
  }
  public Date getReveiveTime() {
    return this.reveiveTime;
  }
  public void setReveiveTime(Date reveiveTime) {
    this.reveiveTime = reveiveTime;
  }
  public String getBusinessTypeCode() {
    return this.businessTypeCode;
  }
  public void setBusinessTypeCode(String businessTypeCode) {
    this.businessTypeCode = businessTypeCode;
  }
  public String getExpressContentCode() {
    return this.expressContentCode;
  }
  public void setExpressContentCode(String expressContentCode) {
    this.expressContentCode = expressContentCode;
  }
  public String getEffectiveTypeCode() {
    return this.effectiveTypeCode;
  }
  public void setEffectiveTypeCode(String effectiveTypeCode) {
    this.effectiveTypeCode = effectiveTypeCode;
  }
  public String getBusinessDomainCode() {
    return this.businessDomainCode;
  }
  public void setBusinessDomainCode(String businessDomainCode) {
    this.businessDomainCode = businessDomainCode;
  }
  public String getTransportTypeCode() {
    return this.transportTypeCode;
  }
  public void setTransportTypeCode(String transportTypeCode) {
    this.transportTypeCode = transportTypeCode;
  }
  public Double getWeight() {
    return this.weight;
  }
  public void setWeight(Double weight) {
    this.weight = weight;
  }
  public String getAirForbidden() {
    return this.airForbidden;
  }
  public void setAirForbidden(String airForbidden) {
    this.airForbidden = airForbidden;
  }
  public String getPayType() {
    return this.payType;
  }
  public void setPayType(String payType) {
    this.payType = payType;
  }
  public String getParentchildFlag() {
    return this.parentchildFlag;
  }
  public void setParentchildFlag(String parentchildFlag) {
    this.parentchildFlag = parentchildFlag;
  }
  public String getParentWaybillNo() {
    return this.parentWaybillNo;
  }
  public void setParentWaybillNo(String parentWaybillNo) {
    this.parentWaybillNo = parentWaybillNo;
  }
  public Integer getSubExpressNumber() {
    return this.subExpressNumber;
  }
  public void setSubExpressNumber(Integer subExpressNumber) {
    this.subExpressNumber = subExpressNumber;
  }
  public String getReturnWaybillNo() {
    return this.returnWaybillNo;
  }
  public void setReturnWaybillNo(String returnWaybillNo) {
    this.returnWaybillNo = returnWaybillNo;
  }
  public String getDelegateOrgCode() {
    return this.delegateOrgCode;
  }
  public void setDelegateOrgCode(String delegateOrgCode) {
    this.delegateOrgCode = delegateOrgCode;
  }
  public String getOrderNo() {
    return this.orderNo;
  }
  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }
  /**
   * JavaBeans introspection decapitalizes eWaybillFlag to the property name eWaybillFlag. Renaming
   * this to getEWaybillFlag would yield EWaybillFlag instead, because names whose first two
   * letters are uppercase are left as they are.
   */
  public String geteWaybillFlag() {
    return this.eWaybillFlag;
  }
  /**
   * Must keep the same lowercase e as the getter so that introspection pairs the two into one
   * read-write property named eWaybillFlag.
   */
  public void seteWaybillFlag(String eWaybillFlag) {
    this.eWaybillFlag = eWaybillFlag;
  }
  public String getIeFlag() {
    return this.ieFlag;
  }
  public void setIeFlag(String ieFlag) {
    this.ieFlag = ieFlag;
  }
  public String getInnerWaybillFlag() {
    return this.innerWaybillFlag;
  }
  public void setInnerWaybillFlag(String innerWaybillFlag) {
    this.innerWaybillFlag = innerWaybillFlag;
  }
  public String getExchFlag() {
    return this.exchFlag;
  }
  public void setExchFlag(String exchFlag) {
    this.exchFlag = exchFlag;
  }
  public String getSmsFlag() {
    return this.smsFlag;
  }
  public void setSmsFlag(String smsFlag) {
    this.smsFlag = smsFlag;
  }
  public String getTakingFlg() {
    return this.takingFlg;
  }
  public void setTakingFlg(String takingFlg) {
    this.takingFlg = takingFlg;
  }
  public String getTruckArriveFlg() {
    return this.truckArriveFlg;
  }
  public void setTruckArriveFlg(String truckArriveFlg) {
    this.truckArriveFlg = truckArriveFlg;
  }
  public String getDeliveryFlg() {
    return this.deliveryFlg;
  }
  public void setDeliveryFlg(String deliveryFlg) {
    this.deliveryFlg = deliveryFlg;
  }
  public String getWaybillInputFlg() {
    return this.waybillInputFlg;
  }
  public void setWaybillInputFlg(String waybillInputFlg) {
    this.waybillInputFlg = waybillInputFlg;
  }
  public Integer getResendTimes() {
    return this.resendTimes;
  }
  public void setResendTimes(Integer resendTimes) {
    this.resendTimes = resendTimes;
  }
  public String getStatus() {
    return this.status;
  }
  public void setStatus(String status) {
    this.status = status;
  }
  public Date getModifyTime() {
    return this.modifyTime;
  }
  public void setModifyTime(Date modifyTime) {
    this.modifyTime = modifyTime;
  }
  public String getSignatureFlag() {
    return this.signatureFlag;
  }
  public void setSignatureFlag(String signatureFlag) {
    this.signatureFlag = signatureFlag;
  }
  public Date getCreateTime() {
    return this.createTime;
  }
  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }
  public Date getInputTime() {
    return this.inputTime;
  }
  public void setInputTime(Date inputTime) {
    this.inputTime = inputTime;
  }
  public Double getCollectWeight() {
    return this.collectWeight;
  }
  public void setCollectWeight(Double collectWeight) {
    this.collectWeight = collectWeight;
  }
  public Double getMaxBranchWeight() {
    return this.maxBranchWeight;
  }
  public void setMaxBranchWeight(Double maxBranchWeight) {
    this.maxBranchWeight = maxBranchWeight;
  }
  public Double getMaxTransferWeight() {
    return this.maxTransferWeight;
  }
  public void setMaxTransferWeight(Double maxTransferWeight) {
    this.maxTransferWeight = maxTransferWeight;
  }
  public Double getWaybillInputWeight() {
    return this.waybillInputWeight;
  }
  public void setWaybillInputWeight(Double waybillInputWeight) {
    this.waybillInputWeight = waybillInputWeight;
  }

  public Integer getLastOpCode()
  {
    return this.lastOpCode;
  }
  public void setLastOpCode(Integer lastOpCode) {
    this.lastOpCode = lastOpCode;
  }
  public String getLastAuxOpCode() {
    return this.lastAuxOpCode;
  }
  public void setLastAuxOpCode(String lastAuxOpCode) {
    this.lastAuxOpCode = lastAuxOpCode;
  }
  public String getLastOpOrgCode() {
    return this.lastOpOrgCode;
  }
  public void setLastOpOrgCode(String lastOpOrgCode) {
    this.lastOpOrgCode = lastOpOrgCode;
  }
  public Date getLastOpTime() {
    return this.lastOpTime;
  }
  public void setLastOpTime(Date lastOpTime) {
    this.lastOpTime = lastOpTime;
  }
  public Double getCustomerTransferFee() {
    return this.customerTransferFee;
  }

  /**
   * Accepts negative, zero, NaN or infinite values unchanged; no range check is applied.
   */
  public void setCustomerTransferFee(Double customerTransferFee) {
    this.customerTransferFee = customerTransferFee;
  }
  public String getEffecitveName() {
    return this.effecitveName;
  }
  public void setEffecitveName(String effecitveName) {
    this.effecitveName = effecitveName;
  }
  public String getSourceOrgName() {
    return this.sourceOrgName;
  }
  public void setSourceOrgName(String sourceOrgName) {
    this.sourceOrgName = sourceOrgName;
  }
  public String getDesOrgName() {
    return this.desOrgName;
  }
  public void setDesOrgName(String desOrgName) {
    this.desOrgName = desOrgName;
  }
  public String getPayTypeName() {
    return this.payTypeName;
  }
  public void setPayTypeName(String payTypeName) {
    this.payTypeName = payTypeName;
  }
  public String getCreateOrgName() {
    return this.createOrgName;
  }
  public void setCreateOrgName(String createOrgName) {
    this.createOrgName = createOrgName;
  }
  public String getSenderProvinceName() {
    return this.senderProvinceName;
  }
  public void setSenderProvinceName(String senderProvinceName) {
    this.senderProvinceName = senderProvinceName;
  }
  public String getSenderCityName() {
    return this.senderCityName;
  }
  public void setSenderCityName(String senderCityName) {
    this.senderCityName = senderCityName;
  }
  public String getSenderTownName() {
    return this.senderTownName;
  }
  public void setSenderTownName(String senderTownName) {
    this.senderTownName = senderTownName;
  }
  public String getReceiverProvinceName() {
    return this.receiverProvinceName;
  }
  public void setReceiverProvinceName(String receiverProvinceName) {
    this.receiverProvinceName = receiverProvinceName;
  }
  public String getReceiverCityName() {
    return this.receiverCityName;
  }
  public void setReceiverCityName(String receiverCityName) {
    this.receiverCityName = receiverCityName;
  }
  public String getReceiverTownName() {
    return this.receiverTownName;
  }
  public void setReceiverTownName(String receiverTownName) {
    this.receiverTownName = receiverTownName;
  }
  public String getExpressContentName() {
    return this.expressContentName;
  }
  public void setExpressContentName(String expressContentName) {
    this.expressContentName = expressContentName;
  }
  public String getLastOrgName() {
    return this.lastOrgName;
  }
  public void setLastOrgName(String lastOrgName) {
    this.lastOrgName = lastOrgName;
  }
  public String getDelegationOrgName() {
    return this.delegationOrgName;
  }
  public void setDelegationOrgName(String delegationOrgName) {
    this.delegationOrgName = delegationOrgName;
  }
  public String getStatusName() {
    return this.statusName;
  }
  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }
  public String getBillSourceOrgName() {
    return this.billSourceOrgName;
  }
  public void setBillSourceOrgName(String billSourceOrgName) {
    this.billSourceOrgName = billSourceOrgName;
  }
  public String getExpTypeName() {
    return this.expTypeName;
  }
  public void setExpTypeName(String expTypeName) {
    this.expTypeName = expTypeName;
  }
  public String getDeliveryFailReasonCode() {
    return this.deliveryFailReasonCode;
  }
  public void setDeliveryFailReasonCode(String deliveryFailReasonCode) {
    this.deliveryFailReasonCode = deliveryFailReasonCode;
  }
  public String getDeliveryFailReasonName() {
    return this.deliveryFailReasonName;
  }
  public void setDeliveryFailReasonName(String deliveryFailReasonName) {
    this.deliveryFailReasonName = deliveryFailReasonName;
  }
  /**
   * Returns only the stored text; it is not built from deliveryFailReasonCode or
   * deliveryFailReasonName.
   */
  public String getDeliveryFailReason() {
    return this.deliveryFailReason;
  }
  public void setDeliveryFailReason(String deliveryFailReason) {
    this.deliveryFailReason = deliveryFailReason;
  }
}
