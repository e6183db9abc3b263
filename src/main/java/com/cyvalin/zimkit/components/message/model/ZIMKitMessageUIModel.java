package com.cyvalin.zimkit.components.message.model;

import android.graphics.Color;

/**
 * The look of the sender's name above a received message.
 */
public class ZIMKitMessageUIModel {
    public static int nameColor = Color.GRAY;
    public static float nameFontSP = 12f;
}
