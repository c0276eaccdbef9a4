/*
 * Declares the getters of a PsetInput; nullable returns mark values an input may lack, while
 * previousTxid and previousVout are never null.
 */
package lwk

interface PsetInputInterface {
    
    fun `issuance`(): Issuance?
    
    fun `issuanceAsset`(): String?
    
    fun `issuanceIds`(): List<String>?
    
    fun `issuanceToken`(): String?
    
    fun `previousScriptPubkey`(): Script?
    
    fun `previousTxid`(): Txid
    
    fun `previousVout`(): UInt
    
    fun `redeemScript`(): Script?
    
    fun `sighash`(): UInt?
    
    companion object
}
