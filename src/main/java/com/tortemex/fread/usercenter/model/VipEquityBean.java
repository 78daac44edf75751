/*
 * A data holder for a membership page: the user's status, the purchase options, the list of
 * privileges, recommended books, and the link and text fields shown around them. VipEquityBean is
 * the root, and four nested static classes each describe one element type of its lists, or its
 * single user object. Every member is a plain getter or setter with no validation or cross-field
 * checks, so all fields start as null or zero until set. PayListBean and UserInfoBean store their
 * flags as int but return them as boolean, with only the value 1 counting as true. The static
 * string dd is a JSON text laid out with the same nesting as these classes.
 */
package com.tortemex.fread.usercenter.model;

import java.util.List;

public class VipEquityBean {

    /**
     * This is a public, non-final static field, so any code can reassign it. The keys userInfo,
     * payList, privilegeList, monthlyPrivilege, monthlyStackUrl, serviceClauseUrl and argumentUrl
     * match field names in this class. The keys isVip, exchangeCodeUrl and vipQulificationUrl
     * match no field. Several payList entries repeat payId 2, so code that treats payId as unique
     * will meet duplicates here.
     */
    public static String dd = "{\n" +
            "\t\t\"userInfo\": {\n" +
            "\t\t\t\"isVip\": 0,\n" +
            "\t\t\t\"exprirationTime\": \"2018-12-18\",\n" +
            "\t\t\t\"nickName\": \"哈哈哈\",\n" +
            "\t\t\t\"avatarUrl\": \"avatarUrl\"\n" +
            "\t\t},\n" +
            "\t\t\"payList\": [{\n" +
            "\t\t\t\t\"price\": 30,\n" +
            "\t\t\t\t\"priceOrigin\": 30,\n" +
            "\t\t\t\t\"monthNumber\": 1,\n" +
            "\t\t\t\t\"subTitle\": \"\",\n" +
            "\t\t\t\t\"title\": \"1个月\",\n" +
            "\t\t\t\t\"payId\": \"0\",\n" +
            "\t\t\t\t\"wechatPay\": 0,\n" +
            "\t\t\t\t\"aliPay\": 0,\n" +
            "\t\t\t\t\"isContinuously\": 1\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"price\": 30,\n" +
            "\t\t\t\t\"priceOrigin\": 30,\n" +
            "\t\t\t\t\"monthNumber\": 1,\n" +
            "\t\t\t\t\"subTitle\": \"\",\n" +
            "\t\t\t\t\"title\": \"3个月\",\n" +
            "\t\t\t\t\"payId\": \"1\",\n" +
            "\t\t\t\t\"wechatPay\": 1,\n" +
            "\t\t\t\t\"aliPay\": 1,\n" +
            "\t\t\t\t\"isContinuously\": 0\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"price\": 90,\n" +
            "\t\t\t\t\"priceOrigin\": 100,\n" +
            "\t\t\t\t\"monthNumber\": 3,\n" +
            "\t\t\t\t\"subTitle\": \"赠送1个月\",\n" +
            "\t\t\t\t\"title\": \"6个月\",\n" +
            "\t\t\t\t\"payId\": \"2\",\n" +
            "\t\t\t\t\"wechatPay\": 1,\n" +
            "\t\t\t\t\"aliPay\": 1,\n" +
            "\t\t\t\t\"isContinuously\": 0\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"price\": 90,\n" +
            "\t\t\t\t\"priceOrigin\": 100,\n" +
            "\t\t\t\t\"monthNumber\": 3,\n" +
            "\t\t\t\t\"subTitle\": \"赠送1个月\",\n" +
            "\t\t\t\t\"title\": \"6个月\",\n" +
            "\t\t\t\t\"payId\": \"2\",\n" +
            "\t\t\t\t\"wechatPay\": 1,\n" +
            "\t\t\t\t\"aliPay\": 1,\n" +
            "\t\t\t\t\"isContinuously\": 0\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"price\": 90,\n" +
            "\t\t\t\t\"priceOrigin\": 100,\n" +
            "\t\t\t\t\"monthNumber\": 3,\n" +
            "\t\t\t\t\"subTitle\": \"赠送1个月\",\n" +
            "\t\t\t\t\"title\": \"6个月\",\n" +
            "\t\t\t\t\"payId\": \"2\",\n" +
            "\t\t\t\t\"wechatPay\": 1,\n" +
            "\t\t\t\t\"aliPay\": 1,\n" +
            "\t\t\t\t\"isContinuously\": 0\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"price\": 90,\n" +
            "\t\t\t\t\"priceOrigin\": 100,\n" +
            "\t\t\t\t\"monthNumber\": 3,\n" +
            "\t\t\t\t\"subTitle\": \"赠送1个月\",\n" +
            "\t\t\t\t\"title\": \"6个月\",\n" +
            "\t\t\t\t\"payId\": \"2\",\n" +
            "\t\t\t\t\"wechatPay\": 1,\n" +
            "\t\t\t\t\"aliPay\": 1,\n" +
            "\t\t\t\t\"isContinuously\": 0\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"price\": 150,\n" +
            "\t\t\t\t\"priceOrigin\": 150,\n" +
            "\t\t\t\t\"monthNumber\": 5,\n" +
            "\t\t\t\t\"subTitle\": \"赠送2个月\",\n" +
            "\t\t\t\t\"title\": \"12个月\",\n" +
            "\t\t\t\t\"payId\": \"3\",\n" +
            "\t\t\t\t\"wechatPay\": 1,\n" +
            "\t\t\t\t\"aliPay\": 1,\n" +
            "\t\t\t\t\"isContinuously\": 0\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"price\": 360,\n" +
            "\t\t\t\t\"priceOrigin\": 400,\n" +
            "\t\t\t\t\"monthNumber\": 12,\n" +
            "\t\t\t\t\"subTitle\": \"赠送6个月\",\n" +
            "\t\t\t\t\"title\": \"12个月\",\n" +
            "\t\t\t\t\"payId\": \"4\",\n" +
            "\t\t\t\t\"wechatPay\": 1,\n" +
            "\t\t\t\t\"aliPay\": 0,\n" +
            "\t\t\t\t\"isContinuously\": 0\n" +
            "\t\t\t}\n" +
            "\t\t],\n" +
            "\t\t\"privilegeList\": [{\n" +
            "\t\t\t\"id\": \"1\",\n" +
            "\t\t\t\"imageUrl\": \"https://images.example/images/voiced/l10104.png\",\n" +
            "\t\t\t\"title\": \"免费书库\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"id\": \"2\",\n" +
            "\t\t\t\"imageUrl\": \"https://images.example/images/voiced/l10104.png\",\n" +
            "\t\t\t\"title\": \"章节折扣\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"id\": \"3\",\n" +
            "\t\t\t\"imageUrl\": \"https://images.example/images/voiced/l10131.png\",\n" +
            "\t\t\t\"title\": \"好书提前看\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"id\": \"4\",\n" +
            "\t\t\t\"imageUrl\": \"https://images.example/images/voiced/l10131.png\",\n" +
            "\t\t\t\"title\": \"尊贵标识\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"id\": \"5\",\n" +
            "\t\t\t\"imageUrl\": \"https://images.example/images/voiced/l10131.png\",\n" +
            "\t\t\t\"title\": \"赠卡特权\"\n" +
            "\t\t}],\n" +
            "\t\t\"monthlyPrivilege\": \"http://203.0.113.10:8881/android/consume_detail/recharge/?v=5.5.20.10\",\n" +
            "\t\t\"monthlyStackUrl\": \"http://203.0.113.10:8881/android/consume_detail/recharge/?v=5.5.20.10\",\n" +
            "\t\t\"exchangeCodeUrl\": \"http://203.0.113.10:8881/android/consume_detail/recharge/?v=5.5.20.10\",\n" +
            "\t\t\"vipQulificationUrl\": \"http://203.0.113.10:8881/android/consume_detail/recharge/?v=5.5.20.10\",\n" +
            "\t\t\"serviceClauseUrl\": \"http://203.0.113.10:8881/android/consume_detail/recharge/?v=5.5.20.10\",\n" +
            "\t\t\"argumentUrl\": \"http://203.0.113.10:8881/android/consume_detail/recharge/?v=5.5.20.10\"\n" +
            "\t}";


