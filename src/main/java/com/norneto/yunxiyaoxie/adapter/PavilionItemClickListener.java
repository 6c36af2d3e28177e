/*
 * Handles grid taps for PavilionAdapter. A selected pavilion is unselected when tapped; otherwise
 * it is added, and once three are held the oldest choice is dropped first. The grid is then
 * redrawn.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wp.common.database.beans.YXPavilion;

class PavilionItemClickListener implements AdapterView.OnItemClickListener {


    final PavilionAdapter owner;

    PavilionItemClickListener(PavilionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object one = owner.getItem(position);
        if(one==null){
            return;
        }

        YXPavilion pavilion = (YXPavilion) one;
        String pid = pavilion.getPavilionId();

        // An empty id skips the selection change, but the grid is still redrawn.
        if(!TextUtils.isEmpty(pid)){
            // 最多选择3个展馆
            if(owner.getSelectedIds().contains(pid)){
                // Removal goes by index so the same slot is cleared in both lists; the bounds
                // check guards the bean list in case it is shorter.
                int index = owner.getSelectedIds().indexOf(pid);
                owner.getSelectedIds().remove(index);
                if(index < owner.getSelectedPavilions().size()){
                    owner.getSelectedPavilions().remove(index);
                }
            }
            else if(owner.getSelectedIds().size()>=3){
                owner.getSelectedIds().remove(0);
                owner.getSelectedIds().add(pid);
                owner.getSelectedPavilions().remove(0);
                owner.getSelectedPavilions().add(pavilion);
            }
            else{
                owner.getSelectedIds().add(pid);
                owner.getSelectedPavilions().add(pavilion);
            }
        }

        owner.notifyDataSetChanged();
    }
}
