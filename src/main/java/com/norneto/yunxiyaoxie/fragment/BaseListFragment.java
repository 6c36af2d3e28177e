/*
 * Fragment base whose empty refreshData lets callbacks redraw any list fragment.
 */
package com.norneto.yunxiyaoxie.fragment;

import android.support.v4.app.Fragment;

public class BaseListFragment extends Fragment {

	
	public void refreshData() {
	}

	
}
