/*
 * Events that drive the arbitrator: stop, channel errors, results and voice errors.
 */
package unnamed;

import au.com.ds.ef.EventEnum;

public enum ArbitratorEvents implements EventEnum {
    stop, privDNSErr, privConnErr,
    privErr,
    contentError,
    privErr2,
    httpErr,
    gotOnlineResult, gotOfflineResult, gotResult,
    offlineErr, offlineAndOnlineAllError,
    voiceError,

}
