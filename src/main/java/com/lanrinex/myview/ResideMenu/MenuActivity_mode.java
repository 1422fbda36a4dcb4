/*
 * Fragment activity that keeps fields for a ResideMenu and four menu items and acts as its own
 * click listener, but onCreate only calls super and onClick does nothing.
 */
package com.lanrinex.myview.ResideMenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class MenuActivity_mode extends FragmentActivity implements View.OnClickListener {

    private MenuActivity_mode mContext;
    private ResideMenu resideMenu;
    private ResideMenuItem itemHome;
    private ResideMenuItem itemProfile;
    private ResideMenuItem itemCalendar;
    private ResideMenuItem itemSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }
}
