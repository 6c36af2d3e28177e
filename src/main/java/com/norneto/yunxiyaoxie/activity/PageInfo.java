/*
 * Holds one intro page's layout resource id and the adapter that created it.
 */
package com.norneto.yunxiyaoxie.activity;

class PageInfo {
    final NavigatePagerAdapter adapter;
    int layoutId;

    PageInfo(NavigatePagerAdapter adapter) {
        this.adapter = adapter;
    }
}
