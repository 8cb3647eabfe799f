/*
 * Holds one package-name constant used to target the shop app.
 */
package unnamed;

/**
 * The shop app that opens "hshop" links: the same package as the shop opener's host.
 */
public class HShopPackages {
    public static final String PACKAGE = "com.hihonor.vmall";
}
