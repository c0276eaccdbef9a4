package lwk

/**
 * How the blinding key of a descriptor is made.
 */
enum class DescriptorBlindingKey {
    /** SLIP77 master blinding key derived from the seed. */
    SLIP77,
    /** Random SLIP77 master blinding key. */
    SLIP77_RAND,
    /** ELIP151 blinding key derived from the descriptor. */
    ELIP151;

    /**
     * Empty companion so extension functions can be attached to DescriptorBlindingKey.Companion.
     */
    companion object
}
