// Stand-in for the native `lwk` library: the exported functions of BoltzSession, its responses
// (InvoiceResponse, PreparePayResponse, LockupResponse), QuoteBuilder, SwapList and WebHook.
// The swap service itself is in swaps.rs.
use crate::address::Address;
use crate::buf::{lift_string, lift_with, lower_string, lower_with, opt_hex, opt_u64, strings, Reader};
use crate::callbacks::LoggerHandle;
use crate::chain::Chain;
use crate::clients::Client;
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::lightning::{Bolt11Invoice, LightningPayment, LnKind};
use crate::mnemonic::Mnemonic;
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::payment::BitcoinAddress;
use crate::swapjson::J;
use crate::swaps::*;
use crate::wollet::ForeignStoreLink;
use std::sync::{Arc, Mutex};

/// A swap as seen through one of the three response objects.
pub struct Resp {
    session: Arc<Session>,
    id: String,
}

pub struct QuoteBuilder {
    /// (amount, true if it is the amount sent)
    amount: (u64, bool),
    send: Mutex<Option<i32>>,
    receive: Mutex<Option<i32>>,
}

pub struct SwapList {
    swaps: Vec<Swap>,
}

pub struct WebHook {
    url: String,
    status: Vec<String>,
}

object!(boltzsession, Session);
object!(invoiceresponse, Resp);
object!(preparepayresponse, Resp);
object!(lockupresponse, Resp);
object!(quotebuilder, QuoteBuilder);
object!(swaplist, SwapList);
object!(webhook, WebHook);

type Hook = Option<(String, Vec<String>)>;

fn hook(buf: RustBuffer) -> Res<Hook> {
    let p = lift_with(buf, |r| r.option(|r| r.ptr()))?;
    Ok(p.map(|p| {
        let w = take::<WebHook>(p);
        (w.url.clone(), w.status.clone())
    }))
}

fn resp(session: &Arc<Session>, id: String) -> Ptr {
    into_ptr(Resp { session: session.clone(), id })
}

impl Resp {
    fn swap(&self) -> Res<Swap> {
        self.session.swap(&self.id)
    }
}

fn state_buf(s: PaymentState) -> RustBuffer {
    lower_with(|w| w.i32(s as i32 + 1))
}

// ---- BoltzSession ----

fn session_of(network: &Network, client: &Client, o: SessionOpts) -> Res<Session> {
    let chain: Arc<Chain> = client.chain()?;
    Session::new(network.clone(), chain, o)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_boltzsession_new(network: Ptr, client: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let (network, client) = (take::<Network>(network), take::<Client>(client));
        let o = SessionOpts {
            mnemonic: None, timeout: None, timeout_advance: None, next_index: None, referral_id: None, api_url: None,
            bitcoin_electrum_url: None, random_preimages: false, logger: None, store: None,
        };
        Ok(into_ptr(session_of(&network, &client, o)?))
    })
}

