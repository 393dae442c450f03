/*
 * Exposes a BillingManager to code that holds only this interface.
 */
package mds.dragonlords.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
}
