/*
 * Adds one nullable Boolean read flag to CommonEntity, with a setter that returns this so calls
 * can be chained.
 */
package calnenix.parking.service.domain;

import com.pelrerix.service.common.CommonEntity;

public class ReservationNote extends CommonEntity<ReservationNote> {
    private Boolean read;

    public Boolean getRead() {
        return read;
    }

    public ReservationNote setRead(Boolean read) {
        this.read = read;
        return this;
    }
}
