package com.quaroza.profileTracker

/**
 * The profile tracker service that KernelService loads (KernelService.profileTrackerService).
 * No module calls into it yet.
 */
interface IProfileTracker
