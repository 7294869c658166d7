package com.cloud.classroom.entry;

// GroupClassType is a member class of GetGroupAndClass.
