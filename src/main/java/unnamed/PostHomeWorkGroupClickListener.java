/*
 * Makes the group and class tags on the homework conditions screen act as a single choice. A click
 * resets every tag to the unselected colour and background and highlights the clicked one. It then
 * loads the students of the group or class held in the clicked tag into the student adapter.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.homework.fragments.PostHomeWorkConditionFragment;

public class PostHomeWorkGroupClickListener implements OnClickListener{
		final PostHomeWorkConditionFragment fragment;
		
		public PostHomeWorkGroupClickListener(PostHomeWorkConditionFragment fragment){
			this.fragment = fragment;
		}
  
        @Override  
        public void onClick(View v) {  
        	//当一个控件被选中时 将其它的恢复为默认状态 只能被选中一个
        	for(TextView v_text:PostHomeWorkConditionFragment.getGroupClassTextViews(fragment)){
    			// Resetting comes before highlighting, so the clicked tag ends up selected even
    			// when it is one of the reset views.
    			v_text.setTextColor(Color.parseColor("#616767"));  
    			v_text.setBackgroundResource(R.drawable.upload_group_class_unselect_bg);
    		}
            //将当前点击的标签设为选中状态
            ((TextView) v).setTextColor(Color.parseColor("#ffffff"));    
            ((TextView) v).setBackgroundResource(R.drawable.upload_group_class_select_bg); 
            
            //这里是获得选择tab 所对应的班级或者分组 获得它们班级或者分组对应的用户信息
			   GroupAndClassBean groupAndClassBean =
					   (GroupAndClassBean) v.getTag();
	  		   // The clicked view must be a TextView whose tag is a GroupAndClassBean. After
	  		   // onSelectStudentHomeWorkInfo runs, that bean's user list replaces the adapter's
	  		   // students.
	  		   fragment.onSelectStudentHomeWorkInfo();
	  		   //传入该班级或分组的用户集合
	  		   PostHomeWorkConditionFragment.getStudentAdapter(fragment).setStudentBeanList(groupAndClassBean.getUserBeanList());
        }  
  
	}
