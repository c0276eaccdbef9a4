// Stand-in for the native `lwk` library: payment destinations read from text. Payment tells the
// kind of a Liquid address, liquidnetwork:/liquidtestnet: URI, bitcoin: URI (BIP21 with an
// address, BIP321 without), Bitcoin address, BOLT11 invoice, BOLT12 offer, LNURL or BIP353 name;
// Bip21, Bip321 and BitcoinAddress are their parts. There is no network: LNURL and BIP353 names at
// a loopback host are answered by the stand-in's own service below, other names do not resolve.
use crate::address::Address;
use crate::buf::{lift_string, lift_with, lower_string, lower_with, Reader, Writer};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::keys::base58check_decode;
use crate::lightning::{msg_of, strip_prefix_ci, Bolt11Invoice, Bolt12, LightningPayment, LnKind};
use crate::obj::{into_ptr, take, Ptr};
use crate::paycodec::*;
use crate::sha256::{hex_encode, sha256};
use std::sync::Arc;

fn err<T>(msg: impl Into<String>) -> Res<T> {
    Err(LwkError::generic(msg))
}

// ---------------------------------------------------------------------------------------------
// Bitcoin addresses

#[derive(Clone, Debug, PartialEq)]
pub struct BitcoinAddress {
    /// "bitcoin", "testnet" (also signet) or "regtest".
    pub network: String,
    pub script: Vec<u8>,
    /// The address text (bech32 lowercase).
    pub text: String,
}

impl BitcoinAddress {
    pub fn parse(s: &str) -> Res<BitcoinAddress> {
        let s = s.trim();
        let bad = |why: String| LwkError::generic(format!("invalid Bitcoin address {s:?}: {why}"));
        let lower = s.to_ascii_lowercase();
        let hrp = lower.rfind('1').map(|p| &lower[..p]);
        if let Some(network) = match hrp {
            Some("bc") => Some("bitcoin"),
            Some("tb") => Some("testnet"),
            Some("bcrt") => Some("regtest"),
            _ => None,
        } {
            if s.len() > 90 {
                return Err(bad("too long".into()));
            }
            let (_, data, konst) = bech32_decode(s).map_err(|e| bad(msg_of(&e)))?;
            let ver = *data.first().ok_or_else(|| bad("no witness version".into()))?;
            let prog = convert_bits(&data[1..], 5, 8, false).map_err(|e| bad(msg_of(&e)))?;
            if ver > 16 || (ver == 0) != (konst == BECH32) {
                return Err(bad("wrong witness version or checksum variant".into()));
            }
            if !(2..=40).contains(&prog.len()) || ver == 0 && prog.len() != 20 && prog.len() != 32 {
                return Err(bad(format!("witness program of {} bytes", prog.len())));
            }
            let mut script = vec![if ver == 0 { 0 } else { 0x50 + ver }, prog.len() as u8];
            script.extend(prog);
            return Ok(BitcoinAddress { network: network.into(), script, text: lower });
        }
        let d = base58check_decode(s).map_err(|e| bad(msg_of(&e)))?;
        if d.len() != 21 {
            return Err(bad(format!("payload of {} bytes", d.len())));
        }
        let h = &d[1..];
        let (network, script) = match d[0] {
            0x00 => ("bitcoin", [&[0x76, 0xa9, 0x14][..], h, &[0x88, 0xac]].concat()),
            0x05 => ("bitcoin", [&[0xa9, 0x14][..], h, &[0x87]].concat()),
            0x6f => ("testnet", [&[0x76, 0xa9, 0x14][..], h, &[0x88, 0xac]].concat()),
            0xc4 => ("testnet", [&[0xa9, 0x14][..], h, &[0x87]].concat()),
            v => return Err(bad(format!("unknown version byte {v}"))),
        };
        Ok(BitcoinAddress { network: network.into(), script, text: s.to_string() })
    }

    pub fn is_mainnet(&self) -> bool {
        self.network == "bitcoin"
    }
}

