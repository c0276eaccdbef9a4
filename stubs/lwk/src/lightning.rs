// Stand-in for the native `lwk` library: lightning payment requests. BOLT11 invoices (decoded
// from and encoded to their bech32 text), BOLT12 offers ("lno1...") and BOLT12 invoices ("lni1...")
// as TLV streams, and the objects Bolt11Invoice, LightningPayment and Invoice.
//
// No curve arithmetic: the 65-byte BOLT11 signature this crate writes is payee pubkey (33 bytes) ||
// sha256(payee || sighash) (32 bytes), sighash = sha256(hrp || data bytes) as BOLT11 defines it. The
// payee of an invoice is its `n` field, else the key in such a signature when it checks out; the
// payee of any other invoice without `n` (a real ECDSA signature) is unknown here.
use crate::buf::{lift_string, lower_string, lower_with};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::obj::{into_ptr, take, Ptr};
use crate::paycodec::*;
use crate::sha256::{hex_encode, sha256};
use std::sync::Mutex;

pub type Hash = [u8; 32];

fn err<T>(msg: impl Into<String>) -> Res<T> {
    Err(LwkError::generic(msg))
}

pub fn now_secs() -> u64 {
    std::time::SystemTime::now().duration_since(std::time::UNIX_EPOCH).map(|d| d.as_secs()).unwrap_or(0)
}

// ---------------------------------------------------------------------------------------------
// BOLT11

/// Currency prefix of the human-readable part → network name, and back.
const CURRENCIES: &[(&str, &str)] = &[("bcrt", "regtest"), ("bc", "bitcoin"), ("tbs", "signet"), ("tb", "testnet")];

#[derive(Clone, Debug, PartialEq)]
pub struct Bolt11Invoice {
    /// "bitcoin", "testnet", "signet" or "regtest".
    pub network: String,
    pub amount_msat: Option<u64>,
    pub timestamp: u64,
    pub payment_hash: Hash,
    pub payment_secret: Hash,
    /// Field `d`; empty when the invoice commits to a description hash (`h`) instead.
    pub description: String,
    pub description_hash: Option<Hash>,
    /// Seconds after `timestamp` (field `x`, default 3600).
    pub expiry: u64,
    /// Field `c`, default 18.
    pub min_final_cltv_expiry_delta: u64,
    pub payee: Option<[u8; 33]>,
    /// The invoice text, lowercase.
    pub text: String,
}

fn amount_hrp(msat: u64) -> String {
    match msat {
        m if m % 100_000_000_000 == 0 => format!("{}", m / 100_000_000_000),
        m if m % 100_000_000 == 0 => format!("{}m", m / 100_000_000),
        m if m % 100_000 == 0 => format!("{}u", m / 100_000),
        m if m % 100 == 0 => format!("{}n", m / 100),
        m => format!("{}p", m * 10),
    }
}

fn parse_amount(s: &str) -> Res<u64> {
    let (digits, mult) = match s.as_bytes().last() {
        Some(c) if c.is_ascii_alphabetic() => (&s[..s.len() - 1], Some(*c)),
        _ => (s, None),
    };
    if digits.is_empty() || !digits.bytes().all(|c| c.is_ascii_digit()) || digits.starts_with('0') {
        return err(format!("invalid invoice amount {s:?}"));
    }
    let n: u64 = digits.parse().map_err(|_| LwkError::generic(format!("invoice amount too large {s:?}")))?;
    let msat = match mult {
        None => n.checked_mul(100_000_000_000),
        Some(b'm') => n.checked_mul(100_000_000),
        Some(b'u') => n.checked_mul(100_000),
        Some(b'n') => n.checked_mul(100),
        Some(b'p') if n % 10 == 0 => Some(n / 10),
        Some(b'p') => return err(format!("invoice amount {s:?} is not a whole millisatoshi")),
        Some(c) => return err(format!("invalid invoice amount multiplier {:?}", c as char)),
    };
    msat.ok_or_else(|| LwkError::generic(format!("invoice amount too large {s:?}")))
}

fn int_from_groups(g: &[u8]) -> u64 {
    g.iter().fold(0u64, |a, x| a << 5 | *x as u64)
}

fn int_to_groups(mut v: u64, min_len: usize) -> Vec<u8> {
    let mut out = Vec::new();
    while v > 0 || out.len() < min_len {
        out.push((v & 31) as u8);
        v >>= 5;
    }
    out.reverse();
    out
}

