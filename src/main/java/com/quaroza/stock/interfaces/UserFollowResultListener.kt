package com.quaroza.stock.interfaces

/** Told how a follow/unfollow tap on a user ended (ICommunityNavigations.createUserFollowClicker). */
interface UserFollowResultListener
