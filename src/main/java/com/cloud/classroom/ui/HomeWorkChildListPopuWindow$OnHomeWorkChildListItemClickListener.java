package com.cloud.classroom.ui;

import com.cloud.classroom.bean.UserModule$StudentsInfo;

public interface HomeWorkChildListPopuWindow$OnHomeWorkChildListItemClickListener {
        /**
         * Receives the student entry at the clicked position.
         */
        public void OnHomeWorkChildListItemClick(UserModule$StudentsInfo students);
    }