    private String argumentUrl; //服务协议
    private String cancelConsecutiveUrl; //取消连续包月
    private String monthlyPrivilege; //包月特权
    private String monthlyStackUrl;  //包月叠加
    /**
     * Holds one element per purchase option. It is null until setPayList runs, so callers must
     * check it before iterating.
     */
    private List<PayListBean> payList;
    /**
     * Holds the privilege entries as given, each with an id, an image and a title. It stays null
     * until it is set.
     */
    private List<PrivilegeListBean> privilegeList;
    private String serviceClauseUrl;
    /**
     * Holds the single user object. When it is null, every getUserInfo().getX() call throws a
     * NullPointerException.
     */
    private UserInfoBean userInfo;
    private String monthExplain;
    private String consecutiveMonthlyDes;
    private String upperPriceDesc;
    /**
     * Holds the recommended books. This is the only list whose element type, NewBooksBean, does
     * not appear in the dd text.
     */
    private List<NewBooksBean> newBooks;
    public String getArgumentUrl() {
        return argumentUrl;
    }

    public String getCancelConsecutiveUrl() {
        return cancelConsecutiveUrl;
    }

    public String getConsecutiveMonthlyDes() {
        return consecutiveMonthlyDes;
    }

    public String getMonthExplain ( ) {
        return monthExplain;
    }

