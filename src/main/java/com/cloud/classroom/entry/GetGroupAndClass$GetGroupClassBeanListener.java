package com.cloud.classroom.entry;

// GetGroupClassBeanListener is a member interface of GetGroupAndClass.
