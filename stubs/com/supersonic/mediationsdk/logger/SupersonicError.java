/*
 * Stand-in for the Supersonic mediation SDK (com.supersonic.mediationsdk, not served), SupersonicError: the
 * failure reason the offerwall callbacks take. The plain stand-in offerwall never fails, so it carries nothing.
 */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