object!(bitcoinaddress, BitcoinAddress);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bitcoinaddress_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(BitcoinAddress::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bitcoinaddress_is_mainnet(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<BitcoinAddress>(ptr).is_mainnet() as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bitcoinaddress_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<BitcoinAddress>(ptr).text)))
}

// ---------------------------------------------------------------------------------------------
// URIs

/// Splits "scheme:path?k=v&..." into the path and the percent-decoded parameters (keys lowercase).
fn uri_parts(s: &str, scheme: &str) -> Res<(String, Vec<(String, String)>)> {
    let rest = strip_prefix_ci(s, scheme).ok_or_else(|| LwkError::generic(format!("not a {scheme} URI")))?;
    let (path, query) = rest.split_once('?').unwrap_or((rest, ""));
    let mut params = Vec::new();
    for kv in query.split('&').filter(|kv| !kv.is_empty()) {
        let (k, v) = kv.split_once('=').ok_or_else(|| LwkError::generic(format!("URI parameter without value: {kv:?}")))?;
        let k = k.to_ascii_lowercase();
        if params.iter().any(|(x, _): &(String, String)| *x == k) {
            return err(format!("URI parameter {k:?} given twice"));
        }
        params.push((k, percent_decode(v)?));
    }
    Ok((percent_decode(path)?, params))
}

fn param(params: &[(String, String)], key: &str) -> Option<String> {
    params.iter().find(|(k, _)| k == key).map(|(_, v)| v.clone())
}

/// A bitcoin: URI; `address` is None only for a BIP321 URI carrying other instructions.
#[derive(Clone, Debug, PartialEq)]
pub struct BitcoinUri {
    pub text: String,
    pub address: Option<BitcoinAddress>,
    pub amount: Option<u64>,
    pub label: Option<String>,
    pub message: Option<String>,
    pub lightning: Option<String>,
    pub offer: Option<String>,
    pub payjoin: Option<String>,
    pub payjoin_output_substitution: bool,
    pub silent_payment_address: Option<String>,
    pub ark: Option<String>,
}

impl BitcoinUri {
    pub fn parse(s: &str) -> Res<BitcoinUri> {
        let s = s.trim();
        let (path, params) = uri_parts(s, "bitcoin:")?;
        const KNOWN: &[&str] = &["amount", "label", "message", "lightning", "lno", "pj", "pjos", "sp", "ark"];
        if let Some((k, _)) = params.iter().find(|(k, _)| k.starts_with("req-") && !KNOWN.contains(&&k[4..])) {
            return err(format!("unsupported required URI parameter {k:?}"));
        }
        let p = |k: &str| param(&params, k).or_else(|| param(&params, &format!("req-{k}")));
        let address = if path.is_empty() { None } else { Some(BitcoinAddress::parse(&path)?) };
        let lightning = p("lightning");
        if let Some(l) = &lightning {
            LightningPayment::parse(l).map_err(|e| LwkError::generic(format!("invalid lightning parameter: {}", msg_of(&e))))?;
        }
        let offer = p("lno");
        if let Some(o) = &offer {
            Bolt12::parse(o).map_err(|e| LwkError::generic(format!("invalid lno parameter: {}", msg_of(&e))))?;
        }
        let uri = BitcoinUri {
            text: s.to_string(),
            amount: p("amount").map(|a| btc_to_sats(&a)).transpose()?,
            label: p("label"),
            message: p("message"),
            payjoin: p("pj"),
            payjoin_output_substitution: p("pjos").as_deref() != Some("0"),
            silent_payment_address: p("sp"),
            ark: p("ark"),
            address, lightning, offer,
        };
        if uri.address.is_none() && uri.lightning.is_none() && uri.offer.is_none() && uri.silent_payment_address.is_none() && uri.ark.is_none() {
            return err(format!("bitcoin URI without any payment instruction: {s:?}"));
        }
        Ok(uri)
    }
}

