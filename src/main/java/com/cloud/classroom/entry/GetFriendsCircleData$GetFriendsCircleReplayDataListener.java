package com.cloud.classroom.entry;

// GetFriendsCircleReplayDataListener is a member interface of GetFriendsCircleData.
