package com.quaroza.stock.ui.imagePicker.imagePicker;

import java.util.List;

/**
 * A source of the device's videos for the media picker.
 */
public interface AbstructProvider {
    /** All usable videos, newest first; runs a blocking query, so call it off the main thread. */
    List<IssueMediaItem> requestVideoList2();
}
