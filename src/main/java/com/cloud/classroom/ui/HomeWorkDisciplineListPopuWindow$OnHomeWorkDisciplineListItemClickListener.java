package com.cloud.classroom.ui;

import com.cloud.classroom.bean.DisciplineCodeGroupBean$DisciplineCodeGroupData;

public interface HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener {
        /**
         * Receives the subject entry at the clicked position. Index 0 may be the local "全部" entry.
         */
        public void OnHomeWorkDisciplineListItemClick(DisciplineCodeGroupBean$DisciplineCodeGroupData model);
    }
