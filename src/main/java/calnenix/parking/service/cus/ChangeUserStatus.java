/*
 * Declares no members of its own, only what BaseService supplies.
 */
package calnenix.parking.service.cus;

import com.pelrerix.service.BaseService;

public interface ChangeUserStatus extends BaseService {
}
