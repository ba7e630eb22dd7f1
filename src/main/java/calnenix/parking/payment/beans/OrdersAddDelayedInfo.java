/*
 * Response with msg, an int status and an int errType.
 */
package calnenix.parking.payment.beans;

public class OrdersAddDelayedInfo {

    public String msg;
    public int status;
    public int errType;
}
