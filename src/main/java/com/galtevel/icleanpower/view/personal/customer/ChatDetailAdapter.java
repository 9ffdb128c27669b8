/*
 * Renders a chat conversation in which each message is a left or a right bubble, chosen by item
 * view type. Message type 1 is HTML text; any other type is shown as a Base64-decoded image. A
 * timestamp appears only when a message comes at least three minutes after the previous one, and
 * it includes the date once the gap reaches a day. Avatars are loaded through Fresco and fall back
 * to the capitalised first letter of userName. New messages scroll the list to the bottom, while
 * history is inserted at the top without scrolling.
 */
package com.galtevel.icleanpower.view.personal.customer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.personmanagement.CustomUserBean;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.Base64Util;
import com.galtevel.icleanpower.utils.PicUtils;
import com.galtevel.icleanpower.utils.Utils;

import java.util.Collection;
import java.util.List;

public class ChatDetailAdapter extends BaseMultiItemQuickAdapter<CustomUserBean, BaseViewHolder> {

  /**
   * One day in milliseconds (86,400,000); a gap this large switches the label to the month-day
   * format.
   */
  private static final long TIME_MM_DD = 1000L * 60 * 60 * 24;
  /**
   * Three minutes in milliseconds (180,000); smaller gaps hide the time label.
   */
  private static final long TIME_SPACE = 1000L * 60 * 3;

  private String userName;
  private String userId;

