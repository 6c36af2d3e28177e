/*
 * Re-posts itself every 50 ms until the brand grid has a nonzero width, then sends message 0 to
 * HeaderHandler.
 */
package com.norneto.yunxiyaoxie.adapter;

class GridWidthWaiter implements Runnable {
	final EquipmentAdapter owner;

	GridWidthWaiter(EquipmentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.brandGrid.getWidth() > 0) {
			owner.handler.sendEmptyMessage(0);
		} else {
			owner.handler.postDelayed(this, 50);
		}
	}
}
