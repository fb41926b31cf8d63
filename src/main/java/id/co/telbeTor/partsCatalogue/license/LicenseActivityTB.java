/*
 * Adds nothing to LicenseActivity, so it shows the identical license screen.
 */
package id.co.telbeTor.partsCatalogue.license;

public class LicenseActivityTB extends LicenseActivity {
}
