/*
 * One entry of the list returned by GetActivityList: an id, title, picture and time text, plus a
 * timing difference and an order number. It is a plain bean with no logic, and unlike
 * GetActivityDetailsDetail it is not Serializable.
 */
package calnenix.parking.service.a;

public class GetActivityListResult {
    private String id;
    private String title;
    private String PicNewsa;
    private String activityWhen;

    /**
     * Same sign as in the detail class: the value is positive once the link's start has passed on
     * the server clock.
     */
    private int diffSecond;//服务器时间  - 预约链接的开始时间
    /**
     * Stays 0 if the value is never set.
     */
    private int ordersId;//订单号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityWhen() {
        return activityWhen;
    }

    public void setActivityWhen(String activityWhen) {
        this.activityWhen = activityWhen;
    }

    public String getPicNewsa() {
        return PicNewsa;
    }

    public void setPicNewsa(String picNewsa) {
        PicNewsa = picNewsa;
    }

    public int getDiffSecond() {
        return diffSecond;
    }

    public void setDiffSecond(int diffSecond) {
        this.diffSecond = diffSecond;
    }

    public int getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(int ordersId) {
        this.ordersId = ordersId;
    }
}