fn sighash(hrp: &str, data: &[u8]) -> Hash {
    let mut msg = hrp.as_bytes().to_vec();
    msg.extend(convert_bits(data, 5, 8, true).expect("5-bit groups"));
    sha256(&msg)
}

/// The stand-in's signature by `key` over `msg` (see the top of this file): 65 bytes.
fn stand_in_signature(key: &[u8; 33], msg: &Hash) -> Vec<u8> {
    [&key[..], &crate::keys::sign_hash(key, msg)].concat()
}

fn signer_of(sig: &[u8], msg: &Hash) -> Option<[u8; 33]> {
    let key: [u8; 33] = sig.get(..33)?.try_into().ok()?;
    ((key[0] == 2 || key[0] == 3) && stand_in_signature(&key, msg) == sig).then_some(key)
}

impl Bolt11Invoice {
    pub fn parse(text: &str) -> Res<Bolt11Invoice> {
        let text = text.trim();
        let text = strip_prefix_ci(text, "lightning:").unwrap_or(text);
        let (hrp, data, konst) = bech32_decode(text).map_err(|e| LwkError::generic(format!("invalid BOLT11 invoice: {}", msg_of(&e))))?;
        if konst != BECH32 {
            return err("invalid BOLT11 invoice: bech32m checksum");
        }
        let rest = hrp.strip_prefix("ln").ok_or_else(|| LwkError::generic(format!("invalid BOLT11 invoice: prefix {hrp:?}")))?;
        let split = rest.find(|c: char| c.is_ascii_digit()).unwrap_or(rest.len());
        let (currency, amount) = rest.split_at(split);
        let network = CURRENCIES.iter().find(|(c, _)| *c == currency).map(|(_, n)| n.to_string())
            .ok_or_else(|| LwkError::generic(format!("invalid BOLT11 invoice: unknown currency {currency:?}")))?;
        let amount_msat = if amount.is_empty() { None } else { Some(parse_amount(amount)?) };
        if data.len() < 7 + 104 {
            return err("invalid BOLT11 invoice: too short");
        }
        let (body, sig5) = data.split_at(data.len() - 104);
        let sig = convert_bits(sig5, 5, 8, false)?;
        let msg = sighash(&hrp, body);
        let mut inv = Bolt11Invoice {
            network, amount_msat, timestamp: int_from_groups(&body[..7]), payment_hash: [0; 32], payment_secret: [0; 32],
            description: String::new(), description_hash: None, expiry: 3600, min_final_cltv_expiry_delta: 18,
            payee: None, text: text.to_ascii_lowercase(),
        };
        let (mut hash, mut secret, mut desc) = (None, None, None);
        let mut pos = 7;
        while pos < body.len() {
            if pos + 3 > body.len() {
                return err("invalid BOLT11 invoice: truncated field");
            }
            let tag = body[pos];
            let len = int_from_groups(&body[pos + 1..pos + 3]) as usize;
            let f = body.get(pos + 3..pos + 3 + len).ok_or_else(|| LwkError::generic("invalid BOLT11 invoice: truncated field"))?;
            pos += 3 + len;
            let bytes = || convert_bits(f, 5, 8, false);
            match (tag, len) {
                (1, 52) => hash = Some(bytes()?.try_into().unwrap()),
                (16, 52) => secret = Some(bytes()?.try_into().unwrap()),
                (23, 52) => inv.description_hash = Some(bytes()?.try_into().unwrap()),
                (19, 53) => inv.payee = Some(bytes()?.try_into().unwrap()),
                (13, _) => {
                    desc = Some(String::from_utf8(bytes()?).map_err(|_| LwkError::generic("invalid BOLT11 invoice: description is not UTF-8"))?)
                }
                (6, 1..=12) => inv.expiry = int_from_groups(f),
                (24, 1..=12) => inv.min_final_cltv_expiry_delta = int_from_groups(f),
                _ => {} // unknown fields and known ones of a wrong length are skipped
            }
        }
        inv.payment_hash = hash.ok_or_else(|| LwkError::generic("invalid BOLT11 invoice: no payment hash"))?;
        inv.payment_secret = secret.ok_or_else(|| LwkError::generic("invalid BOLT11 invoice: no payment secret"))?;
        match (desc, inv.description_hash) {
            (Some(d), None) => inv.description = d,
            (None, Some(_)) => {}
            _ => return err("invalid BOLT11 invoice: needs exactly one of description and description hash"),
        }
        if inv.payee.is_none() {
            inv.payee = signer_of(&sig, &msg);
        }
        Ok(inv)
    }

