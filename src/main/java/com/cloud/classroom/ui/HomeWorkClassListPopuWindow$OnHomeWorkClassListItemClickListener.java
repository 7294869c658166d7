package com.cloud.classroom.ui;

import com.cloud.classroom.bean.GroupAndClassBean;

public interface HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener {
        /**
         * Receives the grade and class entry at the clicked position.
         */
        public void OnHomeWorkClassListItemClick(GroupAndClassBean model);
    }