/// BIP21: a bitcoin: URI with an address.
#[derive(Debug)]
pub struct Bip21(pub BitcoinUri);
/// BIP321: any bitcoin: URI (the address may be missing).
#[derive(Debug)]
pub struct Bip321(pub BitcoinUri);

impl Bip21 {
    pub fn parse(s: &str) -> Res<Bip21> {
        let u = BitcoinUri::parse(s)?;
        if u.address.is_none() {
            return err(format!("BIP21 URI without an address: {s:?}"));
        }
        Ok(Bip21(u))
    }
}

object!(bip21, Bip21);
object!(bip321, Bip321);

fn opt_string(v: &Option<String>) -> RustBuffer {
    lower_with(|w| w.option(v.as_deref(), |w, s| w.string(s)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bip21_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Bip21::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bip321_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Bip321(BitcoinUri::parse(&lift_string(s))?))))
}

/// liquidnetwork: (mainnet) / liquidtestnet: (testnet and regtest) URI.
#[derive(Clone, Debug, PartialEq)]
pub struct LiquidBip21 {
    pub address: Address,
    /// Asset id hex; the network's policy asset when the URI names none.
    pub asset: String,
    pub satoshi: Option<u64>,
}

impl LiquidBip21 {
    pub fn parse(s: &str) -> Res<LiquidBip21> {
        let s = s.trim();
        let (scheme, mainnet) = if strip_prefix_ci(s, "liquidnetwork:").is_some() {
            ("liquidnetwork:", true)
        } else {
            ("liquidtestnet:", false)
        };
        let (path, params) = uri_parts(s, scheme)?;
        let address = Address::parse(&path)?;
        if address.network.is_mainnet() != mainnet {
            return err(format!("address {path:?} is not for {}", &scheme[..scheme.len() - 1]));
        }
        let asset = match param(&params, "assetid") {
            Some(a) => {
                crate::network::hash_from_hex(&a)?;
                a.to_ascii_lowercase()
            }
            None if param(&params, "amount").is_some() => return err("liquid URI with an amount needs an assetid"),
            None => hex_encode(&address.network.policy_asset),
        };
        let satoshi = param(&params, "amount").map(|a| btc_to_sats(&a)).transpose()?;
        if let Some((k, _)) = params.iter().find(|(k, _)| k.starts_with("req-")) {
            return err(format!("unsupported required URI parameter {k:?}"));
        }
        Ok(LiquidBip21 { address, asset, satoshi })
    }

    pub fn write(&self, w: &mut Writer) {
        w.ptr(into_ptr(self.address.clone()));
        w.string(&self.asset);
        w.option(self.satoshi, |w, a| w.u64(a));
    }
}

// ---------------------------------------------------------------------------------------------
// LNURL-pay and BIP353 service

#[derive(Clone, Debug, PartialEq)]
pub struct LnUrlPayResponse {
    pub callback: String,
    pub min_sendable: u64,
    pub max_sendable: u64,
    pub metadata: String,
}

impl LnUrlPayResponse {
    pub fn read(r: &mut Reader) -> Res<LnUrlPayResponse> {
        Ok(LnUrlPayResponse { callback: r.string()?, min_sendable: r.u64()?, max_sendable: r.u64()?, metadata: r.string()? })
    }

    pub fn write(&self, w: &mut Writer) {
        w.string(&self.callback);
        w.u64(self.min_sendable);
        w.u64(self.max_sendable);
        w.string(&self.metadata);
    }
}

/// Issues the invoice text for an amount in msat (the LNURL callback's answer).
pub type InvoiceIssuer = Arc<dyn Fn(u64) -> Res<String> + Send + Sync>;

