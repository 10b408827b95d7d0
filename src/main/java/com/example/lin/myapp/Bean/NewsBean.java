/*
 * Gson fills this from the news list reply. MyLoader.getNews checks status and passes on only the
 * model list, and message is used only as the error text when status is not "1".
 */
package com.example.lin.myapp.Bean;

import java.util.List;

/**
 * News list response: status and message beside the list of news items.
 */
public class NewsBean {

    private String status;
    private String message;
    private List<ModelBean> model;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public static class ModelBean {

        private String id;
        private String title;
        /**
         * HTML markup.
         */
        private String content;
        /**
         * The field is named after the JSON key because Gson matches fields by name, so renaming
         * it would leave it null.
         */
        private String author_avatar;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }
    }
}
