/*
 * Binds message rows into a two-bubble layout, and each row shows either the left or the right
 * bubble depending on its item. The login user is read from UserDbManager when the adapter is
 * built and again on every setData. That user's head photo is loaded into each row's avatar
 * through SyncBitmap. Views are cached in a MessageListHolder kept as the view tag.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.List;

/**
 * Items are LinkedTreeMap rows with type, content and time (failed-trade talk), or YXMessageBean
 * rows (the messages of one type). A row of any other type keeps whatever a recycled view last
 * showed.
 */
public class MessageListAdapter extends SimpleAdapter {

    private BaseActivity hostActivity;
    
    private SyncBitmap imageLoader;
    private UserDbManager userDbManager;
    private YXUserBean loginUser;
    
    public MessageListAdapter(BaseActivity context) {
        super(context, null, null, null, null);
        hostActivity = context;
        imageLoader = SyncBitmap.create(context);
        userDbManager = UserDbManager.instance(context);
        // getView reads this cached bean instead of querying the database for each row; setData
        // refreshes it.
        loginUser = userDbManager.queryLoginBean();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListHolder holder = null;
        if (convertView != null) holder = (MessageListHolder) convertView.getTag();
        // A recycled view is reused only if its tag holds a holder with rightBubble set.
        if (convertView == null || holder == null || holder.rightBubble == null) {
            holder = new MessageListHolder(this);
            convertView = inflater.inflate(R.layout.yx_item_failmsg, null);
            holder.leftBubble = convertView.findViewById(R.id.item1);
            holder.rightBubble = convertView.findViewById(R.id.item2);
            holder.nameFirst = (TextView) convertView.findViewById(R.id.name0);
            holder.nameSecond = (TextView) convertView.findViewById(R.id.name1);
            holder.timeFirst = (TextView) convertView.findViewById(R.id.time0);
            holder.timeSecond = (TextView) convertView.findViewById(R.id.time1);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img1);
            convertView.setTag(holder);
        }
        // The avatar does not depend on the item: every row shows the login user's photo.
        imageLoader.display(holder.avatarView, loginUser.getUserHeadPhotoUrl(), true);
        
        Object object = getItem(position);
        if (object instanceof LinkedTreeMap) {
            @SuppressWarnings("unchecked")
            LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) object;
            // Values are read as Object and turned into text with toString, so the type matches
            // below only if its text is exactly "1".
            String type    = map.get("type").toString();
            String content = map.get("content").toString();
            String time    = map.get("time").toString();
            // Both bubbles get the same time and content, so whichever one is made visible below
            // already shows the text.
            holder.timeFirst.setText(time);
            holder.timeSecond.setText(time);
            holder.nameFirst.setText(content);
            holder.nameSecond.setText(content);
            
            // Type "1" shows the left bubble; any other type shows the right one.
            if ("1".equals(type)) {
                holder.leftBubble.setVisibility(View.VISIBLE);
                holder.rightBubble.setVisibility(View.GONE);
            } else {
                holder.leftBubble.setVisibility(View.GONE);
                holder.rightBubble.setVisibility(View.VISIBLE);
            }
        } else if (object instanceof YXMessageBean) {
            // A message of YXMessageListActivity comes from the platform: the right bubble. A long
            // press deletes it.
            YXMessageBean message = (YXMessageBean) object;
            holder.nameSecond.setText(message.getMessageContent());
            holder.timeSecond.setText(message.getCreateTime());
            holder.leftBubble.setVisibility(View.GONE);
            holder.rightBubble.setVisibility(View.VISIBLE);
            // A new listener bound to this message's id replaces any listener left on the recycled
            // view.
            convertView.setOnLongClickListener(new MessageDeleteListener(this, message.getMessageId()));
        }

        return convertView;
    }

    @Override
    public void setData(List<?> listBeans) {
        super.setData(listBeans);
        // Re-reading the login user here lets a change of account show in the avatars once new
        // data is set.
        loginUser = userDbManager.queryLoginBean();
    }
    
}
