package calnenix.parking.service.upu;

/**
 * One row of the HistoryLease array: a lease the user held before, in the same shape as a
 * current one.
 */
public class HistoryLeaseResult extends TheCurrentLeaseResult {
}
