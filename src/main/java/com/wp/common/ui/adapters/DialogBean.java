package com.wp.common.ui.adapters;

/**
 * One item of the share grid.
 */
public class DialogBean {
	/** String resource of the label; also tells the items apart. */
	public int name;
	/** Drawable resource of the icon. */
	public int icon;
}
