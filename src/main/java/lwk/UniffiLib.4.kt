package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer

/**
 * Entry points into the native lwk library. Each call that takes a UniffiRustCallStatus reports
 * failure through that status instead of throwing, so callers must check it before trusting the
 * returned value.
 */
internal object UniffiLib : Library {

    /**
     * A RustBufferByValue return carries the result as a serialized buffer that the Kotlin side
     * must decode and then release.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_bolt12_invoice(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Boolean results come back as a Byte: 0 means false and any other value means true.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_is_bolt11(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_is_bolt12(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_uniffi_trait_display(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Clone returns a new handle to the same native object. Every handle, cloned or original, must
     * be passed to the matching free exactly once and never used afterwards.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_invoiceresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_invoiceresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * The advance result is returned as a buffer, not a flag, so the caller decodes it before
     * acting on it.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_advance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * This returns an object handle rather than a buffer, so the result needs its own free. It is
     * the kind of handle that the bolt11 constructor at line 45 accepts.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_bolt11_invoice(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_boltz_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_claim_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Unlike advance, complete_pay reduces the outcome to a single Byte flag.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_complete_pay(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_lockup_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_serialize(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_swap_id(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Issuance follows the same pattern as the other types: a handle with clone and free, plus
     * read-only accessors.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_issuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_issuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_asset(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_asset_satoshi(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_confidential(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_issuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_null(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_reissuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_prev_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_prev_vout(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_token(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_token_satoshi(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_issuancerequest(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_issuancerequest(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * A constructor hands back a fresh handle that the caller owns and must free.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_issuancerequest_new(`satoshiAsset`: Long,`satoshiToken`: Long,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_add_asset_output(`ptr`: Pointer?,`satoshi`: Long,`address`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_add_token_output(`ptr`: Pointer?,`satoshi`: Long,`address`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * The contract and the pinned input are passed as handles to other native objects, not as
     * serialized values.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_contract(`ptr`: Pointer?,`contract`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_pin_input(`ptr`: Pointer?,`input`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_clone_lightningpayment(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lightningpayment(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * This builds a payment from an existing invoice handle. The sibling constructor below parses
     * a string buffer instead.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_lightningpayment_from_bolt11_invoice(`invoice`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_lightningpayment_new(`s`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_bolt11_invoice(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_bolt12_invoice_amount(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_bolt12_offer_has_amount(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_description(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_is_bolt12(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * There are two ways to set a bolt12 amount: directly in satoshis, or through an item count in
     * the next call.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount(`ptr`: Pointer?,`amountSats`: Long,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount_via_items(`ptr`: Pointer?,`items`: Long,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_clone_lockupresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lockupresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_advance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_boltz_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_chain_from(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_chain_to(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_claim_address(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_claim_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_complete(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * A scalar amount is returned directly as a Long, so unlike the buffer-returning getters there
     * is nothing to decode or release.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_expected_amount(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Long
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_is_lockup_unspent(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_lockup_address(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_lockup_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_refund_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_serialize(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_set_lockup_txid(`ptr`: Pointer?,`txid`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_swap_id(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_uri(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_logging(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_logging(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Registers the callback table that native code uses to call back into Kotlin. JNA requires
     * the passed structure to stay strongly referenced for as long as native code may invoke it.
     */
    @JvmStatic external fun uniffi_lwk_fn_init_callback_vtable_logging(`vtable`: UniffiVTableCallbackInterfaceLogging,
    ): Unit
    /**
     * Both the level and the message are passed as serialized buffers.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_logging_log(
        `ptr`: Pointer?,`level`: RustBufferByValue,`message`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_clone_logginglink(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_logginglink(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * A link is built from a logging handle, so a logging object must exist first.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_logginglink_new(`logging`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_lwktestenv(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lwktestenv(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Two constructors exist, and the second also enables the amp2 service queried through
     * amp2_url.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_lwktestenv_new(uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_lwktestenv_new_with_amp2(uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_amp2_url(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_electrum_url(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_esplora_url(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The block count is an Int, while height below is returned as a Long.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_generate(`ptr`: Pointer?,`blocks`: Int,uniffi_out_err: UniffiRustCallStatus, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_genesis_block_hash(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_get_new_address(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_height(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Long
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_issue_asset(`ptr`: Pointer?,`satoshi`: Long,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_network(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_send_to_address(
        `ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,`asset`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Pointer?

}
