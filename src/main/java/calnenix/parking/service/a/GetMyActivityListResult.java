/*
 * Entry type for GetMyActivityList. It has the same fields as GetActivityListResult but is a
 * separate class, so a change to one is not reflected in the other.
 */
package calnenix.parking.service.a;

public class GetMyActivityListResult {
    private String id;
    private String title;
    private String PicNewsa;
    private String activityWhen;

    /**
     * Positive once the link's start has passed on the server clock, and negative while the start
     * is still ahead.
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
