/*
 * Response holder whose status is a String, unlike the int status used elsewhere.
 */
package calnenix.parking.payment.beans;

public class ApplyInfo {

    public String msg;
    public String data;
    public String status;
}
