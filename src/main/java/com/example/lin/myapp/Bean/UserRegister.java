package com.example.lin.myapp.Bean;

/**
 * Register response: status and message beside the user id given for the phone number.
 */
public class UserRegister {

    private String status;
    private String message;
    /**
     * Null when the response carries no model.
     */
    private ModelBean model;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ModelBean getModel() {
        return model;
    }

    public static class ModelBean {

        /**
         * Read only after MyLoader has checked the status.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