/// The pay request of the stand-in's own LNURL service for `url`, when its host is loopback:
/// invoices come from the stand-in's node, for any amount in range.
fn local_lnurl(url: &str) -> Option<(LnUrlPayResponse, InvoiceIssuer)> {
    let host = url.split("://").nth(1)?.split('/').next()?;
    if !crate::swaps::is_loopback(host) {
        return None;
    }
    let metadata = format!("[[\"text/plain\",\"Payment to {url}\"]]");
    let info = LnUrlPayResponse { callback: format!("{url}/callback"), min_sendable: 1_000, max_sendable: 100_000_000_000, metadata };
    let callback = info.callback.clone();
    let issue: InvoiceIssuer = Arc::new(move |msat| {
        let hash = crate::mnemonic::random_bytes();
        Ok(Bolt11Invoice::build(Some(msat), hash, &callback, 3600, "regtest", crate::swaps::service_node_key())?.text)
    });
    Some((info, issue))
}

/// The https URL an LNURL text, lnurlp:// URL or lightning address stands for.
pub fn lnurl_url(s: &str) -> Res<String> {
    if let Some(rest) = strip_prefix_ci(s, "lnurlp://") {
        let host = rest.split('/').next().unwrap_or("");
        let scheme = if host.ends_with(".onion") { "http" } else { "https" };
        return Ok(format!("{scheme}://{rest}"));
    }
    if let Some((user, domain)) = split_name(s) {
        return Ok(format!("https://{domain}/.well-known/lnurlp/{user}"));
    }
    let (hrp, data, konst) = bech32_decode(s)?;
    if hrp != "lnurl" || konst != BECH32 {
        return err(format!("not an LNURL: {s:?}"));
    }
    String::from_utf8(convert_bits(&data, 5, 8, false)?).map_err(|_| LwkError::generic("LNURL is not UTF-8 text"))
}

/// "user@domain" (lowercased) if `s` has that form.
fn split_name(s: &str) -> Option<(String, String)> {
    let (user, domain) = s.split_once('@')?;
    let user_ok = !user.is_empty() && user.bytes().all(|c| c.is_ascii_alphanumeric() || b"._-+".contains(&c));
    let domain_ok = domain.contains('.')
        && domain.split('.').all(|l| !l.is_empty() && !l.starts_with('-') && l.bytes().all(|c| c.is_ascii_alphanumeric() || c == b'-'));
    (user_ok && domain_ok).then(|| (user.to_ascii_lowercase(), domain.to_ascii_lowercase()))
}

// ---------------------------------------------------------------------------------------------
// Payment

#[derive(Clone, Debug)]
pub enum Payment {
    BitcoinAddress(BitcoinAddress),
    LiquidAddress(Address),
    LightningInvoice(Bolt11Invoice),
    LightningOffer(Bolt12),
    /// The LNURL as written (lnurl1..., lnurlp://...).
    LnUrl(String),
    /// "user@domain"; `prefixed` when written with ₿ (then it is not a lightning address).
    Bip353 { name: String, prefixed: bool },
    Bip21(Arc<Bip21>),
    Bip321(Arc<Bip321>),
    LiquidBip21(LiquidBip21),
}

