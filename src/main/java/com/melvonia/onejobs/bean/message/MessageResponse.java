/*
 * Holds the parsed message overview reply: msgcode and one Message row per type. Message equality
 * and hash depend on type alone, so List.remove with a probe carrying only a type drops the first
 * row of that type.
 */
package com.melvonia.onejobs.bean.message;

import java.util.List;

/**
 * Reply of the message overview (messageInfo): one row per message type.
 */
public class MessageResponse {

    private int msgcode;
    private List<Message> info;

    public int getMsgcode() {
        return msgcode;
    }

    public List<Message> getInfo() {
        return info;
    }

    /**
     * One message row: its type (1..4; 4 and above are fairs), the latest text, the unread count
     * and the time.
     */
    public static class Message {

        /**
         * Decides both equality and hash.
         */
        private int type; // 消息类型
        private String msg; // 最新消息
        /**
         * Unread count; 0 when absent.
         */
        private int num; // 未读数
        private String updatetime_str; // 更新时间

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUpdatetime_str() {
            return updatetime_str;
        }

        /**
         * Rows are told apart by type: the message list drops the type-4 row by removing a probe
         * that holds only that type.
         */
        @Override
        public boolean equals(Object o) {
            // Two rows of type 3 with different text and counts are equal.
            return o instanceof Message && type == ((Message) o).type;
        }

        @Override
        public int hashCode() {
            // Equal to the type itself, e.g. type 3 hashes to 3.
            return type;
        }
    }
}
