package lwk

/**
 * Contract for a wallet descriptor, with each fallible call declaring LwkException.
 */
interface WolletDescriptorInterface {
    
    /**
     * Derive a blinding key from the script pubkey
     */
    fun `deriveBlindingKey`(`scriptPubkey`: Script): SecretKey?
    
    /**
     * Descriptor ID.
     *
     * It's called dwid: descriptor wallet id, or wid.
     */
    @Throws(LwkException::class)
    fun `dwid`(`network`: Network): String
    
    /**
     * Whether this descriptor is AMP0
     */
    fun `isAmp0`(): Boolean
    
    /**
     * Whether this descriptor is a mainnet one
     */
    fun `isMainnet`(): Boolean
    
    /**
     * Derive the script pubkey for the given chain and index
     */
    @Throws(LwkException::class)
    fun `scriptPubkey`(`extInt`: Chain, `index`: UInt): Script
    
    /**
     * Get the url encoded descriptor
     */
    @Throws(LwkException::class)
    fun `urlEncodedDescriptor`(): String
    
    /**
     * Empty companion object, giving the interface a place for extension functions.
     */
    companion object
    
}
