// Stand-in for the ZEGO UIKit report library (im.zego.uikit.libuikitreport, not served): a result callback.
package im.zego.uikit.libuikitreport;

public interface IUIKitCommonCallback<T> {
    void onResult(int errorCode, T result);
}
