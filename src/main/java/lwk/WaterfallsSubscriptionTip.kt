package lwk

/**
 * The chain tip reported by a Waterfalls subscription.
 */
data class WaterfallsSubscriptionTip (
    var `height`: kotlin.UInt,
    var `blockHash`: kotlin.String,
    var `timestamp`: kotlin.UInt
) : Disposable {
    /**
     * All three fields are plain values taken as reported by the subscription.
     */
    override fun destroy() {
        Disposable.destroy(
            this.`height`,
            this.`blockHash`,
            this.`timestamp`
        )
    }

    companion object
}
