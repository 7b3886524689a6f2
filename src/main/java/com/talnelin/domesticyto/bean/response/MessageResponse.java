/*
 * Holds one page of messages, each with a title, a content and a creation time kept as text. The
 * class has no setters, so only a reader that sets fields directly fills it.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageResponse {
    /**
     * Stays null unless filled; there is no default empty list, so check it before iterating.
     */
    private List<Message> items;

    public List<Message> getItems() {
        return items;
    }

    /**
     * A message.
     */
    public static class Message {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
