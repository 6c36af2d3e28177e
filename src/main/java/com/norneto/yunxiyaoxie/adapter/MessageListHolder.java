/*
 * Caches one message row's views for MessageListAdapter; a null rightBubble makes the adapter
 * inflate a new row instead of reusing this holder.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MessageListHolder {
    
    ImageView avatarView;
    public TextView timeSecond;
    public TextView timeFirst;
    public TextView nameSecond;
    public TextView nameFirst;
    View leftBubble;
    View rightBubble;
    
    final MessageListAdapter adapter;

    MessageListHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

}
