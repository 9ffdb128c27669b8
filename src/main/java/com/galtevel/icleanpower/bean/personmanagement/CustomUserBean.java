package com.galtevel.icleanpower.bean.personmanagement;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One message of the customer-service chat, as /imChat/findUsers ("data") and /imChat/findMessage
 * ("list") list them. messageType 1 is text (HTML), any other type a Base64 image in message. A
 * message may carry a list of common questions that the user can tap. The item type tells the chat
 * list which side draws it: 0 the other side (left), 1 this user (right); it is not on the wire,
 * the chat screen sets it from sendUserId.
 */
public class CustomUserBean implements MultiItemEntity, Serializable {
    public static final int ITEM_TYPE_LEFT = 0;
    public static final int ITEM_TYPE_RIGHT = 1;

    private String sendUserId;
    private String receiveUserId;
    private String message;
    private int messageType;
    private long messageTime;
    private List<Question> questionList;
    private transient int itemType;

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * A common question offered under a service message, with the answer that is shown when the
     * user taps it.
     */
    public static class Question implements Serializable {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
