/*
 * Holds an address, an asset string and an optional satoshi amount; destroy hands all three fields
 * to Disposable.destroy.
 */
package lwk

data class LiquidBip21 (
    var `address`: Address, 
    var `asset`: String, 
    var `satoshi`: kotlin.ULong?
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            this.`address`, 
            this.`asset`, 
            this.`satoshi`
        )
    }
    
    
    companion object
    
}
