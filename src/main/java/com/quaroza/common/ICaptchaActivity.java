package com.quaroza.common;

/**
 * A screen that can run a captcha check: it holds the Geetest helper and the reCAPTCHA handle
 * that the captcha classes use.
 */
public interface ICaptchaActivity {
    /**
     * The screen's GT3GeetestUtils, or null when it does not support Geetest.
     */
    Object getGeetestUtils();

    /**
     * The screen's reCAPTCHA handle, or null before one is created.
     */
    Object getRecaptchaHandle();
}