    public String getMonthlyPrivilege() {
        return monthlyPrivilege;
    }

    public String getMonthlyStackUrl() {
        return monthlyStackUrl;
    }

    /**
     * This getter, like the other list getters below, returns the stored list itself rather than a
     * copy. Changes a caller makes to it are seen by every other holder of this bean.
     */
    public List<NewBooksBean> getNewBooks() {
        return newBooks;
    }

    public List<PayListBean> getPayList() {
        return payList;
    }

    public List<PrivilegeListBean> getPrivilegeList() {
        return privilegeList;
    }

    public String getServiceClauseUrl() {
        return serviceClauseUrl;
    }

    public String getUpperPriceDesc() {
        return upperPriceDesc;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setArgumentUrl(String argumentUrl) {
        this.argumentUrl = argumentUrl;
    }

    public void setCancelConsecutiveUrl(String cancelConsecutiveUrl) {
        this.cancelConsecutiveUrl = cancelConsecutiveUrl;
    }

    public void setConsecutiveMonthlyDes(String consecutiveMonthlyDes) {
        this.consecutiveMonthlyDes = consecutiveMonthlyDes;
    }

    public void setMonthExplain(String monthExplain) {
        this.monthExplain = monthExplain;
    }

    public void setMonthlyPrivilege(String monthlyPrivilege) {
        this.monthlyPrivilege = monthlyPrivilege;
    }

    public void setMonthlyStackUrl(String monthlyStackUrl) {
        this.monthlyStackUrl = monthlyStackUrl;
    }

    /**
     * Stores the reference it is given without copying it or checking for null. Later edits to the
     * caller's list show through getNewBooks.
     */
    public void setNewBooks(List<NewBooksBean> newBooks) {
        this.newBooks = newBooks;
    }

    public void setPayList(List<PayListBean> payList) {
        this.payList = payList;
    }

    public void setPrivilegeList(List<PrivilegeListBean> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public void setServiceClauseUrl(String serviceClauseUrl) {
        this.serviceClauseUrl = serviceClauseUrl;
    }

    public void setUpperPriceDesc(String upperPriceDesc) {
        this.upperPriceDesc = upperPriceDesc;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Describes one recommended book. All four values are kept as strings, so bookId is never
     * parsed or range-checked here.
     */
    public static class NewBooksBean {

        private String author;
        private String bookId;
        private String imageUrl;
        private String title;

        public String getAuthor() {
            return author;
        }

        public String getBookId() {
            return bookId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Describes one purchase option. The two prices are doubles and the payment and renewal flags
     * are ints. The three flag getters turn those ints into booleans.
     */
    public static class PayListBean {

        /**
         * The flags aliPay, isContinuously and wechatPay are treated as 0 or 1. They default to 0,
         * so an option whose flag was never set reads as false.
         */
        private int aliPay;
        private int isContinuously;
        private int monthNumber;
        private String payId;
        /**
         * Nothing enforces any order between price and priceOrigin. In dd, for example, one option
         * has price 90 against priceOrigin 100, and another has both at 30.
         */
        private double price;
        private double priceOrigin;
        private String subTitle;
        private String title;
        private int wechatPay;

        /**
         * Returns true only for a stored 1. setAliPay(1) makes this true, while setAliPay(0),
         * setAliPay(2) or setAliPay(-1) all make it false.
         */
        public boolean getAliPay() {
            return aliPay == 1;
        }

        /**
         * Uses the same rule as getAliPay: only the stored value 1 gives true. In dd, the first
         * option has isContinuously 1 and the others have 0.
         */
        public boolean getIsContinuously() {
            return isContinuously == 1;
        }

        public int getMonthNumber() {
            return monthNumber;
        }

        public String getPayId() {
            return payId;
        }

        public double getPrice() {
            return price;
        }

        public double getPriceOrigin() {
            return priceOrigin;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns wechatPay == 1. In dd's last option, wechatPay is 1 and aliPay is 0, so this
         * returns true while getAliPay returns false.
         */
        public boolean getWechatPay() {
            return wechatPay == 1;
        }

        /**
         * Accepts any int with no clamping. Values other than 0 and 1 are stored as they are but
         * read back through getAliPay only as true or false.
         */
        public void setAliPay(int aliPay) {
            this.aliPay = aliPay;
        }

        public void setIsContinuously(int isContinuously) {
            this.isContinuously = isContinuously;
        }

        public void setMonthNumber(int monthNumber) {
            this.monthNumber = monthNumber;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPriceOrigin(double priceOrigin) {
            this.priceOrigin = priceOrigin;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWechatPay(int wechatPay) {
            this.wechatPay = wechatPay;
        }
    }

    /**
     * Describes one privilege entry. It keeps id, imageUrl and title as strings, with no check for
     * uniqueness or format.
     */
    public static class PrivilegeListBean {

        private String id;
        private String imageUrl;
        private String title;

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds the user's details. Three int flags come back as booleans, while sex is returned as
     * its raw int.
     */
    public static class UserInfoBean {

        private String avatarUrl;
        /**
         * Its spelling, exprirationTime, matches the key in dd's userInfo exactly. Renaming either
         * the field or the key breaks that one-to-one naming.
         */
        private String exprirationTime;
        private int isConsecutiveMonthly;
        private int isMonthly;
        /**
         * This is the only flag with a non-zero default. A new UserInfoBean reports getIschecked()
         * as true until setIschecked stores something other than 1.
         */
        private int ischecked=1;
        private String nickName;
        private int sex;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getExprirationTime() {
            return exprirationTime;
        }

        /**
         * Returns true only when isConsecutiveMonthly is 1. Because the field defaults to 0, a
         * fresh object returns false.
         */
        public boolean getIsConsecutiveMonthly() {
            return isConsecutiveMonthly==1;
        }

        public boolean getIsMonthly() {
            return isMonthly==1;
        }

        /**
         * Compares against 1, so the default of 1 gives true, setIschecked(0) gives false, and
         * setIschecked(5) also gives false.
         */
        public boolean getIschecked() {
            return ischecked==1;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Unlike the other int fields in this class, sex is returned without conversion. Its
         * meaning is left to the caller, and a fresh object returns 0.
         */
        public int getSex() {
            return sex;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setExprirationTime(String exprirationTime) {
            this.exprirationTime = exprirationTime;
        }

        public void setIsConsecutiveMonthly(int isConsecutiveMonthly ) {
            this.isConsecutiveMonthly = isConsecutiveMonthly;
        }

        public void setIsMonthly(int isMonthly) {
            this.isMonthly = isMonthly;
        }

        /**
         * Overwrites the default of 1. Only another call with 1 brings getIschecked back to true.
         */
        public void setIschecked(int ischecked) {
            this.ischecked = ischecked;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
