package com.quaroza.kernel.services;

import android.app.Activity;

import base.stock.tools.captcha.IGoogleRecaptcha;

/**
 * Google reCAPTCHA for the sign-in screens (KernelService.getRecaptchaService()).
 */
public interface IRecaptchaService {
    void onCreateRecaptcha(Activity activity);

    IGoogleRecaptcha createGoogleRecaptcha(Activity activity);
}
