package com.cloud.classroom.entry;

// GetFriendsCircleListListener is a member interface of GetFriendsCircleListData.
