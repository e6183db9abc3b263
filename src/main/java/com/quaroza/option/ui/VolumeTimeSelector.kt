/*
 * Maps a VolumeItem to its time, and a null time throws.
 */
package com.quaroza.option.ui

import com.quaroza.quote.data.VolumeItem

internal object VolumeTimeSelector : Function1<VolumeItem, Long> {
    override fun invoke(it: VolumeItem): Long = it.time!!
}
