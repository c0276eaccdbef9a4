/*
 * Collects the settings for a Boltz session in a mutable data class: network and client must be
 * given, and each other field defaults to null or false.
 */
package lwk

data class BoltzSessionBuilder (
        var `network`: Network, 
        var `client`: AnyClient, 
        var `timeout`: kotlin.ULong? = null, 
        var `mnemonic`: Mnemonic? = null, 
        var `logging`: Logging? = null, 
        var `polling`: kotlin.Boolean = false, 
        var `timeoutAdvance`: kotlin.ULong? = null, 
        var `nextIndexToUse`: kotlin.UInt? = null, 
        var `referralId`: kotlin.String? = null, 
        var `apiUrl`: kotlin.String? = null, 
        var `bitcoinElectrumClientUrl`: kotlin.String? = null, 
        var `randomPreimages`: kotlin.Boolean = false, 
        var `store`: ForeignStoreLink? = null) : Disposable {
    companion object {}

    override fun destroy() {
        // All thirteen fields go to Disposable.destroy, plain Booleans and Strings included; a
        // field added to the constructor must be added here too or destroy skips it.
        Disposable.destroy(
            this.`network`, 
            this.`client`, 
            this.`timeout`, 
            this.`mnemonic`, 
            this.`logging`, 
            this.`polling`, 
            this.`timeoutAdvance`, 
            this.`nextIndexToUse`, 
            this.`referralId`, 
            this.`apiUrl`, 
            this.`bitcoinElectrumClientUrl`, 
            this.`randomPreimages`, 
            this.`store`
        )
    }
}
