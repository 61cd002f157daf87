/*
 * Shows the customer-service contact screen for password recovery by placing a SerFragment in the
 * activity's whole content view.
 */
package com.lorvozo.activity;

import android.os.Bundle;

import com.lorvozo.assitive.SerFragment;

/* ******************************************
* @找回密码: 客服联系方式
* ******************************************/
public class FindpwdActivity extends MyActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation, because after a restore the fragment manager brings the
        // fragment back itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new SerFragment()).commit();
        }
    }
}
