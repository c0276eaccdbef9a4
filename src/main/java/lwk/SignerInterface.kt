/*
 * Declares the signer operations that callers use: AMP0 helpers, BIP85 and xpub derivation,
 * fingerprint and mnemonic access, signing a Pset, and building WolletDescriptor values. Every
 * method carries @Throws(LwkException::class), so Java callers see it as a checked exception.
 */
package lwk

interface SignerInterface {
    @Throws(LwkException::class)
    fun amp0AccountXpub(`account`: UInt): String
    
    @Throws(LwkException::class)
    fun amp0SignChallenge(`challenge`: String): String
    
    @Throws(LwkException::class)
    fun amp0SignerData(): Amp0SignerData
    
    @Throws(LwkException::class)
    fun deriveBip85Mnemonic(`index`: UInt, `wordCount`: UInt): Mnemonic
    
    @Throws(LwkException::class)
    fun deriveXpub(`path`: DerivationPath): DescriptorPublicKey
    
    @Throws(LwkException::class)
    fun fingerprint(): String
    
    @Throws(LwkException::class)
    fun keyoriginXpub(`bip`: Bip): String
    
    @Throws(LwkException::class)
    fun mnemonic(): Mnemonic
    
    @Throws(LwkException::class)
    fun sign(`pset`: Pset): Pset
    
    /**
     * Combines a script variant and a blinding key variant into a single WolletDescriptor.
     */
    @Throws(LwkException::class)
    fun singlesigDesc(`scriptVariant`: Singlesig, `blindingVariant`: DescriptorBlindingKey): WolletDescriptor
    
    @Throws(LwkException::class)
    fun slip77MasterBlindingKey(): String
    
    @Throws(LwkException::class)
    fun ssDesc(`accountType`: String, `accountNum`: UInt): WolletDescriptor
    
    @Throws(LwkException::class)
    fun wpkhSlip77Descriptor(): WolletDescriptor
    
    
    /**
     * The empty companion object lets extension functions be declared on SignerInterface itself.
     */
    companion object
}