    /// A new invoice, signed by `payee` the stand-in way: timestamp now, payment secret derived
    /// from hash and payee, min final CLTV delta 18. `network`: "bitcoin", "testnet", "signet",
    /// "regtest". This is how the stand-in's services issue invoices.
    pub fn build(amount_msat: Option<u64>, payment_hash: Hash, description: &str, expiry: u64, network: &str, payee: [u8; 33]) -> Res<Bolt11Invoice> {
        let mut inv = Bolt11Invoice {
            network: network.to_string(), amount_msat, timestamp: now_secs(), payment_hash,
            payment_secret: sha256(&[&b"payment-secret"[..], &payment_hash, &payee].concat()),
            description: description.to_string(), description_hash: None, expiry, min_final_cltv_expiry_delta: 18,
            payee: Some(payee), text: String::new(),
        };
        inv.text = inv.encode()?;
        Ok(inv)
    }

    /// Encodes the fields (not `text`) into invoice text; `payee` is required since it signs.
    pub fn encode(&self) -> Res<String> {
        let currency = CURRENCIES.iter().find(|(_, n)| *n == self.network).map(|(c, _)| *c)
            .ok_or_else(|| LwkError::generic(format!("unknown lightning network {:?}", self.network)))?;
        let payee = self.payee.ok_or_else(|| LwkError::generic("an invoice needs a payee to sign it"))?;
        if self.timestamp >= 1 << 35 {
            return err("invoice timestamp out of range");
        }
        if matches!(self.amount_msat, Some(0)) {
            return err("invoice amount must be positive");
        }
        let hrp = format!("ln{currency}{}", self.amount_msat.map(amount_hrp).unwrap_or_default());
        let mut data = int_to_groups(self.timestamp, 7);
        let mut field = |tag: u8, groups: Vec<u8>| {
            data.push(tag);
            data.extend(int_to_groups(groups.len() as u64, 2));
            data.extend(groups);
        };
        let bytes = |b: &[u8]| convert_bits(b, 8, 5, true).unwrap();
        field(1, bytes(&self.payment_hash));
        field(16, bytes(&self.payment_secret));
        match self.description_hash {
            Some(h) => field(23, bytes(&h)),
            None => field(13, bytes(self.description.as_bytes())),
        }
        if self.expiry != 3600 {
            field(6, int_to_groups(self.expiry, 1));
        }
        field(24, int_to_groups(self.min_final_cltv_expiry_delta, 1));
        let sig = stand_in_signature(&payee, &sighash(&hrp, &data));
        data.extend(bytes(&sig));
        Ok(bech32_encode(&hrp, &data, BECH32))
    }

}

pub fn strip_prefix_ci<'a>(s: &'a str, prefix: &str) -> Option<&'a str> {
    s.get(..prefix.len()).filter(|p| p.eq_ignore_ascii_case(prefix)).map(|_| &s[prefix.len()..])
}

pub fn msg_of(e: &LwkError) -> String {
    match e {
        LwkError::Generic { msg } => msg.clone(),
        other => other.to_string(),
    }
}

// ---------------------------------------------------------------------------------------------
// BOLT12

/// A BOLT12 offer ("lno1...") or invoice ("lni1..."): the TLV records and the fields read here.
#[derive(Clone, Debug, PartialEq)]
pub struct Bolt12 {
    pub text: String,
    pub records: Vec<(u64, Vec<u8>)>,
    pub description: Option<String>,
    /// offer_amount, in msat unless `currency` is set.
    pub offer_amount: Option<u64>,
    pub currency: Option<String>,
    pub quantity_max: Option<u64>,
    pub issuer_id: Option<[u8; 33]>,
    /// Invoices only: invoice_amount (msat) and invoice_payment_hash.
    pub invoice_amount_msat: Option<u64>,
    pub payment_hash: Option<Hash>,
}

