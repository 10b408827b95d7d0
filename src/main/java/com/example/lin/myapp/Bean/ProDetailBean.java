/*
 * Holds a status string, a message string and one nested ModelBean record, each filled and read
 * only through plain getters and setters. ModelBean carries the fields of one product entry:
 * identifiers, names, display texts, image and link strings, integer ranges, a rate, timestamps
 * kept as text, and a sort value. No member validates, converts or copies anything: every setter
 * stores its argument as given, null included, and every getter returns the stored value.
 * ModelBean.toString builds a multi-line dump of the record, but it leaves some fields out.
 */
package com.example.lin.myapp.Bean;

/**
 * Outer wrapper where status and message travel alongside the record; nothing here ties whether a
 * model is present to any particular status value.
 */
public class ProDetailBean {

    private String status;
    private String message;
    /**
     * Null until setModel is called, so a caller that chains getModel() into a ModelBean getter
     * throws NullPointerException when no model was set.
     */
    private ModelBean model;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ModelBean getModel() {
        return model;
    }

    public void setModel(ModelBean model) {
        this.model = model;
    }

    /**
     * Static, so a ModelBean can be created and filled on its own, without an enclosing
     * ProDetailBean instance.
     */
    public static class ModelBean {

        private String channel_id;
        private String channel_name;
        private String name;
        /**
         * These three fields are typed Object, so they accept any value and their getters return
         * it uncast; a caller must check the runtime type before using it as text or a number.
         */
        private Object classify_str;
        private Object brief_intro;
        private Object apply_count;
        private String icon;
        /**
         * The four range bounds are primitive ints, so when left unset they read as 0 rather than
         * null, and no setter checks that a min value stays at or below its max.
         */
        private int min_rp;
        private int max_rp;
        private int min_hari;
        private int max_hari;
        /**
         * Primitive double that reads 0.0 when never set; no range or unit is enforced.
         */
        private double rate;
        private String cost_des;
        private String repay_des;
        private String loan_des;
        private String pro_des;
        private String pro_type;
        /**
         * The three time fields are kept as raw strings, and nothing parses them or checks that
         * start_at comes before end_at.
         */
        private String created_at;
        private String position;
        private String jump_mode;
        private String picture;
        /**
         * Primitive int with a default of 0; this class does not sort anything by it.
         */
        private int sort;
        private String start_at;
        private String end_at;
        private String url;
        /**
         * Kept as a String rather than a boolean, so callers compare its text themselves.
         */
        private String is_del;
        /**
         * Upper-case field name whose accessors are getOS and setOS; toString does not print it.
         */
        private String OS;
        private String id;

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getClassify_str() {
            return classify_str;
        }

        public void setClassify_str(Object classify_str) {
            this.classify_str = classify_str;
        }

        public Object getBrief_intro() {
            return brief_intro;
        }

        public void setBrief_intro(Object brief_intro) {
            this.brief_intro = brief_intro;
        }

        public Object getApply_count() {
            return apply_count;
        }

        public void setApply_count(Object apply_count) {
            this.apply_count = apply_count;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getMin_rp() {
            return min_rp;
        }

        public void setMin_rp(int min_rp) {
            this.min_rp = min_rp;
        }

        public int getMax_rp() {
            return max_rp;
        }

        public void setMax_rp(int max_rp) {
            this.max_rp = max_rp;
        }

        public int getMin_hari() {
            return min_hari;
        }

        public void setMin_hari(int min_hari) {
            this.min_hari = min_hari;
        }

        public int getMax_hari() {
            return max_hari;
        }

        public void setMax_hari(int max_hari) {
            this.max_hari = max_hari;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getCost_des() {
            return cost_des;
        }

        public void setCost_des(String cost_des) {
            this.cost_des = cost_des;
        }

        public String getRepay_des() {
            return repay_des;
        }

        public void setRepay_des(String repay_des) {
            this.repay_des = repay_des;
        }

        public String getLoan_des() {
            return loan_des;
        }

        public void setLoan_des(String loan_des) {
            this.loan_des = loan_des;
        }

        public String getPro_des() {
            return pro_des;
        }

        public void setPro_des(String pro_des) {
            this.pro_des = pro_des;
        }

        public String getPro_type() {
            return pro_type;
        }

        public void setPro_type(String pro_type) {
            this.pro_type = pro_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getJump_mode() {
            return jump_mode;
        }

        public void setJump_mode(String jump_mode) {
            this.jump_mode = jump_mode;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getOS() {
            return OS;
        }

        public void setOS(String OS) {
            this.OS = OS;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Prints one field per line: after the opening brace each entry begins with a line break,
         * string fields are wrapped in single quotes and numbers are not. classify_str,
         * brief_intro, apply_count and OS are never printed.
         */
        @Override
        public String toString() {
            // Example: with name set to "A", sort set to 3 and nothing else set, the output starts
            // with ModelBean{ and then a line channel_id='null'. Later lines include name='A' and
            // sort=3, unset ints appear as 0 and the unset rate as 0.0.
            return "ModelBean{" +
                    "\nchannel_id='" + channel_id + '\'' +
                    ", \nchannel_name='" + channel_name + '\'' +
                    ", \nname='" + name + '\'' +
                    ", \nicon='" + icon + '\'' +
                    ", \nmin_rp=" + min_rp +
                    ", \nmax_rp=" + max_rp +
                    ", \nmin_hari=" + min_hari +
                    ", \nmax_hari=" + max_hari +
                    ", \nrate=" + rate +
                    ", \ncost_des='" + cost_des + '\'' +
                    ", \nrepay_des='" + repay_des + '\'' +
                    ", \nloan_des='" + loan_des + '\'' +
                    ", \npro_des='" + pro_des + '\'' +
                    ", \npro_type='" + pro_type + '\'' +
                    ", \ncreated_at='" + created_at + '\'' +
                    ", \nposition='" + position + '\'' +
                    ", \njump_mode='" + jump_mode + '\'' +
                    ", \npicture='" + picture + '\'' +
                    ", \nsort=" + sort +
                    ", \nstart_at='" + start_at + '\'' +
                    ", \nend_at='" + end_at + '\'' +
                    ", \nurl='" + url + '\'' +
                    ", \nis_del='" + is_del + '\'' +
                    ", \nid='" + id + '\'' +
                    '}';
        }
    }

}
