/*
 * Drives the equipment goods list: each row binds a YXGoodBean's text, image and badge, and a tap
 * on the lower section opens its detail page. With type "seach" the list gets a result-count
 * header; otherwise it gets a header with the pavilion pager and a filter grid backed by
 * selectBeans. reloadFilters rebuilds selectBeans from cached data, package listeners add picks to
 * it through dialogs, and fillFilterParams turns the picks into request fields.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.common.LogActs;
import com.wp.common.database.beans.YXEquipSelectBean;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.wp.common.ui.views.CornerView;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends SimpleAdapter {
	private ListView listView;
	private View topHeaderView;
	private View searchHeaderView;
	/**
	 * Filter grid entries, read by this package's listeners and HeaderHandler; reloadFilters swaps
	 * in a new list, so references taken earlier go stale.
	 */
	List<YXEquipSelectBean> selectBeans = new ArrayList<YXEquipSelectBean>();
	private View hideView;
	GridView brandGrid;
	private SyncBitmap imageLoader;
	EquipSelectAdapter gridAdapter;
	EquipmentPagerAdapter pagerAdapter = null;

	private NormalDbManager normalDb;
	private String interfaceKey;
	private List<BaseResponseBean> headerBeans = null;
	private ViewPager topPager;
	private LinearLayout pointsLayout;
	ISlideView slideView;
	/**
	 * Synthetic id of the brand entry built in reloadFilters; fillFilterParams uses it to tell
	 * that entry apart from tag entries.
	 */
	private final String brandTagId = "pinpaiId";
	/**
	 * Bound to the looper of the thread that builds the adapter; message 0 sizes the brand grid
	 * once it has a width.
	 */
	Handler handler = new HeaderHandler(this);
	UserDbManager userDb;
	private boolean showFlag = true;
	private String selectedId;
	private String defaultId;
	private TextView countView;

	/**
	 * A type of "seach" builds the count header; any other type, null included, builds the pager
	 * and filter header. With a null listView no header is built, so gridAdapter, hideView and
	 * pagerAdapter stay null.
	 */
	public EquipmentAdapter(BaseActivity activity, ListView listView, ISlideView slideView, String defaultId, String type) {
		super(activity, null, null, null, null);
		this.defaultId = defaultId;
		this.slideView = slideView;
		this.listView = listView;
		this.imageLoader = SyncBitmap.create(activity);
		this.userDb = UserDbManager.instance(activity);
		this.normalDb = NormalDbManager.instance(activity);
		if (listView != null) {
			if ("seach".equals(type)) {
				searchHeaderView = inflater.inflate(R.layout.yx_item_eqseach, null);
				countView = (TextView) searchHeaderView.findViewById(R.id.count);
				listView.addHeaderView(searchHeaderView);
			} else {
				topHeaderView = inflater.inflate(R.layout.yx_item_equipmenttop, null);
				this.pointsLayout = (LinearLayout) this.topHeaderView.findViewById(R.id.viewPoints);
				this.topPager = (ViewPager) this.topHeaderView.findViewById(R.id.top_viewpager);
				hideView = topHeaderView.findViewById(R.id.hide);
				brandGrid = (GridView) topHeaderView.findViewById(R.id.grid0);
				gridAdapter = new EquipSelectAdapter(activity);
				gridAdapter.setData(selectBeans);
				brandGrid.setAdapter(gridAdapter);
				brandGrid.setOnItemClickListener(new GridItemClickListener(this));
				// The grid has no width until it is laid out, so GridWidthWaiter polls every 50 ms
				// before HeaderHandler sizes it.
				handler.postDelayed(new GridWidthWaiter(this), 50);
				this.pagerAdapter = new EquipmentPagerAdapter(activity, this.topPager, this.pointsLayout, this, defaultId);
				this.topPager.setAdapter(this.pagerAdapter);
				listView.addHeaderView(this.topHeaderView);
			}
		}
	}

	/**
	 * Keeps the top header only when the cache holds at least one pavilion; removing before
	 * re-adding stops it from appearing twice.
	 */
	public void refreshHeader() {
		if (this.pagerAdapter != null && topHeaderView != null) {
			this.headerBeans = pagerAdapter.loadCachedBeans();
			if (listView != null) {
				if (this.headerBeans != null && this.headerBeans.size() > 0) {
					listView.removeHeaderView(topHeaderView);
					listView.addHeaderView(topHeaderView);
				} else {
					listView.removeHeaderView(topHeaderView);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EquipmentViewHolder holder = null;
		if (convertView != null) {
			holder = (EquipmentViewHolder) convertView.getTag();
		}
		// No convertView or no holder attached: create a new one.
		if (convertView == null || holder == null) {
			holder = new EquipmentViewHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_equipment, null);
			holder.topSection = convertView.findViewById(R.id.item2);
			holder.bottomSection = convertView.findViewById(R.id.item3);
			holder.flagView = (ImageView) convertView.findViewById(R.id.flagImg);
			holder.image = (CornerView) convertView.findViewById(R.id.image);
			holder.image.setColorBack(R.color.white);
			holder.nameView = (TextView) convertView.findViewById(R.id.goodsName);
			holder.brandNameView = (TextView) convertView.findViewById(R.id.goodsBrandName);
			holder.modelView = (TextView) convertView.findViewById(R.id.goodsModel);
			holder.factoryView = (TextView) convertView.findViewById(R.id.factoryName);
			convertView.setTag(holder);
		}
		bindView(position, holder);
		return convertView;
	}

	@Override
	public void setData(List<?> list) {
		super.setData(list);
		if (countView != null && searchHeaderView != null) {
			if (listBeans != null && listBeans.size() > 0) {
				searchHeaderView.setVisibility(View.VISIBLE);
			} else {
				searchHeaderView.setVisibility(View.GONE);
			}
			updateCount();
		}
	}

	private void bindView(int position, EquipmentViewHolder holder) {
		YXGoodBean bean = (YXGoodBean) getItem(position);
		holder.nameView.setText(bean.getGoodsName());
		holder.brandNameView.setText("品牌：" + bean.getGoodsBrandName());
		holder.modelView.setText("型号：" + bean.getGoodsModel());
		holder.factoryView.setText("生产厂家：" + bean.getFactoryName());
		// Hide first because row views are recycled; when both flags are "1" the new badge shows,
		// since it is set last.
		holder.flagView.setVisibility(View.GONE);
		if (showFlag) {
			if ("1".equals(bean.getIsRecommend())) {
				holder.flagView.setVisibility(View.VISIBLE);
				holder.flagView.setBackgroundResource(R.drawable.yx_goodrecommond);
			}
			if ("1".equals(bean.getIsNew())) {
				holder.flagView.setVisibility(View.VISIBLE);
				holder.flagView.setBackgroundResource(R.drawable.yx_goodnew);
			}
		}
		imageLoader.display(holder.image, bean.getGoodsImageUrl());
		// A new listener on each bind ties the click to this row's bean, not to the bean the
		// recycled view showed before.
		holder.bottomSection.setOnClickListener(new OpenDetailListener(this, bean));
	}

	/**
	 * Copies the filter picks into the request bean. goodsBrandId is overwritten on each pass, so
	 * it ends up as the last picked brand's id, or null when no brand is picked. Tag ids with
	 * position 1 go to tagIdList and all others go to tagIdList2, and an empty list is sent as
	 * null. For example, picks from grid cells 1, 1 and 2 put two ids in the first list and one in
	 * the second.
	 */
	public void fillFilterParams(BasePostBean bean) {
		ArrayList<String> list1 = new ArrayList<String>();
		ArrayList<String> list2 = new ArrayList<String>();
		for (YXEquipSelectBean selectBean : selectBeans) {
			if (brandTagId.equals(selectBean.getId())) {
				List<YXEquipSelectBean> brandBeans = selectBean.getBrandBeans();
				if (brandBeans != null && brandBeans.size() > 0) {
					bean.setGoodsBrandId(null);
					for (YXEquipSelectBean selectBean2 : brandBeans) {
						bean.setGoodsBrandId(selectBean2.getGoodsBrandId());
					}
				} else {
					bean.setGoodsBrandId(null);
				}
			} else {
				List<YXEquipSelectBean> tagBeans = selectBean.getTagBeans();
				if (tagBeans != null && tagBeans.size() > 0) {
					for (YXEquipSelectBean selectBean2 : tagBeans) {
						if (selectBean2.getPosition() == 1) {
							list1.add(selectBean2.getTagId());
						} else {
							list2.add(selectBean2.getTagId());
						}
					}
				}
			}
		}
		if (list1 != null && list1.size() > 0) {
			bean.setTagIdList(list1);
		} else {
			bean.setTagIdList(null);
		}
		if (list2 != null && list2.size() > 0) {
			bean.setTagIdList2(list2);
		} else {
			bean.setTagIdList2(null);
		}
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public void setShowFlag(boolean showFlag) {
		this.showFlag = showFlag;
	}

	/**
	 * The total comes from the first item's data2, parsed as a ResponsePagesData; an empty list, a
	 * first item that is not a BaseResponseBean, or empty data2 leave it at "0".
	 */
	public void updateCount() {
		if (countView != null && searchHeaderView != null) {
			String countStr = "0";
			if (listBeans != null && listBeans.size() > 0) {
				Object firstBean = listBeans.get(0);
				if (firstBean != null && firstBean instanceof BaseResponseBean) {
					String data2 = ((BaseResponseBean) firstBean).getData2();
					if (!TextUtils.isEmpty(data2)) {
						countStr = ((ResponsePagesData) new ResponsePagesData().gsonToBean(data2)).getCount();
					}
				}
			}
			countView.setText(countStr);
		}
	}

	/**
	 * Choosing the pavilion that is already selected falls back to defaultId; any other id becomes
	 * the selection. Either way the picks are cleared, the filters are reloaded for the new id and
	 * the head task restarts with 1.
	 */
	public void toggleSelectedId(String id) {
		if (!TextUtils.isEmpty(selectedId) && selectedId.equals(id)) {
			selectedId = defaultId;
			selectBeans.clear();
			gridAdapter.reset();
			LogActs.d("setSelectedPav-->" + gridAdapter.getCount());
			reloadFilters();
			slideView.startHeadTask(1);
		} else {
			selectedId = id;
			selectBeans.clear();
			gridAdapter.reset();
			LogActs.d("setSelectedPav-->" + gridAdapter.getCount());
			reloadFilters();
			slideView.startHeadTask(1);
		}
	}

	public String getSelectedId() {
		return selectedId;
	}

	/**
	 * Runs only with the filter header. Builds the entry list from the selected pavilion's cached
	 * filter data: a synthetic brand entry first if brands exist, then the tag entries.
	 */
	public void reloadFilters() {
		if (hideView != null) {
			interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_EQUIP_SELECTLIST, getSelectedId());
			String data = normalDb.querySimpleData(interfaceKey);
			YXEquipSelectBean newBean = (YXEquipSelectBean) new YXEquipSelectBean().gsonToBean(data);
			List<YXEquipSelectBean> newlist = new ArrayList<YXEquipSelectBean>();
			ArrayList<YXEquipSelectBean> brandList = newBean.getGoodsBrandlist();
			if (brandList != null && brandList.size() > 0) {
				YXEquipSelectBean bean = new YXEquipSelectBean();
				bean.setId(brandTagId);
				bean.setName("品牌");
				bean.setGoodsBrandlist(brandList);
				newlist.add(bean);
			}
			ArrayList<YXEquipSelectBean> tagList = newBean.getTagList();
			if (tagList != null && tagList.size() > 0) {
				newlist.addAll(tagList);
			}
			// Copies picks from old entries with the same id, so an old entry "a" with two picks
			// keeps them if the new data still has "a".
			for (YXEquipSelectBean newbean2 : newlist) {
				String id2 = newbean2.getId();
				if (!TextUtils.isEmpty(id2)) {
					for (YXEquipSelectBean tempBean : selectBeans) {
						String id = tempBean.getId();
						if (id2.equals(id)) {
							newbean2.setBrandBeans(tempBean.getBrandBeans());
							newbean2.setTagBeans(tempBean.getTagBeans());
							break;
						}
					}
				}
			}
			selectBeans = newlist;
			gridAdapter.setData(selectBeans);
			if (selectBeans != null && selectBeans.size() > 0) {
				hideView.setVisibility(View.VISIBLE);
			} else {
				hideView.setVisibility(View.GONE);
			}
		}
	}
}
