/*
 * Wraps the Youmi ad SDK. Each display method first initialises AdManager with the caller's app ID
 * and key, then shows the offers wall or smart banner, or adds a banner view to the given
 * ViewGroup. The check methods pass whenever the queried point total exceeds 10. Otherwise they
 * fall back to a "first" flag and a "sum" counter in the private "myYoumiSdk" preferences.
 * setNotFirst_Hand writes both values, while isActivateOrFirst_Hand and isActivateOrAsk only read
 * them.
 */
package com.lanrinex.youmi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.diy.banner.DiyAdSize;
import net.youmi.android.diy.banner.DiyBanner;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.smart.SmartBannerManager;

public class YoumiSdk {

    private static String key = null;

    /**
     * Synchronized on the class, so concurrent init calls run one after another.
     */
    public static synchronized void init(Activity mactivity, String appID, String appkey) {
        // 初始化有米广告SDK
        AdManager.getInstance(mactivity).init(appID, appkey, false);
        key = appkey;
    }

    // 显示积分墙
    public static void showOffersWall(Activity mactivity, final String appID, final String appkey) {
        AdManager.getInstance(mactivity).init(appID, appkey, false);
        OffersManager.getInstance(mactivity).showOffersWall();

    }

    public static void AadView(Activity mActivity, ViewGroup viewGroup,
                               String appID, String appkey) {
        AdManager.getInstance(mActivity).init(appID, appkey, false);
        viewGroup.addView(new AdView(mActivity, AdSize.FIT_SCREEN));
    }

    public static void showSmartBannerView(Activity mActivity, String appID,
                                           String appkey)
    {
        AdManager.getInstance(mActivity).init(appID, appkey, false);
        // 初始化智能广告条
        SmartBannerManager.init(mActivity);
        // 显示智能广告条
        SmartBannerManager.show(mActivity);

    }

    // 屏宽、高32的自定义广告条
    public static void AadMinView(Activity mActivity, ViewGroup viewGroup,
                                  final String appID, final String appkey) {
        AdManager.getInstance(mActivity).init(appID, appkey, false);
        viewGroup.addView(new DiyBanner(mActivity, DiyAdSize.SIZE_MATCH_SCREENx32));
    }

    // 查询有米
    /**
     * 判断是否大于10有米积分
     */
    public static boolean isHaveActivate(Activity context) {

        // The comparison is strict, so a balance of exactly 10 points returns false.
        return PointsManager.getInstance(context).queryPoints() > 10;

    }

    /**
     * 积分大于10或首次调用时返回true，首次调用后记录为非首次
     */
    public static boolean isActivateOrFirst(Activity context) {
        if (PointsManager.getInstance(context).queryPoints() > 10) {
            return true;
        }
        // The flag defaults to true on a fresh install, so the first call returns true and commits
        // false, and every later call below the point threshold returns false.
        SharedPreferences sp = context.getSharedPreferences("myYoumiSdk",
                Activity.MODE_PRIVATE);
        boolean isfirst = sp.getBoolean("first", true);
        if (isfirst) {
            sp.edit().putBoolean("first", false).commit();
        } else {
            return false;
        }
        return true;
    }

    public static boolean isActivateOrFirst_Hand(Activity context) {
        if (PointsManager.getInstance(context).queryPoints() > 10) {
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences("myYoumiSdk",
                Activity.MODE_PRIVATE);
        boolean isfirst = sp.getBoolean("first", true);
        // This check only reads the flag, so it keeps returning true until setNotFirst_Hand
        // records false.
        if (!isfirst) {
            return false;
        }
        return true;
    }

    public static boolean isActivateOrAsk(Activity context, int sum) {
        if (PointsManager.getInstance(context).queryPoints() > 10) {
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences("myYoumiSdk",
                Activity.MODE_PRIVATE);
        int num = sp.getInt("sum", 0);
        // The stored count defaults to 0. With sum 3, counts 0 through 3 return true and 4 onward
        // return false, which permits sum + 1 recorded calls.
        if (num > sum) {
            return false;
        }
        return true;
    }

    public static void setNotFirst_Hand(Activity context) {
        SharedPreferences sp = context.getSharedPreferences("myYoumiSdk",
                Activity.MODE_PRIVATE);
        sp.edit().putBoolean("first", false).commit();
        // Each call bumps the counter that isActivateOrAsk compares, reading the committed value
        // and writing it back plus one as a separate commit.
        int sum = sp.getInt("sum", 0);
        sp.edit().putInt("sum", sum + 1).commit();
    }

}
