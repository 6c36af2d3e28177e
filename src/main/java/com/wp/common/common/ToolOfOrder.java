/*
 * Sets up the action buttons and status text of an OrderViewHolder from an order's BaoDanState,
 * its cancel-request flag and the logged-in user's type. initButtons first hides every action view
 * and resets the status colour, so nothing from an earlier bind stays visible. It then picks one
 * branch and wires the listener classes of this package. initFactory and initFactoryDiliver fill
 * the left and right button pairs of the main row and the logistics row. Every holder view except
 * stateText is null-checked, so layouts that lack some of these views still bind.
 */
package com.wp.common.common;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.OrderViewHolder;
import com.norneto.yunxiyaoxie.activity.BaseTabActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyOrderCompleteActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderDiliverAddActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderFailActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderLogisticPager;

import java.util.ArrayList;

public class ToolOfOrder {
	/**
	 * Shows the button row, then fills each side with text, icon and listener. A side whose text
	 * is null or empty is hidden instead, so passing null text with a null listener leaves a
	 * single button; the state 4 and 5 calls use this to show only the right button.
	 */
	private void initFactory(OrderViewHolder holder,
			View.OnClickListener l1, View.OnClickListener l2, String text1,
			String text2, int res1, int res2) {
		if (holder.buttonLayout != null) {
			holder.buttonLayout.setVisibility(View.VISIBLE);
		}
		if (holder.leftText != null) {
			holder.leftText.setText(text1);
		}
		if (holder.rightText != null) {
			holder.rightText.setText(text2);
		}

		if (holder.leftIcon != null) {
			holder.leftIcon.setImageResource(res1);
		}
		if (holder.rightIcon != null) {
			holder.rightIcon.setImageResource(res2);
		}
		if (holder.leftButton != null) {
			// Icons and texts are set even for a hidden side, so a null text still reaches setText
			// and the icon resource is still applied.
			if (!TextUtils.isEmpty(text1)) {
				holder.leftButton.setVisibility(View.VISIBLE);
				holder.leftButton.setOnClickListener(l1);
			} else {
				holder.leftButton.setVisibility(View.GONE);
			}
		}
		if (holder.rightButton != null) {
			if (!TextUtils.isEmpty(text2)) {
				holder.rightButton.setVisibility(View.VISIBLE);
				holder.rightButton.setOnClickListener(l2);
			} else {
				holder.rightButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same left and right pattern as initFactory, but for the logistics row; it also makes
	 * buttonLayout and diliverLayout visible. Its only caller passes null left text, so only the
	 * right logistics button shows.
	 */
	private void initFactoryDiliver(
			final OrderViewHolder holder, View.OnClickListener l1,
			View.OnClickListener l2, String text1, String text2, int res1,
			int res2) {
		if (holder.buttonLayout != null) {
			holder.buttonLayout.setVisibility(View.VISIBLE);
		}
		if (holder.diliverLayout != null) {
			holder.diliverLayout.setVisibility(View.VISIBLE);
		}
		if (holder.diliverLeftText != null) {
			holder.diliverLeftText.setText(text1);
		}
		if (holder.diliverRightText != null) {
			holder.diliverRightText.setText(text2);
		}

		if (holder.diliverLeftIcon != null) {
			holder.diliverLeftIcon.setImageResource(res1);
		}
		if (holder.diliverRightIcon != null) {
			holder.diliverRightIcon.setImageResource(res2);
		}
		if (holder.diliverLeftButton != null) {
			if (!TextUtils.isEmpty(text1)) {
				holder.diliverLeftButton.setVisibility(View.VISIBLE);
				holder.diliverLeftButton.setOnClickListener(l1);
			} else {
				holder.diliverLeftButton.setVisibility(View.GONE);
			}
		}
		if (holder.diliverRightButton != null) {
			if (!TextUtils.isEmpty(text2)) {
				holder.diliverRightButton.setVisibility(View.VISIBLE);
				holder.diliverRightButton.setOnClickListener(l2);
			} else {
				holder.diliverRightButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Resets the holder, then fills it according to the order. If BaoDanState is null, the method
	 * stops after the reset, leaving every action view hidden and the status text black with its
	 * old text unchanged.
	 */
	public void initButtons(final BaseTabActivity activity, OrderViewHolder holder, final YXOrderBean bean, final View.OnClickListener l) {
		final String orderID = bean.getBaoDanId();
		final Integer baoDanState = bean.getBaoDanState();
		if (holder.buttonLayout != null) {
			holder.buttonLayout.setVisibility(View.GONE);
		}
		if (holder.leftButton != null) {
			holder.leftButton.setVisibility(View.GONE);
		}
		if (holder.rightButton != null) {
			holder.rightButton.setVisibility(View.GONE);
		}
		if (holder.diliverLayout != null) {
			holder.diliverLayout.setVisibility(View.GONE);
		}
		if (holder.actionLayout != null) {
			holder.actionLayout.setVisibility(View.GONE);
		}
		if (holder.cancelButton != null) {
			holder.cancelButton.setVisibility(View.GONE);
		}
		if (holder.completeButton != null) {
			holder.completeButton.setVisibility(View.GONE);
		}
		if (holder.reorderButton != null) {
			holder.reorderButton.setVisibility(View.GONE);
		}
		if (holder.stateText != null) {
			holder.stateText.setTextColor(Color.BLACK);
		}
		if (baoDanState != null) {
			// On the complete screen the state logic is skipped entirely. The row gets a cancel
			// button on the left and the caller's listener l on the right, with no user-type check
			// and no status text.
			if (activity instanceof YXApplyOrderCompleteActivity) {
				initFactory(holder, new CancelApplyListener(
						activity, orderID), l,
						"撤单", "提交", R.drawable.yx_cs_cancel,
						R.drawable.yx_cs_submit);
			} else {
				// The logistics row depends only on a non-empty tracking list, not on the state.
				// It is set before the state branches, which may still fill the main button row as
				// well.
				final ArrayList<YXOrderDiliverBean> kuaidiList = bean
						.getKuaidiList();
				if (kuaidiList != null && kuaidiList.size() > 0) {
					initFactoryDiliver(holder, null,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClass(activity,
											YXOrderLogisticPager.class);
									intent.putExtra(
											"INTENT_DATA",
											kuaidiList);
									activity.startActivity(intent);
								}
							}, null, "查看物流", R.drawable.yx_cs_reject,
							R.drawable.yx_order_cp1);
				}
				// A pending cancel request ("1") takes priority over the state switch below. Only
				// user type "2"? No: only type "3" gets the reject and pass pair, both with type
				// "2", and any other user sees just the status text.
				if ("1".equals(bean.getCancelFormState())) {
					holder.stateText.setText("撤单申请审核中");
					if ("3".equals(UserDbManager.instance(activity)
							.queryLoginBean().getUserType())) {
						initFactory(
								holder,
								new RejectApplyListener(
										activity, orderID, "2",
										"驳回", "请输入驳回理由"),
								new PassApplyListener(
										activity, orderID, "2",
										"您确定要通过此撤单申请吗？"), "驳回", "通过",
								R.drawable.yx_cs_reject, R.drawable.yx_cs_ok);
					}
				} else {
					// The logged-in user is queried once here and bean1 is reused by both switches
					// below.
					final YXUserBean bean1 = UserDbManager.instance(activity)
							.queryLoginBean();
					// On the detail screen, for type "3" users, states 4, 5, 101 and 102 also set
					// a title action that opens YXOrderFailActivity with the order ID and the
					// whole bean. The second switch still runs for these states afterwards.
					if (activity instanceof YXOrderDetailActivity
							&& "3".equals(bean1.getUserType())) {
						switch (baoDanState) {
						case 4:
						case 5:
						case 101:
						case 102:
							activity.initTitle(activity.finishBaseActivity,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent();
											intent.putExtra(
													"INTENT_DATA",
													orderID);
											intent.putExtra(
													"INTENT_DATA1",
													bean);
											intent.setClass(activity,
													YXOrderFailActivity.class);
											activity.startActivity(intent);
										}
									}, null, "交易失败", "订单详情");
							break;
						default:
							break;
						}
					}
					// Shared by the cases that attach a cancel button; each of those cases builds
					// a new listener for the current order ID.
					CancelApplyListener listener1;
					// Maps each state to a status text and buttons. Type "2" users get cancel,
					// complete or reorder buttons on actionLayout, while type "3" users get an
					// initFactory pair. For example, state 9 with type "3" gives reject and pass
					// buttons that both carry review type "3".
					switch (baoDanState) {
					// States 0 and 1 share text, red colour and buttons, and the review pair here
					// uses type "1".
					case 0:
					case 1:
						holder.stateText.setText("报单审核中");
						holder.stateText.setTextColor(Color.RED);
						if ("2".equals(bean1.getUserType())) {
							if (holder.actionLayout != null) {
								holder.actionLayout.setVisibility(View.VISIBLE);
							}
							if (holder.cancelButton != null) {
								holder.cancelButton.setVisibility(View.VISIBLE);
								listener1 = new CancelApplyListener(
										activity, orderID);
								holder.cancelButton.setOnClickListener(listener1);
							}
						} else if ("3".equals(bean1.getUserType())) {
							initFactory(
									holder,
									new RejectApplyListener(
											activity, orderID, "1",
											"驳回", "请输入驳回理由"),
									new PassApplyListener(
											activity, orderID, "1",
											"您确定要通过此报单申请吗？"), "驳回", "报单通过",
									R.drawable.yx_cs_reject, R.drawable.yx_cs_ok);
						}
						break;
					// States 6 and 8 only set text and show no buttons for any user type.
					case 6:
						holder.stateText.setText("交易完成，待结算");
						break;
					case 8:
						holder.stateText.setText("已结算，报单完成");
						break;
					// States 7 and 10 share the same text and the reorder button used by state 3.
					case 7:
					case 10:
						holder.stateText.setText("交易失败");
						if ("2".equals(bean1.getUserType())) {
							if (holder.actionLayout != null) {
								holder.actionLayout.setVisibility(View.VISIBLE);
							}
							if (holder.reorderButton != null) {
								holder.reorderButton.setVisibility(View.VISIBLE);
								ReorderListener reorderListener = new ReorderListener(
										activity, orderID);
								holder.reorderButton.setOnClickListener(reorderListener);
							}
						}
						break;
					// State 2 is the only case that shows both the cancel and complete buttons
					// together.
					case 2:
						holder.stateText.setText("待完善信息");
						if ("2".equals(bean1.getUserType())) {
							if (holder.actionLayout != null) {
								holder.actionLayout.setVisibility(View.VISIBLE);
							}
							if (holder.cancelButton != null) {
								holder.cancelButton.setVisibility(View.VISIBLE);
								listener1 = new CancelApplyListener(
										activity, orderID);
								holder.cancelButton.setOnClickListener(listener1);
							}
							if (holder.completeButton != null) {
								holder.completeButton.setVisibility(View.VISIBLE);
								CompleteListener completeListener = new CompleteListener(
										activity, orderID,
										bean.getBaoDanNum());
								holder.completeButton.setOnClickListener(completeListener);
							}
						}
						break;
					case 9:
						holder.stateText.setText("完善信息待审核");
						if ("3".equals(bean1.getUserType())) {
							initFactory(
									holder,
									new RejectApplyListener(
											activity, orderID, "3", "驳回",
											"请输入驳回理由"),
									new PassApplyListener(
											activity,
											orderID,
											"3",
											"您确定要通过此单合同信息吗？"),
									"驳回", "合同信息通过", R.drawable.yx_cs_reject,
									R.drawable.yx_cs_okcomplete);
						}
						break;
					case 3:
						holder.stateText.setText("审核失败");
						if ("2".equals(bean1.getUserType())) {
							if (holder.actionLayout != null) {
								holder.actionLayout.setVisibility(View.VISIBLE);
							}
							if (holder.reorderButton != null) {
								holder.reorderButton.setVisibility(View.VISIBLE);
								ReorderListener reorderListener = new ReorderListener(
										activity, orderID);
								holder.reorderButton.setOnClickListener(reorderListener);
							}
						}
						break;
					// For type "3" the left text is null, so initFactory hides the left button.
					// The right button opens YXOrderDiliverAddActivity for a result with request
					// code 1.
					case 4:
						holder.stateText.setText("待发货");
						holder.stateText.setTextColor(Color.RED);
						if ("2".equals(bean1.getUserType())) {
							if (holder.actionLayout != null) {
								holder.actionLayout.setVisibility(View.VISIBLE);
							}
							if (holder.cancelButton != null) {
								holder.cancelButton.setVisibility(View.VISIBLE);
								listener1 = new CancelApplyListener(
										activity, orderID);
								holder.cancelButton.setOnClickListener(listener1);
							}
						} else if ("3".equals(bean1.getUserType())) {
							initFactory(
									holder,
									null,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent();
											intent.putExtra(
													"INTENT_DATA",
													orderID);
											intent.setClass(
													activity,
													YXOrderDiliverAddActivity.class);
											activity.startActivityForResult(
													intent, 1);
										}
									}, null, "提交物流信息",
									R.drawable.yx_cs_reject,
									R.drawable.yx_cs_okdilliver);
						}
						break;
					// The pass action here uses type "100", the only code outside "1" to "3", and
					// there is no reject side.
					case 5:
						holder.stateText.setText("已发货");
						if ("2".equals(bean1.getUserType())) {
							if (holder.actionLayout != null) {
								holder.actionLayout.setVisibility(View.VISIBLE);
							}
							if (holder.cancelButton != null) {
								holder.cancelButton.setVisibility(View.VISIBLE);
								listener1 = new CancelApplyListener(
										activity, orderID);
								holder.cancelButton.setOnClickListener(listener1);
							}
						} else if ("3".equals(bean1.getUserType())) {
							initFactory(
									holder,
									null,
									new PassApplyListener(
											activity, orderID, "100",
											"您确定交易完成吗？"), null,
									"交易完成", R.drawable.yx_cs_reject,
									R.drawable.yx_cs_ok);
						}
						break;
					// States 101 and 102 set text only. Any state not listed falls to default and
					// keeps whatever text stateText already had.
					case 101:
					case 102:
						holder.stateText.setText("报单进行中");
						break;
					default:
						break;
					}
				}
			}
		}
	}

}
