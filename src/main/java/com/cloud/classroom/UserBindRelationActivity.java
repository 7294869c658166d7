/*
 * Opens the binding screen that matches the signed-in user's type: a parent gets the
 * parent-to-student fragment, a student gets the student-to-parent fragment, and any other type
 * closes the activity at once. The fragment is added only on first creation, because after
 * recreation the FragmentManager restores it.
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.mine.fragments.ParentBindStudentFrament;
import com.cloud.classroom.mine.fragments.StudentBindParentFrament;

public class UserBindRelationActivity extends BaseActivity {

    @Override
    public void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_fragment_page);
        UserModule userModule=getUserModule();
        // The type is compared with the UserBeanFactory constants in order, parent first, then
        // student.
        if(userModule.getUserType().equals(UserBeanFactory.Parent)){
        	if(savedInstanceState==null){
        		initParentBindStudentFrament();
        	}
        }else if(userModule.getUserType().equals(UserBeanFactory.Student)){
        	if(savedInstanceState==null){
        		initStudentBindParentFrament();
        	}
        }else{
        	// Other user types have no binding screen, so the activity finishes right after its
        	// layout is set.
        	this.finish();
        }
    }
    
    /**
     * Both init methods add their fragment without a back stack entry, so Back leaves the
     * activity.
     */
    public void initParentBindStudentFrament(){
    	ParentBindStudentFrament parentBindStudentFrament=ParentBindStudentFrament.newInstance();
        FragmentManager fragmentManager =getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.contentArea,parentBindStudentFrament);
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    public void initStudentBindParentFrament(){
    	StudentBindParentFrament studentBindParentFrament=StudentBindParentFrament.newInstance();
        FragmentManager fragmentManager =getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.contentArea,studentBindParentFrament);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onReceiver(Intent intent) {
    }
}
