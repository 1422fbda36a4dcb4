// Stand-in for the Youmi SDK's list of earned-points orders; the app reads none of it.
package net.youmi.android.offers;

public class EarnPointsOrderList {
}