/// BoltzSessionBuilder: network, client, timeout?, mnemonic?, logging?, polling, timeout_advance?,
/// next_index_to_use?, referral_id?, api_url?, bitcoin_electrum_client_url?, random_preimages, store?
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_boltzsession_from_builder(builder: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let v = builder.into_vec();
        let r = &mut Reader::new(&v);
        // Objects in the record are owned here: take each as soon as it is read.
        let network = take::<Network>(r.ptr()?);
        let client = take::<Client>(r.ptr()?);
        let timeout = r.option(|r| r.u64())?;
        let mnemonic = r.option(|r| r.ptr())?.map(|p| take::<Mnemonic>(p).as_ref().clone());
        let logger = r.option(|r| r.ptr())?.map(LoggerHandle::from_ptr);
        let _polling = r.bool()?;
        let timeout_advance = r.option(|r| r.u64())?;
        let next_index = r.option(|r| r.u32())?;
        let referral_id = r.option(|r| r.string())?;
        let api_url = r.option(|r| r.string())?;
        let bitcoin_electrum_url = r.option(|r| r.string())?;
        let random_preimages = r.bool()?;
        let store = r.option(|r| r.ptr())?.map(|p| take::<ForeignStoreLink>(p).store.clone());
        let o = SessionOpts { mnemonic, timeout, timeout_advance, next_index, referral_id, api_url, bitcoin_electrum_url, random_preimages, logger, store };
        Ok(into_ptr(session_of(&network, &client, o)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_invoice(ptr: Ptr, amount: u64, description: RustBuffer, claim_address: Ptr, webhook: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let claim = s.check_liquid(&take::<Address>(claim_address))?;
        let description = lift_with(description, |r| r.option(|r| r.string()))?;
        let id = s.reverse(amount, description, LBTC, claim, hook(webhook)?)?;
        Ok(resp(&s, id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_ln_to_btc(ptr: Ptr, amount: u64, description: RustBuffer, claim_address: Ptr, webhook: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let claim = s.check_btc(&take::<BitcoinAddress>(claim_address))?;
        let description = lift_with(description, |r| r.option(|r| r.string()))?;
        let id = s.reverse(amount, description, BTC, claim, hook(webhook)?)?;
        Ok(resp(&s, id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_prepare_pay(ptr: Ptr, lightning_payment: Ptr, refund_address: Ptr, webhook: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let lp = take::<LightningPayment>(lightning_payment);
        let refund = s.check_liquid(&take::<Address>(refund_address))?;
        let id = s.submarine(&lp, LBTC, refund, hook(webhook)?)?;
        Ok(resp(&s, id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_btc_to_ln(ptr: Ptr, lightning_payment: Ptr, refund_address: Ptr, webhook: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let lp = take::<LightningPayment>(lightning_payment);
        let refund = s.check_btc(&take::<BitcoinAddress>(refund_address))?;
        let id = s.submarine(&lp, BTC, refund, hook(webhook)?)?;
        Ok(resp(&s, id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_lbtc_to_btc(ptr: Ptr, amount: u64, refund_address: Ptr, claim_address: Ptr, webhook: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let refund = s.check_liquid(&take::<Address>(refund_address))?;
        let claim = s.check_btc(&take::<BitcoinAddress>(claim_address))?;
        let id = s.chain_swap(amount, LBTC, BTC, refund, claim, hook(webhook)?)?;
        Ok(resp(&s, id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_btc_to_lbtc(ptr: Ptr, amount: u64, refund_address: Ptr, claim_address: Ptr, webhook: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let refund = s.check_btc(&take::<BitcoinAddress>(refund_address))?;
        let claim = s.check_liquid(&take::<Address>(claim_address))?;
        let id = s.chain_swap(amount, BTC, LBTC, refund, claim, hook(webhook)?)?;
        Ok(resp(&s, id))
    })
}

fn ids_where(s: &Session, f: impl Fn(&Swap) -> bool) -> Vec<String> {
    let svc = service();
    s.ids().into_iter().filter(|id| svc.swaps.get(id).map_or(false, &f)).collect()
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_pending_swap_ids(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(strings(&ids_where(&take::<Session>(ptr), |s| !s.is_finished()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_completed_swap_ids(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(strings(&ids_where(&take::<Session>(ptr), |s| s.is_finished()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_fetch_bolt12_invoice(ptr: Ptr, lightning_payment: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let _s = take::<Session>(ptr);
        let b = fetch_bolt12(&take::<LightningPayment>(lightning_payment))?;
        Ok(into_ptr(LightningPayment::new(LnKind::Bolt12(b))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_fetch_swaps_info(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Session>(ptr).swaps_info())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_get_swap_data(ptr: Ptr, swap_id: RustBuffer, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Session>(ptr).swap(lift_string(swap_id).trim())?.serialize())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_is_lockup_unspent(ptr: Ptr, data: RustBuffer, status: *mut RustCallStatus) -> i8 {
    call(status, || {
        let s = take::<Session>(ptr);
        let sw = Swap::parse(&lift_string(data))?;
        let lock = sw.lock()?.clone();
        let svc = service();
        Ok(s.lock_unspent(&lock, &svc)? as i8)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_next_index_to_use(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<Session>(ptr).next_index()))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_set_next_index_to_use(ptr: Ptr, next_index_to_use: u32, status: *mut RustCallStatus) {
    call(status, || Ok(take::<Session>(ptr).set_next_index(next_index_to_use)))
}

fn quote(amount: (u64, bool)) -> Ptr {
    into_ptr(QuoteBuilder { amount, send: Mutex::new(None), receive: Mutex::new(None) })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_quote(ptr: Ptr, send_amount: u64, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let _s = take::<Session>(ptr);
        Ok(quote((send_amount, true)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_quote_receive(ptr: Ptr, receive_amount: u64, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let _s = take::<Session>(ptr);
        Ok(quote((receive_amount, false)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_refresh_swap_info(ptr: Ptr, status: *mut RustCallStatus) {
    call(status, || take::<Session>(ptr).refresh())
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_remove_swap(ptr: Ptr, swap_id: RustBuffer, status: *mut RustCallStatus) {
    call(status, || take::<Session>(ptr).remove(lift_string(swap_id).trim()))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_rescue_file(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Session>(ptr).rescue_file())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_swap_restore(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(SwapList { swaps: take::<Session>(ptr).swaps_of_owner() })))
}

/// Serialized data of the unfinished swaps of the list from `from` to `to`, with the addresses given.
fn restorable(list: Ptr, from: &str, to: &str, claim: Option<String>, refund: Option<String>) -> RustBuffer {
    let list = take::<SwapList>(list);
    let data = list.swaps.iter().filter(|s| s.from == from && s.to == to && !s.is_finished()).map(|s| {
        let mut s = s.clone();
        s.claim_address = claim.clone().or(s.claim_address);
        s.refund_address = refund.clone().or(s.refund_address);
        s.serialize()
    });
    strings(&data.collect::<Vec<_>>())
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restorable_reverse_swaps(ptr: Ptr, swap_list: Ptr, claim_address: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Session>(ptr);
        let claim = s.check_liquid(&take::<Address>(claim_address))?;
        Ok(restorable(swap_list, LN, LBTC, Some(claim), None))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restorable_reverse_btc_swaps(ptr: Ptr, swap_list: Ptr, claim_address: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Session>(ptr);
        let claim = s.check_btc(&take::<BitcoinAddress>(claim_address))?;
        Ok(restorable(swap_list, LN, BTC, Some(claim), None))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restorable_submarine_swaps(ptr: Ptr, swap_list: Ptr, refund_address: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Session>(ptr);
        let refund = s.check_liquid(&take::<Address>(refund_address))?;
        Ok(restorable(swap_list, LBTC, LN, None, Some(refund)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restorable_submarine_btc_swaps(ptr: Ptr, swap_list: Ptr, refund_address: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Session>(ptr);
        let refund = s.check_btc(&take::<BitcoinAddress>(refund_address))?;
        Ok(restorable(swap_list, BTC, LN, None, Some(refund)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restorable_btc_to_lbtc_swaps(ptr: Ptr, swap_list: Ptr, claim_address: Ptr, refund_address: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Session>(ptr);
        let claim = s.check_liquid(&take::<Address>(claim_address))?;
        let refund = s.check_btc(&take::<BitcoinAddress>(refund_address))?;
        Ok(restorable(swap_list, BTC, LBTC, Some(claim), Some(refund)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restorable_lbtc_to_btc_swaps(ptr: Ptr, swap_list: Ptr, claim_address: Ptr, refund_address: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Session>(ptr);
        let claim = s.check_btc(&take::<BitcoinAddress>(claim_address))?;
        let refund = s.check_liquid(&take::<Address>(refund_address))?;
        Ok(restorable(swap_list, LBTC, BTC, Some(claim), Some(refund)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restore_invoice(ptr: Ptr, data: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let id = s.restore(&lift_string(data), "reverse")?;
        Ok(resp(&s, id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restore_prepare_pay(ptr: Ptr, data: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let id = s.restore(&lift_string(data), "submarine")?;
        Ok(resp(&s, id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_boltzsession_restore_lockup(ptr: Ptr, data: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Session>(ptr);
        let id = s.restore(&lift_string(data), "chain")?;
        Ok(resp(&s, id))
    })
}

// ---- the three responses (same methods where they share a name) ----

fn r_swap_id(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<Resp>(ptr).id)))
}

fn r_advance(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || { let r = take::<Resp>(ptr); Ok(state_buf(r.session.advance(&r.id)?)) })
}

fn r_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_u64(Some(take::<Resp>(ptr).swap()?.fee()))))
}

fn r_boltz_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_u64(Some(take::<Resp>(ptr).swap()?.boltz_fee))))
}

fn r_lockup_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_hex(take::<Resp>(ptr).swap()?.lock()?.txid)))
}

fn r_serialize(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Resp>(ptr).swap()?.serialize())))
}

fn r_complete(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || { let r = take::<Resp>(ptr); Ok(r.session.complete(&r.id)? as i8) })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_swap_id(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_swap_id(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_advance(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_advance(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_fee(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_boltz_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_boltz_fee(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_lockup_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_lockup_txid(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_serialize(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_serialize(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_swap_id(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_swap_id(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_advance(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_advance(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_fee(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_boltz_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_boltz_fee(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_lockup_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_lockup_txid(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_serialize(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_serialize(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_swap_id(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_swap_id(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_advance(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_advance(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_fee(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_boltz_fee(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_boltz_fee(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_lockup_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_lockup_txid(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_serialize(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer { r_serialize(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_bolt11_invoice(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let sw = take::<Resp>(ptr).swap()?;
        Ok(into_ptr(Bolt11Invoice::parse(sw.invoice.as_deref().unwrap_or_default())?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_claim_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_hex(take::<Resp>(ptr).swap()?.claim_txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoiceresponse_complete_pay(ptr: Ptr, status: *mut RustCallStatus) -> i8 { r_complete(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_complete_pay(ptr: Ptr, status: *mut RustCallStatus) -> i8 { r_complete(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_complete(ptr: Ptr, status: *mut RustCallStatus) -> i8 { r_complete(ptr, status) }

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_lockup_address(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<Resp>(ptr).swap()?.lock()?.address)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_lockup_address(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<Resp>(ptr).swap()?.lock()?.address)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_refund_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_hex(take::<Resp>(ptr).swap()?.refund_txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_refund_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_hex(take::<Resp>(ptr).swap()?.refund_txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_set_lockup_txid(ptr: Ptr, txid: RustBuffer, status: *mut RustCallStatus) {
    call(status, || { let r = take::<Resp>(ptr); r.session.set_lockup_txid(&r.id, &lift_string(txid)) })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_set_lockup_txid(ptr: Ptr, txid: RustBuffer, status: *mut RustCallStatus) {
    call(status, || { let r = take::<Resp>(ptr); r.session.set_lockup_txid(&r.id, &lift_string(txid)) })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_uri(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || { let r = take::<Resp>(ptr); Ok(lower_string(r.swap()?.uri(&r.session.network)?)) })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_uri(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let r = take::<Resp>(ptr);
        let uri = r.swap()?.uri(&r.session.network)?;
        Ok(lower_with(|w| w.option(Some(uri), |w, u| w.string(&u))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_uri_address(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let sw = take::<Resp>(ptr).swap()?;
        let lock = sw.lock()?;
        if lock.chain != LBTC {
            return Err(LwkError::generic(format!("the lockup address {} is a Bitcoin address", lock.address)));
        }
        Ok(into_ptr(Address::parse(&lock.address)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_preparepayresponse_uri_amount(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<Resp>(ptr).swap()?.amount))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_expected_amount(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<Resp>(ptr).swap()?.amount))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_chain_from(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Resp>(ptr).swap()?.from)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_chain_to(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Resp>(ptr).swap()?.to)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_claim_address(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Resp>(ptr).swap()?.claim_address.unwrap_or_default())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_claim_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_hex(take::<Resp>(ptr).swap()?.claim_txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lockupresponse_is_lockup_unspent(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || {
        let r = take::<Resp>(ptr);
        let lock = r.swap()?.lock()?.clone();
        let svc = service();
        Ok(r.session.lock_unspent(&lock, &svc)? as i8)
    })
}

// ---- QuoteBuilder ----

fn swap_asset(buf: RustBuffer) -> Res<i32> {
    let t = lift_with(buf, |r| r.i32())?;
    if !(1..=3).contains(&t) {
        return Err(LwkError::generic(format!("invalid SwapAsset {t}")));
    }
    Ok(t)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_quotebuilder_send(ptr: Ptr, asset: RustBuffer, status: *mut RustCallStatus) {
    call(status, || Ok(*take::<QuoteBuilder>(ptr).send.lock().unwrap() = Some(swap_asset(asset)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_quotebuilder_receive(ptr: Ptr, asset: RustBuffer, status: *mut RustCallStatus) {
    call(status, || Ok(*take::<QuoteBuilder>(ptr).receive.lock().unwrap() = Some(swap_asset(asset)?)))
}

/// Quote: send_amount, receive_amount, network_fee, boltz_fee, min, max.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_quotebuilder_build(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let q = take::<QuoteBuilder>(ptr);
        let names = ["", "Lightning", "Onchain", "Liquid"];
        let (send, receive) = (*q.send.lock().unwrap(), *q.receive.lock().unwrap());
        let (Some(send), Some(receive)) = (send, receive) else {
            return Err(LwkError::generic("a quote needs both the asset sent and the asset received"));
        };
        if send == receive || (send != 3 && receive != 3 && (send, receive) != (1, 2) && (send, receive) != (2, 1)) {
            return Err(LwkError::generic(format!("no swap from {} to {}", names[send as usize], names[receive as usize])));
        }
        let t = if q.amount.1 { terms_send(q.amount.0)? } else { terms_receive(q.amount.0)? };
        Ok(lower_with(|w| {
            for v in [t.send, t.receive, t.network_fee, t.boltz_fee, MIN_AMOUNT, MAX_AMOUNT] {
                w.u64(v);
            }
        }))
    })
}

// ---- SwapList and WebHook ----

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_swaplist_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(J::Arr(take::<SwapList>(ptr).swaps.iter().map(Swap::to_json).collect()).to_string())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_webhook_new(url: RustBuffer, status_list: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let url = lift_string(url);
        let list = lift_with(status_list, |r| r.seq(|r| r.string()))?;
        let rest = url.strip_prefix("https://").or_else(|| url.strip_prefix("http://"));
        if rest.map_or(true, |r| r.is_empty() || r.starts_with('/') || r.contains(' ')) {
            return Err(LwkError::generic(format!("invalid webhook URL {url:?}")));
        }
        Ok(into_ptr(WebHook { url, status: list }))
    })
}
