/*
 * Lists the order states and groups them for display and logic. hide, isActive, isPending and
 * isCanceled test membership in sets of states, and two display methods turn a status into
 * localized text. fromInt converts integer codes using the ordinal map built in the static block,
 * so reordering the constants changes which status each code yields. noImportantChange reports
 * whether a transition avoids a final state.
 */
package com.quaroza.kernel.data.trade;

import android.util.SparseArray;

import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

public enum OrderStatus {
    ApiPending,
    ApiCanceled,
    PreSubmitted,
    PendingCancel,
    Cancelled,
    Submitted,
    Filled,
    Inactive,
    PendingSubmit,
    Unknown,
    InnerPending,
    PendingTrigger; // 待触发


    public boolean hide() {
        // Cancelled, Inactive and Unknown are the states to hide.
        return this == Cancelled || this == Inactive || this == Unknown;
    }

    public String getStatusDisplayName() {
        // Only Filled gets its own text. Every other status, Inactive included, falls to the
        // generic order-update text.
        switch (this) {
            case Filled:
                return ResourceUtil.getString(R.string.common_filled_6);
            case Inactive:
            default:
                return ResourceUtil.getString(R.string.common_order_update);
        }
    }

    /**
     * Display name of the order status.
     **/
    public String getDisplayName() {
        // Several raw states share one label: the four pending states show the pending-submission
        // text, and ApiCanceled shows the same invalid text as Inactive.
        switch (this) {
            case ApiPending:
            case PreSubmitted:
            case PendingSubmit:
            case InnerPending:
                return ResourceUtil.getString(R.string.common_pending_submission);
            case ApiCanceled:
            case Inactive:
                return ResourceUtil.getString(R.string.common_invalid);
            case PendingCancel:
                return ResourceUtil.getString(R.string.common_pending_cancellation);
            case Cancelled:
                return ResourceUtil.getString(R.string.common_canceled);
            case Submitted:
                return ResourceUtil.getString(R.string.common_submitted);
            case Filled:
                return ResourceUtil.getString(R.string.common_filled);
            case PendingTrigger:
                return ResourceUtil.getString(R.string.common_to_be_triggered);

            case Unknown:
            default:
                // Unknown has no label and shows as an empty string.
                return "";
        }
    }

    public boolean isActive() {
        // Active here means submitted or filled; pending states are not active.
        return this == Submitted || this == Filled;
    }

    public boolean isFilled() {
        return this == OrderStatus.Filled;
    }

    public static boolean noImportantChange(OrderStatus oldOrderStatus, OrderStatus newOrderStatus) {
        // True when the status is unchanged, or when the new status is not Cancelled, Filled or
        // Inactive. For example, Submitted to Filled gives false, PreSubmitted to Submitted gives
        // true, and Filled to Filled gives true.
        return oldOrderStatus == newOrderStatus || (newOrderStatus != OrderStatus.Cancelled && newOrderStatus != OrderStatus.Filled && newOrderStatus != OrderStatus.Inactive);
    }

    public boolean isPendingCancel() {
        return this == OrderStatus.PendingCancel;
    }
    public boolean isCanceled() {
        // Inactive counts as canceled, matching how hide treats it.
        return this == Cancelled || this == Inactive;
    }

    public boolean isPending() {
        // These are the same four states that getDisplayName shows as pending submission.
        return this == ApiPending || this == PreSubmitted || this == PendingSubmit || this == InnerPending;
    }

    public boolean isSubmitted() {
        return this == OrderStatus.Submitted;
    }

    public boolean isPendingTrigger() {
        return this == OrderStatus.PendingTrigger;
    }

    public static OrderStatus fromInt(int i) {
        // The map is filled once, when the class is initialised, with ordinal-to-constant entries.
        // -1 maps to InnerPending. Any other value outside 0..11 becomes Unknown.
        if (i==-1) return InnerPending;
        final OrderStatus type = intToTypeMap.get(i);
        if (type==null) return OrderStatus.Unknown;
        return type;
    }

    /**
     * Declared above the static block that fills it. Java runs static initialisers in text order,
     * so moving the block above this line would fill a null map.
     */
    private final static SparseArray<OrderStatus> intToTypeMap = new SparseArray<>();

    static {
        for (final OrderStatus type : OrderStatus.values())
            intToTypeMap.put(type.ordinal(), type);
    }
}
