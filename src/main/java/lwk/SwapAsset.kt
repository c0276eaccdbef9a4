package lwk

/**
 * An asset on one side of a swap.
 */
enum class SwapAsset {
    /** Bitcoin over lightning. */
    LIGHTNING,
    /** Bitcoin on chain. */
    ONCHAIN,
    /** L-BTC on Liquid. */
    LIQUID;

    /**
     * An empty companion lets extension members be attached to the type itself.
     */
    companion object
}
