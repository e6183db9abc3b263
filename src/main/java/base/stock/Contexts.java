/*
 * Holds the process-wide application Context and a Handler in static fields, and offers shortcuts
 * for reading resources through them. init must run before the other methods, because all of them
 * except the overload that takes its own Context read these fields.
 */
package base.stock;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import androidx.core.content.ContextCompat;

/**
 * 上下文工具
 */
public abstract class Contexts {

    /**
     * 一般来说是被来源 Context 的 applicationContext 持有，故不用担心内存泄露。
     */
    protected static Context context;
    private static Handler handler;

    /**
     * The Handler is built on the Looper of the calling thread, so runOnUiThread posts to
     * whichever thread called init.
     */
    public static void init( Context context, Handler.Callback callback) {
        if(context instanceof Application){
            Contexts.context = context;
        }else{
            Contexts.context = context.getApplicationContext();
        }

        handler = new Handler(callback);

    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Resources getResources() {
        return context.getResources();
    }


    public static int getDimenPixelSize(int resId) {
        // Non-positive ids return 0 without touching resources; for example, an unset dimension id
        // of 0 gives 0.
        if(resId<=0)return 0;
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPixelSize(Context context, int resId) {
        if(resId<=0)return 0;
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static String getString(int id) {
        if(id==0)return null;
        return getResources().getString(id);
    }

    public static int getColor(int id){
        return ContextCompat.getColor(context, id);
    }

    public static void runOnUiThread(Runnable action){
        getHandler().post(action);
    }

}
