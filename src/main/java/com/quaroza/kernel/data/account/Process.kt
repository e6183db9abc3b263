package com.quaroza.kernel.data.account

/**
 * Where the user's account opening stands (the "status" of [ProcessStatus], sent by the server as
 * the constant's name). UNACCOUNT and ERROR are also made locally: no application yet, and the
 * status could not be loaded.
 */
enum class Process {
    /** No application started. */
    UNACCOUNT,
    /** Application started but not submitted. */
    CONTINUE,
    /** Submitted, under review. */
    AUDITING,
    /** Approved, the account is being opened. */
    APPROVED,
    /** The application must be corrected and resubmitted. */
    INVALID,
    /** Opened, waiting for activation (e.g. the first deposit). */
    ACTIVATING,
    OPENED,
    /** Dormant / closed. */
    CLOSED,
    REJECTED,
    ERROR;
}