impl Payment {
    pub fn parse(text: &str) -> Res<Payment> {
        let s = text.trim();
        if s.is_empty() {
            return err("empty payment text");
        }
        let lower = s.to_ascii_lowercase();
        if lower.starts_with("liquidnetwork:") || lower.starts_with("liquidtestnet:") {
            return Ok(Payment::LiquidBip21(LiquidBip21::parse(s)?));
        }
        if lower.starts_with("bitcoin:") {
            let u = BitcoinUri::parse(s)?;
            return Ok(if u.address.is_some() { Payment::Bip21(Arc::new(Bip21(u))) } else { Payment::Bip321(Arc::new(Bip321(u))) });
        }
        let bare = strip_prefix_ci(s, "lightning:").unwrap_or(s);
        let bare_lower = bare.to_ascii_lowercase();
        if bare_lower.starts_with("lnurl1") || lower.starts_with("lnurlp://") {
            lnurl_url(bare)?;
            return Ok(Payment::LnUrl(if lower.starts_with("lnurlp://") { bare.to_string() } else { bare_lower }));
        }
        if bare_lower.starts_with("lno1") {
            return Ok(Payment::LightningOffer(Bolt12::parse(bare)?));
        }
        if bare_lower.starts_with("lnbc") || bare_lower.starts_with("lntb") {
            return Ok(Payment::LightningInvoice(Bolt11Invoice::parse(bare)?));
        }
        let (name, prefixed) = match s.strip_prefix('₿') {
            Some(n) => (n, true),
            None => (s, false),
        };
        if name.contains('@') {
            let (user, domain) = split_name(name).ok_or_else(|| LwkError::generic(format!("invalid BIP353 name {s:?}")))?;
            return Ok(Payment::Bip353 { name: format!("{user}@{domain}"), prefixed });
        }
        let liquid = match Address::parse(s) {
            Ok(a) => return Ok(Payment::LiquidAddress(a)),
            Err(e) => e,
        };
        match BitcoinAddress::parse(s) {
            Ok(a) => Ok(Payment::BitcoinAddress(a)),
            Err(btc) => err(format!("unrecognized payment {s:?} ({}; {})", msg_of(&liquid), msg_of(&btc))),
        }
    }

    /// Tag of the PaymentKind enum (order of PaymentKind.kt).
    pub fn kind(&self) -> i32 {
        match self {
            Payment::BitcoinAddress(_) => 1,
            Payment::LiquidAddress(_) => 2,
            Payment::LightningInvoice(_) => 3,
            Payment::LightningOffer(_) => 4,
            Payment::LnUrl(_) => 5,
            Payment::Bip353 { .. } => 6,
            Payment::Bip21(_) => 7,
            Payment::Bip321(_) => 8,
            Payment::LiquidBip21(_) => 9,
        }
    }

    /// The https URL of the LNURL-pay endpoint: an LNURL, or a name read as a lightning address.
    fn lnurl_endpoint(&self) -> Res<String> {
        match self {
            Payment::LnUrl(t) => lnurl_url(t),
            Payment::Bip353 { name, prefixed: false } => lnurl_url(name),
            _ => err("not an LNURL or lightning address"),
        }
    }

    pub fn resolve_lnurl_info(&self) -> Res<LnUrlPayResponse> {
        let url = self.lnurl_endpoint()?;
        let (info, _) = local_lnurl(&url).ok_or_else(|| LwkError::generic(format!("LNURL request to {url} failed: no such service")))?;
        Ok(info)
    }

    /// Asks the callback of `info` for an invoice of `amount_sats` and checks it (LUD-06).
    pub fn fetch_lnurl_invoice(&self, info: &LnUrlPayResponse, amount_sats: u64) -> Res<Payment> {
        self.lnurl_endpoint()?;
        let msat = amount_sats.checked_mul(1000).ok_or_else(|| LwkError::generic("amount too large"))?;
        if msat < info.min_sendable || msat > info.max_sendable {
            return err(format!("amount {msat} msat outside the sendable range {}..={} msat", info.min_sendable, info.max_sendable));
        }
        let issue = {
            let found = info.callback.strip_suffix("/callback").and_then(local_lnurl).filter(|(i, _)| i.callback == info.callback);
            found.map(|(_, f)| f).ok_or_else(|| LwkError::generic(format!("LNURL callback {} failed: no such service", info.callback)))?
        };
        let inv = Bolt11Invoice::parse(&issue(msat)?)?;
        if inv.amount_msat != Some(msat) {
            return err("the LNURL service answered an invoice for another amount");
        }
        if inv.description_hash.is_some() && inv.description_hash != Some(sha256(info.metadata.as_bytes())) {
            return err("the LNURL service answered an invoice for other metadata");
        }
        Ok(Payment::LightningInvoice(inv))
    }

