/*
 * Tracks wrong-password attempts as an immutable State made of a failure count and a lock expiry,
 * and computes the next State after each failure. recordFailure returns a FailureResult with the
 * new State, whether the limit was just reached, and how many attempts are left. The caller must
 * store that State, because nothing here keeps it. isLocked then checks a stored State against the
 * current time.
 */
package com.norvafen.roro.autologin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * App 内部密码错误锁定状态机。
 */
public final class AutoLoginPasswordLock {

    public static final int MAX_FAILURE_COUNT = 10;
    public static final long LOCK_DURATION_MILLIS = 24L * 60L * 60L * 1000L;

    private AutoLoginPasswordLock() {
    }

    /**
     * Locked only while the expiry is strictly after now, so a null State or an expiry of 0 counts
     * as unlocked.
     */
    public static boolean isLocked(@Nullable State state, long nowMillis) {
        return state != null && state.lockedUntilMillis > nowMillis;
    }

    @NonNull
    public static FailureResult recordFailure(@Nullable State currentState, long nowMillis) {
        State safeState = currentState == null ? clear() : currentState;
        int nextFailureCount = safeState.failureCount + 1;
        // Example: a stored count of 9 becomes 10, which reaches the limit, so the lock runs until
        // now plus 86,400,000 ms and 0 attempts remain; a count of 3 becomes 4, keeps the old
        // expiry and leaves 6 attempts.
        boolean locked = nextFailureCount >= MAX_FAILURE_COUNT;
        long lockedUntil = locked
                ? nowMillis + LOCK_DURATION_MILLIS
                : safeState.lockedUntilMillis;
        State nextState = new State(nextFailureCount, lockedUntil);
        int attemptsRemaining = Math.max(0, MAX_FAILURE_COUNT - nextFailureCount);
        return new FailureResult(nextState, locked, attemptsRemaining);
    }

    @NonNull
    public static State clear() {
        return new State(0, 0L);
    }

    public static final class State {
        private final int failureCount;
        private final long lockedUntilMillis;

        public State(int failureCount, long lockedUntilMillis) {
            this.failureCount = Math.max(0, failureCount);
            this.lockedUntilMillis = Math.max(0L, lockedUntilMillis);
        }

        public int getFailureCount() {
            return failureCount;
        }

        public long getLockedUntilMillis() {
            return lockedUntilMillis;
        }
    }

    public static final class FailureResult {
        private final State state;
        private final boolean locked;
        private final int attemptsRemaining;

        private FailureResult(State state, boolean locked, int attemptsRemaining) {
            this.state = state;
            this.locked = locked;
            this.attemptsRemaining = attemptsRemaining;
        }

        @NonNull
        public State getState() {
            return state;
        }

        public boolean isLocked() {
            return locked;
        }

        public int getAttemptsRemaining() {
            return attemptsRemaining;
        }
    }
}