const OFFER_CURRENCY: u64 = 6;
const OFFER_AMOUNT: u64 = 8;
const OFFER_DESCRIPTION: u64 = 10;
const OFFER_PATHS: u64 = 16;
const OFFER_QUANTITY_MAX: u64 = 20;
const OFFER_ISSUER_ID: u64 = 22;
const INVOICE_CREATED_AT: u64 = 164;
const INVOICE_PAYMENT_HASH: u64 = 168;
const INVOICE_AMOUNT: u64 = 170;
const INVOICE_NODE_ID: u64 = 176;
const SIGNATURE: u64 = 240;

impl Bolt12 {
    pub fn is_offer(&self) -> bool {
        self.invoice_amount_msat.is_none()
    }

    pub fn parse(text: &str) -> Res<Bolt12> {
        let text = text.trim();
        let text = strip_prefix_ci(text, "lightning:").unwrap_or(text);
        let (hrp, data) = bech32_nochecksum_decode(text)?;
        let is_offer = match hrp.as_str() {
            "lno" => true,
            "lni" => false,
            _ => return err(format!("not a BOLT12 offer or invoice: prefix {hrp:?}")),
        };
        let records = tlv_decode(&convert_bits(&data, 5, 8, false)?)
            .map_err(|e| LwkError::generic(format!("invalid BOLT12 {}: {}", if is_offer { "offer" } else { "invoice" }, msg_of(&e))))?;
        let get = |t: u64| records.iter().find(|(x, _)| *x == t).map(|(_, v)| v.clone());
        let utf8 = |v: Vec<u8>| String::from_utf8(v).map_err(|_| LwkError::generic("invalid BOLT12 text field"));
        let key = |v: Vec<u8>| <[u8; 33]>::try_from(v).map_err(|_| LwkError::generic("invalid BOLT12 public key"));
        let has_paths = get(OFFER_PATHS).is_some();
        let b = Bolt12 {
            text: text.to_ascii_lowercase(),
            description: get(OFFER_DESCRIPTION).map(utf8).transpose()?,
            offer_amount: get(OFFER_AMOUNT).map(|v| read_tu64(&v)).transpose()?,
            currency: get(OFFER_CURRENCY).map(utf8).transpose()?,
            quantity_max: get(OFFER_QUANTITY_MAX).map(|v| read_tu64(&v)).transpose()?,
            issuer_id: get(OFFER_ISSUER_ID).map(key).transpose()?,
            invoice_amount_msat: get(INVOICE_AMOUNT).map(|v| read_tu64(&v)).transpose()?,
            payment_hash: get(INVOICE_PAYMENT_HASH).map(|v| Hash::try_from(v).map_err(|_| LwkError::generic("invalid BOLT12 payment hash"))).transpose()?,
            records,
        };
        if is_offer {
            if let Some((t, _)) = b.records.iter().find(|(t, _)| *t >= 80 && !(1_000_000_000..2_000_000_000).contains(t)) {
                return err(format!("invalid BOLT12 offer: unexpected field {t}"));
            }
            if b.issuer_id.is_none() && !has_paths {
                return err("invalid BOLT12 offer: neither issuer id nor paths");
            }
            if b.offer_amount.is_some() && b.description.is_none() {
                return err("invalid BOLT12 offer: an amount needs a description");
            }
        } else if b.invoice_amount_msat.is_none() || b.payment_hash.is_none() {
            return err("invalid BOLT12 invoice: no amount or payment hash");
        }
        Ok(b)
    }

    /// An offer "lno1..." issued by `issuer_id`.
    pub fn offer(description: &str, amount_msat: Option<u64>, issuer_id: [u8; 33], quantity_max: Option<u64>) -> String {
        let mut r = Vec::new();
        if let Some(a) = amount_msat {
            r.push((OFFER_AMOUNT, tu64(a)));
        }
        r.push((OFFER_DESCRIPTION, description.as_bytes().to_vec()));
        if let Some(q) = quantity_max {
            r.push((OFFER_QUANTITY_MAX, tu64(q)));
        }
        r.push((OFFER_ISSUER_ID, issuer_id.to_vec()));
        bech32_nochecksum_encode("lno", &convert_bits(&tlv_encode(&r), 8, 5, true).unwrap())
    }

