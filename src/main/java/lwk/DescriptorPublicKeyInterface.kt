package lwk

/**
 * The methods of [DescriptorPublicKey].
 */
public interface DescriptorPublicKeyInterface {
    /**
     * The derivation path of the key, if any.
     */
    fun `derivationPath`(): DerivationPath?

    /**
     * The fingerprint of the key origin, if any.
     */
    fun `fingerprint`(): kotlin.String?

    /**
     * The xpub of the key, if it is one.
     */
    fun `xpub`(): kotlin.String?

    companion object
}
