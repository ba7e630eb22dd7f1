/*
 * A title with a list of num/title items; Item is a non-static inner class.
 */
package calnenix.parking.payment.beans;

import java.util.List;

public class DBResp {

    public String title;

    public List<Item> item;

    public class Item {
        public String num;
        public String title;
    }
}
