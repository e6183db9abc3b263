/*
 * Receives captcha outcomes: implementers must handle success, while ready, error, cancel and
 * challenge callbacks default to doing nothing.
 */
package base.stock.tools.captcha;

public interface OnCaptchaListener {
    void onCaptchaSuccess(ICaptcha.CaptchaCode captchaFields, int comeFrom);

    default void onCaptchaReady(int comeFrom) {}

    default void onCaptchaError(int comeFrom) {}

    default void onCaptchaCancel(int comeFrom) {}

    default void onReceiveChallenge(int comeFrom) {}
}
