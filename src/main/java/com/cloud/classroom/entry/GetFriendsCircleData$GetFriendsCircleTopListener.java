package com.cloud.classroom.entry;

// GetFriendsCircleTopListener is a member interface of GetFriendsCircleData.
