/*
 * Declares the calls that configure an issuance request: asset and token outputs with an optional
 * address, a contract and a pinned input; all may throw LwkException.
 */
package lwk

public interface IssuanceRequestInterface {
    
    @Throws(LwkException::class)
    fun `addAssetOutput`(`satoshi`: kotlin.ULong, `address`: Address?)
    
    @Throws(LwkException::class)
    fun `addTokenOutput`(`satoshi`: kotlin.ULong, `address`: Address?)
    
    @Throws(LwkException::class)
    fun `contract`(`contract`: Contract)
    
    @Throws(LwkException::class)
    fun `pinInput`(`input`: OutPoint)
    
    companion object
}