    /// An invoice "lni1..." for this offer: the offer's records plus creation time, payment hash,
    /// amount, node id and the stand-in signature of `node_id` over the rest.
    pub fn invoice(&self, amount_msat: u64, payment_hash: Hash, node_id: [u8; 33]) -> Res<String> {
        if !self.is_offer() {
            return err("not a BOLT12 offer");
        }
        let mut r: Vec<(u64, Vec<u8>)> = self.records.iter().filter(|(t, _)| *t < 80).cloned().collect();
        r.push((INVOICE_CREATED_AT, tu64(now_secs())));
        r.push((INVOICE_PAYMENT_HASH, payment_hash.to_vec()));
        r.push((INVOICE_AMOUNT, tu64(amount_msat)));
        r.push((INVOICE_NODE_ID, node_id.to_vec()));
        let sig = stand_in_signature(&node_id, &sha256(&tlv_encode(&r)));
        r.push((SIGNATURE, sig[33..].iter().chain(sig[..32].iter()).copied().collect()));
        Ok(bech32_nochecksum_encode("lni", &convert_bits(&tlv_encode(&r), 8, 5, true).unwrap()))
    }

    /// The amount (msat) an invoice for this offer asks: a fixed offer amount times `items`.
    pub fn amount_for_items(&self, items: u64) -> Res<u64> {
        if self.currency.is_some() {
            return err("the offer's amount is in a fiat currency");
        }
        let per = self.offer_amount.ok_or_else(|| LwkError::generic("the offer has no amount per item"))?;
        if items == 0 || self.quantity_max.map_or(false, |m| m != 0 && items > m) {
            return err(format!("invalid number of items {items}"));
        }
        per.checked_mul(items).ok_or_else(|| LwkError::generic("amount overflows"))
    }
}

// ---------------------------------------------------------------------------------------------
// Objects

object!(bolt11invoice, Bolt11Invoice);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_bolt11invoice_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Bolt11Invoice::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_amount_milli_satoshis(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_with(|w| w.option(take::<Bolt11Invoice>(ptr).amount_msat, |w, a| w.u64(a)))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_expiry_time(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<Bolt11Invoice>(ptr).expiry))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_invoice_description(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<Bolt11Invoice>(ptr).description)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_min_final_cltv_expiry_delta(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<Bolt11Invoice>(ptr).min_final_cltv_expiry_delta))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_network(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<Bolt11Invoice>(ptr).network)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_payee_pub_key(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_with(|w| w.option(take::<Bolt11Invoice>(ptr).payee, |w, k| w.string(&hex_encode(&k))))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_payment_hash(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<Bolt11Invoice>(ptr).payment_hash))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_payment_secret(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<Bolt11Invoice>(ptr).payment_secret))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_timestamp(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<Bolt11Invoice>(ptr).timestamp))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_bolt11invoice_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<Bolt11Invoice>(ptr).text)))
}

/// A BOLT11 invoice, or a BOLT12 offer (amount settable when the offer leaves it open) or invoice.
pub struct LightningPayment {
    pub kind: LnKind,
    /// Amount (msat) chosen for an invoice from the offer.
    pub chosen_msat: Mutex<Option<u64>>,
}

#[derive(Clone, Debug)]
pub enum LnKind {
    Bolt11(Bolt11Invoice),
    Bolt12(Bolt12),
}

impl LightningPayment {
    pub fn new(kind: LnKind) -> LightningPayment {
        LightningPayment { kind, chosen_msat: Mutex::new(None) }
    }

    pub fn parse(text: &str) -> Res<LightningPayment> {
        let t = text.trim();
        if strip_prefix_ci(t, "bitcoin:").is_some() {
            let u = crate::payment::BitcoinUri::parse(t)?;
            return Self::parse(&u.lightning.or(u.offer).ok_or_else(|| LwkError::generic(format!("no lightning invoice or offer in {text:?}")))?);
        }
        let bare = strip_prefix_ci(t, "lightning:").unwrap_or(t).to_ascii_lowercase();
        if bare.starts_with("lno1") || bare.starts_with("lni1") {
            Ok(Self::new(LnKind::Bolt12(Bolt12::parse(t)?)))
        } else if bare.starts_with("ln") {
            Ok(Self::new(LnKind::Bolt11(Bolt11Invoice::parse(t)?)))
        } else {
            err(format!("not a lightning invoice or offer: {text:?}"))
        }
    }

    fn offer(&self) -> Res<&Bolt12> {
        match &self.kind {
            LnKind::Bolt12(b) if b.is_offer() => Ok(b),
            _ => err("not a BOLT12 offer"),
        }
    }

