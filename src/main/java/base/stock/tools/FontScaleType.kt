package base.stock.tools

/**
 * Step between two font scale levels, set once by [FontScaleUtil.createContextForApplication]
 * from the screen width (0 until then, so every level is 1.0).
 */
internal var scaleStep = 0f

/** The font size levels the user can choose; each is [scaleStep] above the one before. */
enum class FontScaleType(private val level: Int) {
    Normal(0),
    Larger(1),
    Maximum(2);

    val densityScale: Float
        get() = 1f + level * scaleStep
}
