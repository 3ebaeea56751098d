/*
 * Stand-in for Google Play in-app billing's sample client (Inventory), which no package serves: what the user owns.
 * The stand-in store keeps nothing owned, so it is always empty.
 */
package com.obtetro.billing.provider.google;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

    private final List<Purchase> purchases = new ArrayList<>();

    public List<Purchase> getAllPurchases() {
        return purchases;
    }
}
