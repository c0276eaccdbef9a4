/*
 * Declares the no-argument getters a PsetDetails implementation exposes; the empty companion
 * object lets callers attach extension members.
 */
package lwk

interface PsetDetailsInterface {
    
    fun `balance`(): PsetBalance
    
    fun `fingerprintsHas`(): List<String>
    
    fun `fingerprintsMissing`(): List<String>
    
    fun `hasNonDefaultSighash`(): Boolean
    
    fun `inputsIssuances`(): List<Issuance>
    
    fun `outputs`(): List<OutputDetails>
    
    fun `signatures`(): List<PsetSignatures>
    
    companion object
}
