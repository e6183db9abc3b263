/*
 * Runs the SDK's shared widgets under Robolectric and checks what each one shows or reports after
 * the kinds of input a screen gives it: a dialog's content, a picker's confirm, a keyboard's key,
 * a list's size on a wide screen and a section's row types. Before every test the SDK module is
 * attached to the Robolectric application and then created, so each widget finds it set up. Each
 * test then builds its own FragmentActivity host, and dialogs are reached as the latest one
 * ShadowDialog recorded.
 */
package com.quaroza.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.widget.SimpleViewHolder;
import base.stock.widget.dialog.CommonDialog;

import com.quaroza.common.ui.R;
import com.quaroza.stock.sdk.SimpleModuleApp;
import com.quaroza.stock.ui.dialogs.DataPickerDialogs;
import com.quaroza.stock.ui.dialogs.WaitDialog;
import com.quaroza.stock.ui.imagePicker.imagePicker.PhotoAdapter;
import com.quaroza.stock.ui.imagePicker.imagePicker.PhotoController;
import com.quaroza.stock.ui.keyboard.NumberKeyboard;
import com.quaroza.stock.ui.recyclerview.WideScreenListHelper;
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter;
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterMultiSection;
import com.quaroza.stock.ui.recyclerview.section.SectionComparators;
import com.quaroza.stock.ui.recyclerview.section.SimpleSection;
import com.torteren.lib_common.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The broker SDK's shared widgets: wait dialog, photo grid, wide-screen list and folding sections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UiWidgetsTest {

    @Before
    public void setUpSdk() {
        // A fresh module per test; attachApplication must come before onCreate, the order a host
        // application follows.
        SimpleModuleApp sdk = new SimpleModuleApp();
        sdk.attachApplication(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), false);
        sdk.onCreate(RuntimeEnvironment.getApplication());
    }

    /** A wait dialog shown without a message shows its progress bar, and the content set later replaces it. */
    @Test
    public void waitDialogWithoutMessageShowsProgressThenTheContent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set on the host before the dialog is built, so the dialog inflates
        // under it.
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        // The empty message is the case under test: with no content to show, the dialog shows its
        // progress bar instead.
        WaitDialog wait = WaitDialog.show(host, "Notice", "", "OK", null, null, null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.dialog_progress).getVisibility());
        // Content set after the dialog is already showing must hide the progress bar and show the
        // text in its place.
        wait.setContent("Trading halted");
        TextView content = shown.findViewById(R.id.text_dialog_content);
        assertEquals(View.GONE, shown.findViewById(R.id.dialog_progress).getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Trading halted", content.getText().toString());
    }

    /** Confirming the first trade day in the picker reports index 0, the index the picker was opened with. */
    @Test
    public void firstTradeDayIsReportedAtIndexZero() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        List<Object> picked = new ArrayList<>();
        // The picker opens at index 0 over two trade days, and the callback records the index and
        // then the day, in that order.
        DataPickerDialogs.showTradeDatePickerDialog(host, R.string.common_ok_4, R.string.mobile_comm_common_cancel,
                (index, tradeDay) -> {
                    picked.add(index);
                    picked.add(tradeDay);
                }, null, new String[]{"2024-05-02", "2024-05-03"}, 0);
        ((CommonDialog) ShadowDialog.getLatestDialog()).getButtons().getPositiveButton().performClick();
        // Index 0 of the given array is "2024-05-02", so the list must hold exactly [0,
        // "2024-05-02"].
        assertEquals(Arrays.asList(0, "2024-05-02"), picked);
    }

    /** With the number keyboard given to two fields, a key typed after the second attach goes to the second field's listener. */
    @Test
    public void numberKeyboardKeysReachTheListenerOfTheLastAttachedField() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout fields = new LinearLayout(host);
        EditText first = new EditText(host);
        EditText second = new EditText(host);
        fields.addView(first);
        fields.addView(second);
        host.setContentView(fields);
        List<String> seen = new ArrayList<>();
        NumberKeyboard.attachToEditText(first, (code, codes) -> seen.add("first"));
        // The second attach to the same shared keyboard must replace the first field's listener,
        // not add a second one.
        NumberKeyboard.attachToEditText(second, (code, codes) -> seen.add("second"));
        // Work posted by the attach calls runs only when the main looper idles, so the keyboard is
        // looked up after it.
        shadowOf(Looper.getMainLooper()).idle();
        // The keyboard is found by its tag under the content view, not through either field.
        NumberKeyboard keyboard = host.findViewById(android.R.id.content).findViewWithTag(NumberKeyboard.Tag);
        // Key code 8 is sent straight to the keyboard's action listener, so only the routing to
        // the last field's listener is checked.
        keyboard.new KeyboardActionListener().onKey(8, new int[]{8});
        assertEquals(Collections.singletonList("second"), seen);
    }

    /** The photo grid gets a photo adapter when no capture helper is given. */
    @Test
    public void photoGridGetsItsAdapter() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        // The three trailing nulls leave out the capture helper; the adapter must still be set.
        new PhotoController().onCreate(host, grid, 4, 9, true, null, null, null);
        assertTrue(grid.getAdapter() instanceof PhotoAdapter);
    }

    /** A list of seven rows that turns wide is told to refresh, and then shows six. */
    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void evenListIsRefreshedWhenItTurnsWide() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        WideScreenListHelper helper = new WideScreenListHelper(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> even = helper.wrapEvenAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleViewHolder(new View(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Seven, an odd count, so the wide list has a row to drop.
                return 7;
            }
        });
        list.setAdapter(even);
        // A one-element array, because the anonymous observer cannot assign to a local variable.
        int[] refreshes = {0};
        // The observer is registered after setAdapter, so it counts only the refresh the wide
        // layout triggers.
        even.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // An exact 1000 by 400 measure and layout, followed by an idle, lets the layout-driven
        // refresh post and run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        shadowOf(Looper.getMainLooper()).idle();
        // Seven rows on a wide screen give six: the odd last row is dropped, leaving pairs.
        assertEquals(6, even.getItemCount());
        // Exactly one onChanged; a second one would mean the wrapper refreshes more than once for
        // a single change to wide.
        assertEquals(1, refreshes[0]);
    }

    /** In an expanded section with a header, the first child row takes its child's type, not the header's. */
    @Test
    public void firstRowUnderTheHeaderTakesItsChildsType() {
        // Child view type 7 with two rows, which is why positions 1 and 2 read 7 below.
        SimpleSection<String> child = new SimpleSection<>("a", 7);
        child.setDatas(Arrays.asList("x", "y"));
        // The header type is 10; a footer type of VIEW_TYPE_UNKNOWN gives no footer row, so the
        // count is 1 header plus 2 child rows = 3.
        HeaderFooterMultiSection<SimpleSection<String>> section = new HeaderFooterMultiSection<>("m", Collections.singletonList(child),
                SectionComparators.Companion.getNullComparator(), 10, BaseSectionAdapter.VIEW_TYPE_UNKNOWN);
        assertEquals(3, section.getItemCount());
        assertEquals(10, section.getItemViewType(0));
        // Position 1 sits right under the header and must report the child's 7, not the header's
        // 10.
        assertEquals(7, section.getItemViewType(1));
        assertEquals(7, section.getItemViewType(2));
    }
}
