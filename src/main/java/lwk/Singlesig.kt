package lwk

/**
 * The script variant of a singlesig descriptor.
 */
enum class Singlesig {
    /** Native segwit (wpkh). */
    WPKH,
    /** Nested segwit (sh(wpkh)). */
    SH_WPKH;

    /**
     * An empty companion lets extension members be attached to the type itself.
     */
    companion object
}
