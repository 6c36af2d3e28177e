/*
 * Opens a destination for a recommended item on the home page when its row button is tapped,
 * choosing it from the item's type code. Type "1" builds a goods-detail page address from the
 * item's id and opens YXEquipDetailActivity. Type "0" opens the item's banner link in
 * WebNormalActivity. Any other code, including null, does nothing.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXTuijianBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipDetailActivity;

class BannerItemClickListener implements View.OnClickListener { 
        final FirstPageAdapter owner; 
        private final YXTuijianBean bean; 
        BannerItemClickListener(FirstPageAdapter firstPageAdapter, 
                        YXTuijianBean item) { 
                owner = firstPageAdapter; 
                bean = item; 
        } 
 
        @Override 
        public void onClick(View v) { 
				String srtType = bean.getSrtType();
				if("1".equals(srtType))
				{
					// The login record is read at click time, so a login made after the row was
					// bound is still picked up.
					YXUserBean userBean = owner.userDb.queryLoginBean();
					String urlstr = "https://www.shop.example:8443/SYS_S/mallH5/Pages/AppCommon/goodsDetails.html?type=0&goodsID=";
					String urll = urlstr+bean.getSrtSgtId();
					// The user id is appended only when ToolOfSafe.isLoginSUP accepts the record;
					// for example, id 42 and user 7 end the address with goodsID=42&userId=7.
					if(ToolOfSafe.isLoginSUP(userBean))
					{
						urll = urll+"&userId="+userBean.getUserId();
			        }
					Intent intent = new Intent();
					intent.setClass(owner.activity,
							YXEquipDetailActivity.class);
					intent.putExtra("INTENT_DATA", urll);
					// The raw item id travels as a second extra beside the full address.
					intent.putExtra("INTENT_DATA2", bean.getSrtSgtId());
					owner.activity.startActivity(intent);
				}
				else if("0".equals(srtType))
				{
					Intent intent = new Intent();
					intent.setClass(owner.activity,
							WebNormalActivity.class);
					intent.putExtra("INTENT_DATA", bean.getSrtBannerLink());
					owner.activity.startActivity(intent);
				}


        } 
}
