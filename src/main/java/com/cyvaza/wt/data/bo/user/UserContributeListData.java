/*
 * Models a list made of a NEXT string and a LIST of LISTBean rows. Each row pairs a uid and a num
 * count with a nested UserInfoBean profile. Data nests one way, from the outer list to its rows to
 * each profile. Nothing here checks that a row's uid matches its userInfo uid, and a null LIST is
 * returned as is.
 */
package com.cyvaza.wt.data.bo.user;

import java.util.List;

public class UserContributeListData {

    private String NEXT;
    private List<LISTBean> LIST;

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public String getNEXT() {
        return NEXT;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public void setNEXT(String NEXT) {
        this.NEXT = NEXT;
    }

    /**
     * Static nested, so rows can be instantiated without an enclosing UserContributeListData
     * instance. A null userInfo is accepted and handed back unchanged.
     */
    public static class LISTBean {

        private int num;
        private int uid;
        private UserInfoBean userInfo;

        public int getNum() {
            return num;
        }

        public int getUid() {
            return uid;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Holds the profile for a row: headimg, imid, nickname, an integer sex and its own uid.
         * This uid is set independently of the row's uid, so the two may differ.
         */
        public static class UserInfoBean {

            private String headimg;
            private String imid;
            private String nickname;
            private int sex;
            private int uid;

            public String getHeadimg() {
                return headimg;
            }

            public String getImid() {
                return imid;
            }

            public String getNickname() {
                return nickname;
            }

            public int getSex() {
                return sex;
            }

            public int getUid() {
                return uid;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setImid(String imid) {
                this.imid = imid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
