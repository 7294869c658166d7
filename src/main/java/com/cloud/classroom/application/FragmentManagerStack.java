/*
 * Keeps a stack of BaseFragments placed in one container view so that only the top one is visible:
 * adding hides the current top, and removing shows the one beneath. Each method that takes a
 * transaction commits it itself with commitAllowingStateLoss, so callers pass a fresh transaction
 * and do not commit it. The stack tracks only fragments added through this class.
 */
package com.cloud.classroom.application;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.Log;

import java.util.Stack;

public class FragmentManagerStack {
	private int containerId;
	/**
	 * The top of this stack is the fragment the user currently sees.
	 */
	private Stack<BaseFragment> fragmentStack= new Stack<BaseFragment>();
	public FragmentManagerStack(int containerId){
		this.containerId=containerId;
	}
	
	private void hideTopFragment(FragmentTransaction fragmentTransaction){
		BaseFragment baseFragment=getTopFragment();
		if(baseFragment!=null){
			Log.v("tag", "hideFragment---"+baseFragment.getClass().getSimpleName());
			fragmentTransaction.hide(baseFragment);
		}
	}
	
	/**
	 * 添加一个fragment
	 * @param fragmentTransaction
	 * @param baseFragment
	 * @param repeat true 可以重复添加 false不能重复添加
	 */
	public void addFragment(FragmentTransaction fragmentTransaction,BaseFragment baseFragment,boolean repeat){
		Log.v("tag", baseFragment.getClass().getSimpleName());
		if(repeat){
			Log.v("tag", "添加重复的Fragment");
			hideTopFragment(fragmentTransaction);
			fragmentTransaction.add(containerId, baseFragment);
			fragmentStack.add(baseFragment);
		}else{
			Log.v("tag", "添加不能重复的Fragment");
			// With repeat false, an already added fragment is only shown; the stack is unchanged
			// and the current top is not hidden.
			if(baseFragment.isAdded()){
				fragmentTransaction.show(baseFragment);
			}else{
				hideTopFragment(fragmentTransaction);
				fragmentTransaction.add(containerId, baseFragment);
				fragmentStack.add(baseFragment);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	public void clearFragment(FragmentManager fragmentManager){
		// Each fragment gets its own committed transaction, and its resources are released before
		// it is removed and popped.
		while(!fragmentStack.isEmpty()){
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			BaseFragment baseFragment=fragmentStack.peek();
			baseFragment.releaseResources();
			fragmentTransaction.remove(baseFragment);
			fragmentTransaction.commitAllowingStateLoss();
			fragmentStack.pop();
		}
	}
	public BaseFragment getTopFragment(){
		BaseFragment baseFragment=null;
		if(!fragmentStack.isEmpty()){
			baseFragment=fragmentStack.peek();
		}
		return baseFragment;
	}
	
	public void removeFragment(FragmentTransaction fragmentTransaction){
		if(!fragmentStack.isEmpty()){
			BaseFragment baseFragment=fragmentStack.peek();
			baseFragment.releaseResources();
			fragmentTransaction.remove(baseFragment);
			fragmentStack.pop();
		}
		if(!fragmentStack.isEmpty()){
			BaseFragment baseFragment=fragmentStack.peek();
			// Show alone does not run onResume, so it is called directly on the fragment that
			// becomes visible.
			baseFragment.onResume();
			fragmentTransaction.show(baseFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
}
