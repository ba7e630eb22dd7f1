/*
 * Plain public fields for one activity application request, with no logic or validation.
 */
package calnenix.parking.payment.beans;

public class ActivityApplyReq {
    public String activityid;
    public String person;
    public String phone;//手机号
    public String remark;
    public String source;
    public String usersPlate;//车牌号
}
