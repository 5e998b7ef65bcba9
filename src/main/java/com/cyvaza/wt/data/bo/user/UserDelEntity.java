/*
 * Wraps an integer type with a list of DataBean actions. Each action names its actionType string
 * and carries an ActionDataBean of time, uid and uidsend integers. Readers go from type to each
 * DataBean and then to its actionData. A null data list or null actionData is stored as given, so
 * callers must check before iterating or dereferencing.
 */
package com.cyvaza.wt.data.bo.user;

import java.util.List;

public class UserDelEntity{

    private int type;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean {

        private ActionDataBean actionData;
        private String actionType;

        public ActionDataBean getActionData() {
            return actionData;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionData(ActionDataBean actionData) {
            this.actionData = actionData;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        /**
         * Holds two user ids, uid and uidsend, and a time int. The class keeps them separate and
         * does not check that the two ids differ.
         */
        public static class ActionDataBean {

            private int time;
            private int uid;
            private int uidsend;

            public int getTime() {
                return time;
            }

            public int getUid() {
                return uid;
            }

            public int getUidsend() {
                return uidsend;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUidsend(int uidsend) {
                this.uidsend = uidsend;
            }
        }
    }
}
