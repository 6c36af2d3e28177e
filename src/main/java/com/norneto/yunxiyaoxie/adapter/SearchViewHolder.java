/*
 * Caches one search row's views so SearchAdapter can rebind a recycled row without looking them up
 * again.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class SearchViewHolder
{
	final SearchAdapter owner;

	View layoutTwo;
	View layoutOne;

	TextView nameText;

	SearchViewHolder(SearchAdapter owner)
	{
		this.owner = owner;
	}

}