    pub fn resolve_bip353(&self) -> Res<Payment> {
        let Payment::Bip353 { name, .. } = self else { return err("not a BIP353 name") };
        let local = name.split_once('@').is_some_and(|(_, domain)| crate::swaps::is_loopback(domain));
        let instructions = local.then(|| format!("bitcoin:?lno={}", Bolt12::offer(name, None, crate::swaps::service_node_key(), None)));
        let instructions = instructions.ok_or_else(|| LwkError::generic(format!("BIP353 name {name} does not resolve")))?;
        let p = Payment::parse(&instructions)?;
        if matches!(p, Payment::Bip353 { .. } | Payment::LnUrl(_)) {
            return err(format!("BIP353 name {name} resolves to another name"));
        }
        Ok(p)
    }
}

object!(payment, Payment);

fn opt_ptr<T>(w: &mut Writer, v: Option<T>) {
    w.option(v, |w, x| w.ptr(into_ptr(x)));
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_payment_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Payment::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_kind(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_with(|w| w.i32(take::<Payment>(ptr).kind()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_bip21(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let b = match &*take::<Payment>(ptr) {
            Payment::Bip21(b) => Some(b.clone()),
            _ => None,
        };
        Ok(lower_with(|w| w.option(b, |w, b| w.ptr(crate::obj::arc_into_ptr(b)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_bip321(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let b = match &*take::<Payment>(ptr) {
            Payment::Bip321(b) => Some(b.clone()),
            _ => None,
        };
        Ok(lower_with(|w| w.option(b, |w, b| w.ptr(crate::obj::arc_into_ptr(b)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_bip353(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let n = match &*take::<Payment>(ptr) {
            Payment::Bip353 { name, .. } => Some(name.clone()),
            _ => None,
        };
        Ok(opt_string(&n))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_bitcoin_address(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let a = match &*take::<Payment>(ptr) {
            Payment::BitcoinAddress(a) => Some(a.clone()),
            _ => None,
        };
        Ok(lower_with(|w| opt_ptr(w, a)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_lightning_invoice(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = match &*take::<Payment>(ptr) {
            Payment::LightningInvoice(i) => Some(i.clone()),
            _ => None,
        };
        Ok(lower_with(|w| opt_ptr(w, i)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_lightning_offer(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = match &*take::<Payment>(ptr) {
            Payment::LightningOffer(o) => Some(o.text.clone()),
            _ => None,
        };
        Ok(opt_string(&o))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_lightning_payment(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let l = match &*take::<Payment>(ptr) {
            Payment::LightningInvoice(i) => Some(LightningPayment::new(LnKind::Bolt11(i.clone()))),
            Payment::LightningOffer(o) => Some(LightningPayment::new(LnKind::Bolt12(o.clone()))),
            _ => None,
        };
        Ok(lower_with(|w| opt_ptr(w, l)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_liquid_address(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let a = match &*take::<Payment>(ptr) {
            Payment::LiquidAddress(a) => Some(a.clone()),
            _ => None,
        };
        Ok(lower_with(|w| opt_ptr(w, a)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_liquid_bip21(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let b = match &*take::<Payment>(ptr) {
            Payment::LiquidBip21(b) => Some(b.clone()),
            _ => None,
        };
        Ok(lower_with(|w| w.option(b, |w, b| b.write(w))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_lnurl(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let l = match &*take::<Payment>(ptr) {
            Payment::LnUrl(l) => Some(l.clone()),
            _ => None,
        };
        Ok(opt_string(&l))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_resolve_lnurl_info(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let info = take::<Payment>(ptr).resolve_lnurl_info()?;
        Ok(lower_with(|w| info.write(w)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_fetch_lnurl_invoice(ptr: Ptr, info: RustBuffer, amount_sats: u64, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let info = lift_with(info, LnUrlPayResponse::read)?;
        Ok(into_ptr(take::<Payment>(ptr).fetch_lnurl_invoice(&info, amount_sats)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_payment_resolve_bip353(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Payment>(ptr).resolve_bip353()?)))
}
