/*
 * Serves both as one brand or tag entry, with its own ids, names and nested child lists of the
 * same type, and as a holder of the current brand and tag selections. addBrandBean and addTagBean
 * toggle entries in brandBeans and tagBeans by id, and getBrandSelect and getTagSelect turn those
 * lists into id lists. Getters return the live selection lists and setters store the given list
 * itself, so selection state is shared with whoever holds those references.
 */
package com.wp.common.database.beans;

import android.text.TextUtils;

import com.wp.common.net.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YXEquipSelectBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 4328032194836395561L;
	private String goodsBrandId;
	private String goodsBrandName;
	private ArrayList<YXEquipSelectBean> goodsBrandlist;
	private String id;
	private String name;
	private int position;
	private ArrayList<YXEquipSelectBean> tagChildList;
	private String tagId;
	private ArrayList<YXEquipSelectBean> tagList;
	private String tagName;
	/**
	 * Selection lists start empty rather than null, so toggling works on a new instance; a setter
	 * can still replace one with null, after which toggling does nothing and the id getter returns
	 * an empty list.
	 */
	private List<YXEquipSelectBean> brandBeans = new ArrayList<YXEquipSelectBean>();
	private List<YXEquipSelectBean> tagBeans = new ArrayList<YXEquipSelectBean>();
	private List<YXEquipSelectBean> tagBeans2 = new ArrayList<YXEquipSelectBean>();

	// Toggles the selection: removes a bean with the same brand id, otherwise adds it
	public void addBrandBean(YXEquipSelectBean bean) {
		if (brandBeans != null) {
			List<YXEquipSelectBean> list = brandBeans;
			// An entry with a null or empty id never matches, so a bean whose id is empty is added
			// again on every call.
			if (list != null && list.size() > 0) {
				for (YXEquipSelectBean mbean : list) {
					if (mbean != null) {
						String brandId = mbean.getGoodsBrandId();
						if (!TextUtils.isEmpty(brandId)) {
							// The argument's id is read here, so bean must not be null once the
							// list holds an entry with a non-empty id; matching is case-sensitive.
							// Example: ids [a, b], toggling b gives [a], toggling b again gives
							// [a, b].
							if (brandId.equals(bean.getGoodsBrandId())) {
								// Returning right after remove keeps the for-each from advancing
								// over the changed list, which for an ArrayList would throw
								// ConcurrentModificationException.
								brandBeans.remove(mbean);
								return;
							}
						}
					}
				}
			}
			brandBeans.add(bean);
		}
	}

	// Toggles the selection: removes a bean with the same tag id, otherwise adds it
	public void addTagBean(YXEquipSelectBean bean) {
		if (tagBeans != null) {
			List<YXEquipSelectBean> list = tagBeans;
			if (list != null && list.size() > 0) {
				for (YXEquipSelectBean mbean : list) {
					if (mbean != null) {
						String brandId = mbean.getTagId();
						if (!TextUtils.isEmpty(brandId)) {
							// Same toggle on tag ids: with ids [x], toggling y gives [x, y].
							if (brandId.equals(bean.getTagId())) {
								tagBeans.remove(mbean);
								return;
							}
						}
					}
				}
			}
			tagBeans.add(bean);
		}
	}

	public List<YXEquipSelectBean> getBrandBeans() {
		return brandBeans;
	}

	/**
	 * Builds a new list of brand ids in selection order; null entries are skipped but a null id is
	 * added as null, and a null or empty selection gives an empty list, never null.
	 */
	public ArrayList<String> getBrandSelect() {
		ArrayList<String> mList = new ArrayList<String>();
		List<YXEquipSelectBean> beans = getBrandBeans();
		if (beans != null && beans.size() > 0) {
			for (YXEquipSelectBean bean : beans) {
				if (bean != null) {
					String id = bean.getGoodsBrandId();
					mList.add(id);
				}
			}
			return mList;
		} else {
			return mList;
		}
	}

	public String getGoodsBrandId() {
		return goodsBrandId;
	}

	public String getGoodsBrandName() {
		return goodsBrandName;
	}

	public ArrayList<YXEquipSelectBean> getGoodsBrandlist() {
		return goodsBrandlist;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public List<YXEquipSelectBean> getTagBeans() {
		return tagBeans;
	}

	public List<YXEquipSelectBean> getTagBeans2() {
		return tagBeans2;
	}

	public ArrayList<YXEquipSelectBean> getTagChildList() {
		return tagChildList;
	}

	public String getTagId() {
		return tagId;
	}

	public ArrayList<YXEquipSelectBean> getTagList() {
		return tagList;
	}

	public String getTagName() {
		return tagName;
	}

	/**
	 * Same mapping over tagBeans, using tag ids.
	 */
	public ArrayList<String> getTagSelect() {
		ArrayList<String> mList = new ArrayList<String>();
		List<YXEquipSelectBean> beans = getTagBeans();
		if (beans != null && beans.size() > 0) {
			for (YXEquipSelectBean bean : beans) {
				if (bean != null) {
					String id = bean.getTagId();
					mList.add(id);
				}
			}
			return mList;
		} else {
			return mList;
		}
	}

	public void setBrandBeans(List<YXEquipSelectBean> brandBeans) {
		this.brandBeans = brandBeans;
	}

	public void setGoodsBrandId(String goodsBrandId) {
		this.goodsBrandId = goodsBrandId;
	}

	public void setGoodsBrandName(String goodsBrandName) {
		this.goodsBrandName = goodsBrandName;
	}

	public void setGoodsBrandlist(ArrayList<YXEquipSelectBean> goodsBrandlist) {
		this.goodsBrandlist = goodsBrandlist;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTagBeans(List<YXEquipSelectBean> tagBeans) {
		this.tagBeans = tagBeans;
	}

	public void setTagBeans2(List<YXEquipSelectBean> tagBeans2) {
		this.tagBeans2 = tagBeans2;
	}

	public void setTagChildList(ArrayList<YXEquipSelectBean> tagChildList) {
		this.tagChildList = tagChildList;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setTagList(ArrayList<YXEquipSelectBean> tagList) {
		this.tagList = tagList;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
