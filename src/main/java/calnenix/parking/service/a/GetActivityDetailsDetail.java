/*
 * Holds the details of one activity returned by GetActivityDetails: the descriptive text, a fee
 * schedule, reservation data, the car park's identity and location, and timing values. It is a
 * plain bean with one getter and one setter per field and no logic. It implements Serializable so
 * that instances can be written to object streams. The fee, duration and start fields are all
 * strings, so any arithmetic needs the caller to parse them first.
 */
package calnenix.parking.service.a;

import java.io.Serializable;

public class GetActivityDetailsDetail implements Serializable {
    private String title;// 活动主题
    private String activityWhen;//活动时间
    private String activityWhere;//活动地点
    private String content;//活动内容
    private String PicNewsa;//活动图片
    /**
     * The four fee fields are kept as text exactly as received, and nothing in this class checks
     * their format or how they relate to each other.
     */
    private String FirstHourFee;//收费标准
    private String otherHourFee;//收费标准
    private String overHourFee;//收费标准
    private String systemAddHourFee;//收费标准

    /**
     * howManyHours and startDt are also strings, and this class does no parsing or validation on
     * them.
     */
    private String howManyHours;//预约多少小时
    private String startDt;//预约开始时间
    private String rentId;//预约者Id
    private String CarParkNameFull;
    private String carParkId;

    /**
     * The coordinates are doubles that default to 0.0 when never set. Because 0.0 is a real point
     * on the map, it cannot signal that a location is absent.
     */
    private double CarParkCoordinateLng;// 经度
    private double CarParkCoordinateLat;// 纬度

    /**
     * Example: a server time of 10:05:00 with a link start of 10:00:00 gives 300, while a start
     * two minutes in the future gives -120.
     */
    private int diffSecond;//服务器时间  - 预约链接的开始时间
    /**
     * Unlike the string ids in this class, ordersId is an int and stays 0 if the value is never
     * set.
     */
    private int ordersId;//订单号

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

    public String getActivityWhere() {
        return activityWhere;
    }

    public void setActivityWhere(String activityWhere) {
        this.activityWhere = activityWhere;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicNewsa() {
        return PicNewsa;
    }

    /**
     * Fields whose names start with a capital letter, such as PicNewsa, FirstHourFee,
     * CarParkNameFull and the coordinates, are assigned without this. The lower-case parameter
     * name does not shadow them.
     */
    public void setPicNewsa(String picNewsa) {
        PicNewsa = picNewsa;
    }

    public String getFirstHourFee() {
        return FirstHourFee;
    }

    public void setFirstHourFee(String firstHourFee) {
        FirstHourFee = firstHourFee;
    }

    public String getOtherHourFee() {
        return otherHourFee;
    }

    public void setOtherHourFee(String otherHourFee) {
        this.otherHourFee = otherHourFee;
    }

    public String getOverHourFee() {
        return overHourFee;
    }

    public void setOverHourFee(String overHourFee) {
        this.overHourFee = overHourFee;
    }

    public String getSystemAddHourFee() {
        return systemAddHourFee;
    }

    public void setSystemAddHourFee(String systemAddHourFee) {
        this.systemAddHourFee = systemAddHourFee;
    }

    public String getHowManyHours() {
        return howManyHours;
    }

    public void setHowManyHours(String howManyHours) {
        this.howManyHours = howManyHours;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getCarParkNameFull() {
        return CarParkNameFull;
    }

    public void setCarParkNameFull(String carParkNameFull) {
        CarParkNameFull = carParkNameFull;
    }

    public String getCarParkId() {
        return carParkId;
    }

    public void setCarParkId(String carParkId) {
        this.carParkId = carParkId;
    }

    public double getCarParkCoordinateLng() {
        return CarParkCoordinateLng;
    }

    public void setCarParkCoordinateLng(double carParkCoordinateLng) {
        CarParkCoordinateLng = carParkCoordinateLng;
    }

    public double getCarParkCoordinateLat() {
        return CarParkCoordinateLat;
    }

    public void setCarParkCoordinateLat(double carParkCoordinateLat) {
        CarParkCoordinateLat = carParkCoordinateLat;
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
