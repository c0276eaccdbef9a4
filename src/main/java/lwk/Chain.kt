package lwk

/**
 * Which chain of a descriptor an address is on.
 */
enum class Chain {
    /** External chain, for receiving. */
    EXTERNAL,
    /** Internal chain, for change. */
    INTERNAL;

    /**
     * Empty companion so extension functions can be attached to Chain.Companion.
     */
    companion object
}