  public ChatDetailAdapter() {
    super(null);
    addItemType(CustomUserBean.ITEM_TYPE_LEFT, R.layout.activity_custom_left_item);
    addItemType(CustomUserBean.ITEM_TYPE_RIGHT, R.layout.activity_custom_right_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, CustomUserBean item) {
    CustomUserBean temp = null;
    // The first row has no predecessor, so temp stays null and both labels are shown.
    if (helper.getAdapterPosition() != 0) {
      temp = getItem(helper.getAdapterPosition() - 1);
    }
    // For example, previous 10:00:00 and current 10:02:30 gives 150,000 ms, which is below
    // 180,000, so the time is hidden. A gap of a day or more always passes the three-minute test
    // too, so a date never appears without its time.
    boolean showTime = (temp == null) || (item.getMessageTime() - temp.getMessageTime() >= TIME_SPACE);
    boolean showDate = (temp == null) || (item.getMessageTime() - temp.getMessageTime() >= TIME_MM_DD);
    // Any view type other than ITEM_TYPE_LEFT is drawn as a right bubble.
    if (helper.getItemViewType() != CustomUserBean.ITEM_TYPE_LEFT) {
      convertRightContent(helper, item, showTime, showDate);
    } else {
      convertLeftContent(helper, item, showTime, showDate);
    }
  }

  private void convertLeftContent(BaseViewHolder helper, CustomUserBean item, boolean showTime,
      boolean showDate) {
    long messageTime = item.getMessageTime();
    helper.setText(R.id.tv_left_time, showDate ? Utils.getFormatTimeMMDDHHMM(messageTime) : Utils.getFormatTimeHHMM(messageTime));
    // setGone(id, true) makes the view visible, so the text container and the image view are shown
    // for opposite message types.
    helper.setGone(R.id.tv_left_time, showTime)
        .setGone(R.id.load_img_view_left, item.getMessageType() != 1)
        .setGone(R.id.ll_left, item.getMessageType() == 1);
    if (item.getMessageType() != 1) {
      SimpleDraweeView iv = helper.getView(R.id.load_img_view_left);
      // The message body holds a Base64 image, which is decoded and given a corner radius of 20.
      iv.setImageBitmap(PicUtils.getRoundedCornerBitmap((Base64Util.base64ToImg(item.getMessage())), 20));
      // Registers the image as a child click target, so taps reach the adapter's child click
      // listener rather than the row click.
      helper.addOnClickListener(R.id.load_img_view_left);
    } else {
      helper.setText(R.id.tv_msg_left, Html.fromHtml(item.getMessage()));
      // The nested question list is shown only when the message carries at least one question.
      if (item.getQuestionList() != null && item.getQuestionList().size() > 0) {
        helper.setGone(R.id.question_list, true);
        setQuestionData((RecyclerView) helper.getView(R.id.question_list), item.getQuestionList());
      } else {
        helper.setGone(R.id.question_list, false);
      }
    }
    setHeadImg(helper.getView(R.id.img_left), 1, helper.getView(R.id.tv_head), userName);
  }

  private void convertRightContent(BaseViewHolder helper, CustomUserBean item, boolean showTime,
      boolean showDate) {
    long messageTime = item.getMessageTime();
    helper.setText(R.id.tv_right_time, showDate ? Utils.getFormatTimeMMDDHHMM(messageTime) : Utils.getFormatTimeHHMM(messageTime));
    helper.setGone(R.id.tv_right_time, showTime)
        .setGone(R.id.load_img_view_right, item.getMessageType() != 1)
        .setGone(R.id.tv_msg_right, item.getMessageType() == 1);
    if (item.getMessageType() != 1) {
      SimpleDraweeView iv = helper.getView(R.id.load_img_view_right);
      iv.setImageBitmap(PicUtils.getRoundedCornerBitmap((Base64Util.base64ToImg(item.getMessage())), 20));
      helper.addOnClickListener(R.id.load_img_view_right);
    } else {
      helper.setText(R.id.tv_msg_right, Html.fromHtml(item.getMessage()));
    }
    setHeadImg(helper.getView(R.id.img_right), 2, helper.getView(R.id.tv_head), userName);
  }

  private QuestionListAdapter questionListAdapter;

  /**
   * Builds a new inner adapter on every bind; the field keeps only the most recent one. Tapping a
   * question passes it to onQuestionClickListener if one is set.
   */
  private void setQuestionData(RecyclerView rcv, List<CustomUserBean.Question> questionList) {
    questionListAdapter = new QuestionListAdapter(questionList);
    rcv.setLayoutManager(new LinearLayoutManager(mContext));
    rcv.setAdapter(questionListAdapter);
    questionListAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onQuestionClickListener != null) {
          onQuestionClickListener.onQuestionClick(questionList.get(position));
        }
      }
    });
  }

  /**
   * type 2 is the right bubble and 1 the left one. isService decides which side gets the local
   * aihead resource and which side gets the server image for userId.
   */
  private void setHeadImg(final SimpleDraweeView draweeView, int type, final TextView tvName, final String nameSource) {

    // The current time in "t" makes each URI distinct, so a cached image for an earlier URI is not
    // reused.
    String path = NetRequest.IP + "/user/getImage?userId=" + userId + "&t=" + System.currentTimeMillis();
    Uri uri;
    if (type == 2) {
      uri = isService ? Uri.parse("res://com.galtevel.icleanpower/" + R.mipmap.aihead) : Uri.parse(path);
    } else {
      uri = isService ? Uri.parse(path) : Uri.parse("res://com.galtevel.icleanpower/" + R.mipmap.aihead);
    }
    Utils.loadFrescoBitmap(uri, mContext, new BaseBitmapDataSubscriber() {

      @Override
      protected void onNewResultImpl(final Bitmap bitmap) {
        ((CustomUserActivity) mContext).runOnUiThread(new Runnable() {
          @Override public void run() {
            draweeView.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            draweeView.setImageBitmap(PicUtils.getRoundedCornerBitmap(bitmap,10));
          }
        });
      }

      @Override
      protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ((CustomUserActivity) mContext).runOnUiThread(new Runnable() {
          @Override public void run() {
            draweeView.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            // Shows the first letter of nameSource when the image fails to load.
            tvName.setText(getFirstStringUp(nameSource));
          }
        });
      }
    });
  }

  /**
   * Returns null for a null or empty name; otherwise returns the first character in upper case,
   * e.g. "alice" gives "A".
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

  @Override
  public void addData(CustomUserBean data) {
    super.addData(data);
    // Keeps the newest message in view after a single message is appended.
    getRecyclerView().scrollToPosition(getItemCount() - 1);
  }

  @Override
  public void addData(Collection<? extends CustomUserBean> newData) {
    super.addData(newData);
    // Scrolling to position -1 is avoided when the list is still empty.
    if (getItemCount() > 0) {
      getRecyclerView().scrollToPosition(getItemCount() - 1);
    }
  }

  public void addHistoryData(Collection<? extends CustomUserBean> newData) {
    // Inserts earlier messages at index 0; this overload is not overridden, so the list does not
    // jump to the bottom.
    addData(0, newData);
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Must be set before rows are bound, since setHeadImg reads it on every bind.
   */
  private boolean isService;

  public void setService(boolean service) {
    isService = service;
  }

  public interface OnQuestionClickListener {
    void onQuestionClick(CustomUserBean.Question question);
  }

  private OnQuestionClickListener onQuestionClickListener;

  public void setOnQuestionClickListener(OnQuestionClickListener onQuestionClickListener) {
    this.onQuestionClickListener = onQuestionClickListener;
  }
}
