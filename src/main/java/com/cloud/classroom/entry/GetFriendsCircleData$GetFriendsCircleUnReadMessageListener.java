package com.cloud.classroom.entry;

// GetFriendsCircleUnReadMessageListener is a member interface of GetFriendsCircleData.
