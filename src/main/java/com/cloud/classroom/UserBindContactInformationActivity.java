/*
 * Hosts the contact-binding screens in one fragment container. On first creation it adds the
 * email-binding fragment when the "BindEmail" extra is true, and otherwise the phone-binding state
 * fragment. That state fragment calls openUserBindPhoneFragment through UserBindPhoneListener,
 * which slides in the phone-binding form on the back stack.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.mine.fragments.UserBindEmailFragment;
import com.cloud.classroom.mine.fragments.UserBindPhoneFragment;
import com.cloud.classroom.mine.fragments.UserBindPhoneStateFragment;
import com.cloud.classroom.mine.fragments.UserBindPhoneStateFragment.UserBindPhoneListener;

public class UserBindContactInformationActivity extends BaseActivity implements UserBindPhoneListener {
    @Override
    public void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_fragment_page);
        // On recreation the FragmentManager restores the fragments already shown, so adding one
        // again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        // The extra defaults to false, so an intent without it opens the phone-binding state
        // screen.
        if (getIntent().getBooleanExtra("BindEmail", false)) {
            getFragmentManager().beginTransaction()
                    .add(R.id.contentArea, UserBindEmailFragment.newInstance()).commitAllowingStateLoss();
        } else {
            initUserBindPhoneStateFragment();
        }
    }

    /**
     * Added without a back stack entry, so Back from this screen closes the activity.
     */
    public void initUserBindPhoneStateFragment(){
        UserBindPhoneStateFragment userBindPhoneStateFragment=UserBindPhoneStateFragment.newInstance();
        FragmentTransaction fragmentTransaction =getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.contentArea,userBindPhoneStateFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onReceiver(Intent intent) {
    }

    @Override
    public void openUserBindPhoneFragment() {
        UserBindPhoneFragment userBindPhoneFragment=UserBindPhoneFragment.newInstance(false);
        FragmentTransaction fragmentTransaction =getFragmentManager().beginTransaction();
        // Uses the same forward and pop animations as the activity's other pushed screens.
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in,
                R.anim.push_right_out, R.anim.push_left_in,
                R.anim.push_left_out);
        fragmentTransaction.replace(R.id.contentArea,userBindPhoneFragment);
        // Back pops the form and returns to the phone-binding state fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
