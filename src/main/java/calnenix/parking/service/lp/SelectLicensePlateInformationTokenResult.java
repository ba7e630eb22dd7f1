package calnenix.parking.service.lp;

/**
 * One row of the SelectLicensePlateInformationToken array: a plate bound to the user.
 */
public class SelectLicensePlateInformationTokenResult {
    private String licensePlateNo;

    public String getLicensePlateNo() {
        return licensePlateNo;
    }
}
