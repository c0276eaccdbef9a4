package lwk

/**
 * An event received on a [WaterfallsSubscription]: its kind and, when it has one, the new tip.
 */
data class WaterfallsSubscriptionEvent (
    var `kind`: kotlin.String,
    var `tip`: WaterfallsSubscriptionTip?
) : Disposable {
    /**
     * tip is null for events that carry none, and is passed on as is.
     */
    override fun destroy() {
        Disposable.destroy(
            this.`kind`,
            this.`tip`
        )
    }

    companion object
}
