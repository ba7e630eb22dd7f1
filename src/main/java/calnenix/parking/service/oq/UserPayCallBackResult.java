package calnenix.parking.service.oq;

import java.io.Serializable;

/**
 * Named only as the result type of its service call; no caller reads a member of it yet.
 */
public class UserPayCallBackResult implements Serializable {
}