    /// Amount (msat) of the BOLT12 invoice this payment is or will ask for, if known.
    pub fn bolt12_amount_msat(&self) -> Option<u64> {
        match &self.kind {
            LnKind::Bolt12(b) if b.is_offer() => {
                self.chosen_msat.lock().unwrap().or(if b.currency.is_none() { b.offer_amount } else { None })
            }
            LnKind::Bolt12(b) => b.invoice_amount_msat,
            LnKind::Bolt11(_) => None,
        }
    }
}

object!(lightningpayment, LightningPayment);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_lightningpayment_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(LightningPayment::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_lightningpayment_from_bolt11_invoice(invoice: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(LightningPayment::new(LnKind::Bolt11((*take::<Bolt11Invoice>(invoice)).clone())))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lightningpayment_bolt11_invoice(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let p = take::<LightningPayment>(ptr);
        let inv = match &p.kind {
            LnKind::Bolt11(i) => Some(i.clone()),
            LnKind::Bolt12(_) => None,
        };
        Ok(lower_with(|w| w.option(inv, |w, i| w.ptr(into_ptr(i)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lightningpayment_bolt12_invoice_amount(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let sats = take::<LightningPayment>(ptr).bolt12_amount_msat().map(|m| m / 1000);
        Ok(lower_with(|w| w.option(sats, |w, a| w.u64(a))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lightningpayment_bolt12_offer_has_amount(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<LightningPayment>(ptr).offer()?.offer_amount.is_some() as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lightningpayment_description(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let p = take::<LightningPayment>(ptr);
        let d = match &p.kind {
            LnKind::Bolt11(i) => Some(i.description.clone()).filter(|_| i.description_hash.is_none()),
            LnKind::Bolt12(b) => b.description.clone(),
        };
        Ok(lower_with(|w| w.option(d, |w, s| w.string(&s))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lightningpayment_is_bolt12(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(matches!(take::<LightningPayment>(ptr).kind, LnKind::Bolt12(_)) as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount(ptr: Ptr, amount_sats: u64, status: *mut RustCallStatus) {
    call(status, || {
        let p = take::<LightningPayment>(ptr);
        let offer = p.offer()?;
        let msat = amount_sats.checked_mul(1000).filter(|m| *m > 0).ok_or_else(|| LwkError::generic(format!("invalid amount {amount_sats}")))?;
        if offer.offer_amount.is_some() {
            return err("the offer already states its amount");
        }
        *p.chosen_msat.lock().unwrap() = Some(msat);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount_via_items(ptr: Ptr, items: u64, status: *mut RustCallStatus) {
    call(status, || {
        let p = take::<LightningPayment>(ptr);
        let msat = p.offer()?.amount_for_items(items)?;
        *p.chosen_msat.lock().unwrap() = Some(msat);
        Ok(())
    })
}

/// An invoice a service issued: BOLT11, or BOLT12 ("lni1...").
#[derive(Clone, Debug)]
pub enum Invoice {
    Bolt11(Bolt11Invoice),
    Bolt12(Bolt12),
}

impl Invoice {

    pub fn amount_msat(&self) -> u64 {
        match self {
            Invoice::Bolt11(i) => i.amount_msat.unwrap_or(0),
            Invoice::Bolt12(b) => b.invoice_amount_msat.unwrap_or(0),
        }
    }
}

object!(invoice, Invoice);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoice_amount_sats(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<Invoice>(ptr).amount_msat() / 1000))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoice_bolt11_invoice(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = match &*take::<Invoice>(ptr) {
            Invoice::Bolt11(i) => Some(i.clone()),
            Invoice::Bolt12(_) => None,
        };
        Ok(lower_with(|w| w.option(i, |w, i| w.ptr(into_ptr(i)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoice_bolt12_invoice(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let t = match &*take::<Invoice>(ptr) {
            Invoice::Bolt12(b) => Some(b.text.clone()),
            Invoice::Bolt11(_) => None,
        };
        Ok(lower_with(|w| w.option(t, |w, s| w.string(&s))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoice_is_bolt11(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(matches!(*take::<Invoice>(ptr), Invoice::Bolt11(_)) as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoice_is_bolt12(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(matches!(*take::<Invoice>(ptr), Invoice::Bolt12(_)) as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_invoice_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        Ok(lower_string(match &*take::<Invoice>(ptr) {
            Invoice::Bolt11(i) => i.text.clone(),
            Invoice::Bolt12(b) => b.text.clone(),
        }))
    })
}
