/*
 * Fragment holding a root view and ResideMenu reference, without behavior.
 */
package com.lanrinex.myview.ResideMenu;

import android.support.v4.app.Fragment;
import android.view.View;

public class HomeFragment_mode extends Fragment {

    private View parentView;
    private ResideMenu resideMenu;

}
