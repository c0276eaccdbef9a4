package lwk

/**
 * The state of a swap after a step of advance().
 */
enum class PaymentState {
    /** The swap is in progress; call advance() again. */
    CONTINUE,
    /** The swap completed. */
    SUCCESS,
    /** The swap failed. */
    FAILED;

    /**
     * Empty, allowing extensions on PaymentState.Companion.
     */
    companion object
}
