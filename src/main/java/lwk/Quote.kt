/*
 * Serializable, mutable record of a quote's send and receive amounts, two fees, and min and max
 * bounds.
 */
package lwk

import kotlinx.serialization.Serializable

@Serializable
data class Quote (
    var sendAmount: kotlin.ULong, 
    var receiveAmount: kotlin.ULong, 
    var networkFee: kotlin.ULong, 
    var boltzFee: kotlin.ULong, 
    var min: kotlin.ULong, 
    var max: kotlin.ULong
) {
}
