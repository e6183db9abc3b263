// Stand-in for Monitor (github.leavesczy.monitor, not served by any registry), the debug screen
// of captured HTTP traffic. No interceptor captures any here (the app loads one only when its
// class is present), so the screen says that there is nothing to show.
package github.leavesczy.monitor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MonitorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("No network requests recorded");
        setContentView(text);
    }
}
