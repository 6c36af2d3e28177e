/*
 * Caches the views of one feedback row so FeedbackAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class FeedbackViewHolder
{
	final FeedbackAdapter owner;
	View questionBlock;
	View answerBlock;
	View line;
	TextView questionText;
	TextView answerText;
	FeedbackViewHolder(FeedbackAdapter adapter)
	{
		owner = adapter;
	}
}
