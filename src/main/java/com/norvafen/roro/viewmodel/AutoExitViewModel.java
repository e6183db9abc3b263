/*
 * Runs a one-second countdown and publishes the whole seconds left through a LiveData that a
 * screen observes, ending with zero. Each startCountdown cancels any running timer first, and
 * clearing the ViewModel cancels it as well.
 */
package com.norvafen.roro.viewmodel;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AutoExitViewModel extends ViewModel {

    private MutableLiveData<Long> remainingTime = new MutableLiveData<>();
    private CountDownTimer countDownTimer;

    public LiveData<Long> getRemainingTime() {
        return remainingTime;
    }

    public void startCountdown(long seconds) {
        cancelCountdown();
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 4999 ms left reads as 4. The closing 0 comes
                // from onFinish, not from a tick.
                remainingTime.setValue(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                remainingTime.setValue(0L);
            }
        }.start();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCleared() {
        cancelCountdown();
        super.onCleared();
    }
}
