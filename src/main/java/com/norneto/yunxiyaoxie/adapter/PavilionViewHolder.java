package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Caches one pavilion cell's views so PavilionGridAdapter can rebind a recycled cell without new
 * lookups.
 */
class PavilionViewHolder
{
	final PavilionGridAdapter owner;
	TextView nameText;
	TextView imageView;
	View container;
	PavilionViewHolder(PavilionGridAdapter adapter)
	{
		owner = adapter;
	}
}
