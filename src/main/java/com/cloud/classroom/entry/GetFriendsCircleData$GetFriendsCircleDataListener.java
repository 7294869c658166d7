package com.cloud.classroom.entry;

// GetFriendsCircleDataListener is a member interface of GetFriendsCircleData.
