package com.quaroza.kernel.dev

/**
 * Topics of the debug log ([DebugPrint]); a topic is logged only when enabled in the debug settings
 * (KernelPrefs.getDebugPrintTags, by name).
 */
enum class DebugPrintTag {
    /** Start-up / stream popup (CMS) dialogs and their materials. */
    CmsDialog,
    Network,
    Mqtt,
    Track,
}
