package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer
import kotlin.jvm.JvmStatic

// Native function bindings for the BIP21, BIP321, bitcoin address, block header,
// BOLT11 invoice and Boltz session types, which the library exposes to the JVM.
internal object UniffiLib : Library {

    /**
     * Every binding takes a call-status struct by reference as its last argument. The native side
     * records success or failure there instead of throwing, so a returned handle or buffer is only
     * meaningful when that status reports success. Constructors receive their input string
     * serialized into a buffer and return a handle to a new native object.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip21_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_address(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_amount(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Text and optional results come back in a buffer the caller then owns. It must be read and
     * then released; dropping the struct alone leaves the native memory allocated.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_as_str(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_label(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_lightning(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_message(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_offer(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_payjoin(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Boolean results cross the boundary as a single Byte rather than a JVM Boolean, so callers
     * convert it: zero is false, anything else true.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_payjoin_output_substitution(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_silent_payment_address(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Clone returns a second handle to the same native object. Each handle from a clone or a
     * constructor is released by exactly one call to the matching free, and is not used after
     * that.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bip321(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_bip321(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip321_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_amount(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Like the other optional fields of this type, the result is serialized in a caller-owned
     * buffer rather than returned as a handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_ark(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_as_str(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_label(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_lightning(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_message(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_offer(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_payjoin(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_payjoin_output_substitution(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_silent_payment_address(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The clone and free pair follows the same one-free-per-handle rule as every other object type
     * here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bitcoinaddress(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_bitcoinaddress(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bitcoinaddress_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bitcoinaddress_is_mainnet(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    /**
     * Display output is the native formatting of the address, so string conversion goes through
     * this call rather than being rebuilt on the JVM side.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bitcoinaddress_uniffi_trait_display(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_blockheader(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_blockheader(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Hash results are serialized into a caller-owned buffer rather than returned as a handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_block_hash(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Height, time and version come back as plain Int values, not buffers, so there is nothing to
     * release.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_height(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_merkle_root(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_prev_blockhash(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_time(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_version(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    @JvmStatic
    external fun uniffi_lwk_fn_clone_bolt11invoice(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_bolt11invoice(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * An unparseable invoice string is reported through the call status. The returned pointer is
     * not used in that case.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bolt11invoice_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_amount_milli_satoshis(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Expiry time, minimum final CLTV expiry delta and timestamp come back as plain Long values
     * with no buffer to release.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_expiry_time(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_invoice_description(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_min_final_cltv_expiry_delta(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_network(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_payee_pub_key(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_payment_hash(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_payment_secret(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_timestamp(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_uniffi_trait_display(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Session handles obey the same rule: one free per handle obtained from a constructor or a
     * clone.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_boltzsession(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_boltzsession(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * This constructor consumes a serialized builder record. The one below takes handles to a
     * network and a client object, and those must still be live for the call.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_boltzsession_from_builder(
        `builder`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_boltzsession_new(
        `network`: Pointer?,
        `client`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_btc_to_lbtc(
        `ptr`: Pointer?,
        `amount`: Long,
        `refundAddress`: Pointer?,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_btc_to_ln(
        `ptr`: Pointer?,
        `lightningPayment`: Pointer?,
        `refundAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_completed_swap_ids(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The lightning payment is a handle to another native object, and it must still be live while
     * the call runs.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_fetch_bolt12_invoice(
        `ptr`: Pointer?,
        `lightningPayment`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_fetch_swaps_info(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The swap id is passed serialized in a buffer. The swap data comes back the same way and is
     * owned by the caller.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_get_swap_data(
        `ptr`: Pointer?,
        `swapId`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Amounts cross as Long. The description and webhook are serialized into buffers, while the
     * claim address travels as a handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_invoice(
        `ptr`: Pointer?,
        `amount`: Long,
        `description`: RustBufferStruct.ByValue,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_is_lockup_unspent(
        `ptr`: Pointer?,
        `data`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    /**
     * The argument order is the same as btc_to_lbtc: the refund address comes before the claim
     * address. Both are Pointer?, so passing them in the wrong order still type-checks.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_lbtc_to_btc(
        `ptr`: Pointer?,
        `amount`: Long,
        `refundAddress`: Pointer?,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_ln_to_btc(
        `ptr`: Pointer?,
        `amount`: Long,
        `description`: RustBufferStruct.ByValue,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_next_index_to_use(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    /**
     * The list of swap ids arrives as one serialized buffer, not as a JVM array, and must be
     * decoded before use.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_pending_swap_ids(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Takes the same arguments in the same order as btc_to_ln: payment handle, refund address
     * handle, then serialized webhook.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_prepare_pay(
        `ptr`: Pointer?,
        `lightningPayment`: Pointer?,
        `refundAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_quote(
        `ptr`: Pointer?,
        `sendAmount`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_quote_receive(
        `ptr`: Pointer?,
        `receiveAmount`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_refresh_swap_info(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Returns Unit, so a failed removal is visible only through the call status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_remove_swap(
        `ptr`: Pointer?,
        `swapId`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * The rescue file comes back as a serialized buffer that the caller owns and must release
     * after reading.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_rescue_file(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The restorable btc_to_lbtc and lbtc_to_btc variants take the claim address before the refund
     * address, the reverse of the swap-creation methods. Both are Pointer?, so swapping them still
     * compiles. The swap list is a handle, and the result is a serialized buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_btc_to_lbtc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        `refundAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_lbtc_to_btc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        `refundAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Reverse variants take only a claim address, with no refund address.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_reverse_btc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_reverse_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The submarine variant takes only a refund address, with no claim address.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_submarine_btc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `refundAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

}
