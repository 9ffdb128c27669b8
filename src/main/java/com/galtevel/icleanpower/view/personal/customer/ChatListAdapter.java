package com.galtevel.icleanpower.view.personal.customer;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.im.ChatListInfo;

import java.util.List;

/**
 * Renders a two-level contact list made of area rows and conversation rows, chosen by item view
 * type. An area row adds up the unread counts of its children, shows the number of sub-items and
 * points its arrow according to whether it is expanded. A conversation row shows the name, the
 * phone and its own unread badge. Its avatar comes from the server, or falls back to the
 * capitalised first letter of the name. Any count above 99 is shown as "99+".
 */
public class ChatListAdapter extends BaseMultiItemQuickAdapter<ChatListInfo.ChatPeople, BaseViewHolder> {


  public ChatListAdapter() {
    super(null);
    addItemType(ChatListInfo.ITEM_TYPE_AREA, R.layout.activity_custom_area_item);
    addItemType(ChatListInfo.ITEM_TYPE_CONVERSATION, R.layout.activity_custom_service_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, ChatListInfo.ChatPeople item) {
    if (helper.getItemViewType() != ChatListInfo.ITEM_TYPE_AREA) {
      convertConversation(helper, item);
    } else {
      convertArea(helper, item);
    }
  }

  private void convertArea(BaseViewHolder helper, ChatListInfo.ChatPeople item) {
    // The badge is hidden when no child has unread messages.
    helper.setGone(R.id.tv_message_tips, countChildUnRead(item) > 0);
    // The area named "Msg.&topdomain" is shown under a fixed label instead of its raw name. For
    // example, children with 60 and 50 unread add up to 110, which is shown as "99+".
    helper.setText(R.id.tv_area_name, "Msg.&topdomain".equals(item.getName())?"托管域":item.getName())
        .setText(R.id.tv_message_tips, (countChildUnRead(item) > 99) ? "99+" : countChildUnRead(item) + "")
        .setText(R.id.tv_person_num, item.getSubItems().size() + "");
    helper.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.under : R.drawable.right);
  }

  private void convertConversation(BaseViewHolder helper, ChatListInfo.ChatPeople item) {
    helper.setText(R.id.name, item.getName())
        .setText(R.id.tv_message, item.getPhone())
        .setText(R.id.tv_message_tips, (item.getUnread() > 99) ? "99+" : item.getUnread() + "");
    helper.setGone(R.id.tv_message_tips, item.getUnread() > 0);
    SimpleDraweeView draweeView = helper.getView(R.id.icon_head);
    // A non-empty url only picks the server image. The URI itself is built from the id plus the
    // current time, so each bind requests a distinct address.
    if (!TextUtils.isEmpty(item.getUrl())) {
      draweeView.setVisibility(View.VISIBLE);
      helper.setVisible(R.id.tv_head, false);
      draweeView.setImageURI(Uri.parse(NetRequest.IP + "/user/getImage?userId=" + item.getId()
          + "&t=" + System.currentTimeMillis()));
    }else {
      draweeView.setVisibility(View.GONE);
      // Without a url, the capitalised first letter of the name stands in for the avatar, e.g.
      // "bob" gives "B".
      helper.setVisible(R.id.tv_head, true).setText(R.id.tv_head,getFirstStringUp(item.getName()));
    }
  }

  /**
   * Sums getUnread over getChilds, returning 0 when there are no children.
   */
  private int countChildUnRead(ChatListInfo.ChatPeople item) {
    int unRead = 0;
    List<ChatListInfo.ChatPeople> childs = item.getChilds();
    if (childs != null) {
      for (ChatListInfo.ChatPeople chatPeople : item.getChilds()) {
        unRead += chatPeople.getUnread();
      }
    }
    return unRead;
  }

  /**
   * Returns null for a null or empty name; otherwise returns the first character in upper case.
   */
  private String getFirstStringUp(String name) {
    if (TextUtils.isEmpty(name)) return null;
    if (name.length() > 0) {
      try {
        return name.substring(0, 1).toUpperCase();
      }catch (Exception e){
        return name.substring(0, 1);
      }
    }
    return null;
  }
}
