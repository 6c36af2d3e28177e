/*
 * Caches the five layout blocks, the icon, and the title and content views of one row, tied to its
 * owning LogisticsAdapter.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SettingsItemHolder
{
	final LogisticsAdapter owner;

	View layoutTwo;
	View layoutThree;
	View layoutFour;
	View layoutFive;
	View layoutOne;

	ImageView icon;

	TextView titleText;
	TextView contentText;

	SettingsItemHolder(LogisticsAdapter owner)
	{
		this.owner = owner;
	}

}
