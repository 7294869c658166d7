package com.cloud.classroom.ui;

public interface HomeWorkTypeListPopuWindow$OnHomeWorkTypeListItemClickListener {
        /**
         * position is 0 to 3, matching rows item_0 to item_3.
         */
        public void onHomeWorkTypeListItemClick(int position);
    }
