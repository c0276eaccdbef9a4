package lwk

/**
 * What kind of payment destination a [Payment] was parsed from.
 */
enum class PaymentKind {
    /** A Bitcoin address. */
    BITCOIN_ADDRESS,
    /** A Liquid address. */
    LIQUID_ADDRESS,
    /** A BOLT11 lightning invoice. */
    LIGHTNING_INVOICE,
    /** A BOLT12 lightning offer. */
    LIGHTNING_OFFER,
    /** An LNURL. */
    LN_URL,
    /** A BIP353 human-readable name. */
    BIP353,
    /** A BIP21 URI. */
    BIP21,
    /** A BIP321 URI. */
    BIP321,
    /** A Liquid BIP21 URI. */
    LIQUID_BIP21;

    /**
     * Empty, so that extension functions can be declared on PaymentKind.Companion.
     */
    companion object
}
