/*
 * Gson fills this from the product list reply, matching fields to JSON keys by name.
 * MyLoader.getProduct checks status and passes on only the model list, and message is used only as
 * the error text when status is not "1".
 */
package com.example.lin.myapp.Bean;

import java.util.List;

/**
 * Product list response: status and message beside the products of one source id.
 */
public class ProductBean {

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
        private String name;
        private String icon;
        private String picture;
        /**
         * "首页" marks a product for the popular list and the banner.
         */
        private String position;
        /**
         * The amount and term bounds arrive as JSON numbers. Because they are ints, a missing key
         * leaves 0 rather than null. The test data uses 100 to 900 and 7 to 14.
         */
        private int min_rp;
        private int max_rp;
        private int min_hari;
        private int max_hari;
        /**
         * This holds a fractional number, such as 1.5 in the test data, and is a double so the
         * fraction is kept.
         */
        private double rate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPicture() {
            return picture;
        }

        public String getPosition() {
            return position;
        }

        public int getMin_rp() {
            return min_rp;
        }

        public int getMax_rp() {
            return max_rp;
        }

        public int getMin_hari() {
            return min_hari;
        }

        public int getMax_hari() {
            return max_hari;
        }

        public double getRate() {
            return rate;
        }
    }
}
