// Stand-in for the native `lwk` library: the swap service (BoltzSession, its quotes and swaps),
// played in memory on the LwkTestEnv chain. The FFI exports are in swaps_ffi.rs.
//
// The service is one registry in this process (all swaps by id, and the Bitcoin ledger below).
// A session reaches it when its api URL is None or a loopback URL; it works on the chain of its
// AnyClient. Swap ids and key indexes come from the session's mnemonic (sha256 of seed + index);
// a session starts after the last index the service knows for that mnemonic.
//
// What there is not, and how the stand-in stands in:
// - No lightning network: an invoice the service issues (reverse swap) counts as paid at the
//   first advance(); an invoice a submarine swap pays is paid by the service when it claims.
// - No Bitcoin chain: the Bitcoin side of a swap is a ledger kept by the service (payments with
//   txids, nothing else checks them); a Bitcoin lockup the user owes counts as made at the first
//   advance() (with the txid given to set_lockup_txid, if any).
// - Webhooks are kept with the swap data but never called; `polling` is ignored.
// Every swap moves in two steps: lockup (advance → Continue), then claim (advance → Success).
// advance() with nothing new waits up to the builder's `timeout_advance` seconds (default 0)
// for the chain to show it, then fails with NoBoltzUpdate. A swap still waiting for its lockup
// past its lifetime (the builder's `timeout` seconds, default 3600; for a submarine swap also
// the invoice's expiry) expires: LwkError::SwapExpired, a lockup already made is refunded. A
// lockup below the expected amount fails the swap (Failed) and is refunded.
use crate::address::Address;
use crate::callbacks::{ForeignStoreHandle, LoggerHandle};
use crate::chain::Chain;
use crate::error::{LwkError, Res};
use crate::keys::pubkey_of;
use crate::lightning::{now_secs, Bolt11Invoice, LightningPayment, LnKind};
use crate::mnemonic::{random_bytes, Mnemonic};
use crate::network::{NetKind, Network};
use crate::paycodec::{bech32_encode, convert_bits, BECH32};
use crate::sha256::{hex_encode, hex_decode, sha256};
use crate::swapjson::J;
use crate::tx::{blinding_factors, hash_from_hex, sha256d, Hash, Tx, TxInput, TxOutSecretsData, TxOutput};
use std::collections::BTreeMap;
use std::sync::{Arc, Mutex, MutexGuard, OnceLock};

// ---- the service's stated terms ----

/// Service fee: 0.1% of the amount sent, rounded up (parts per million).
pub const BOLTZ_FEE_PPM: u64 = 1_000;
/// Network fee of the one claim transaction a swap needs, in sats.
pub const NETWORK_FEE: u64 = 100;
/// Limits of the amount sent, in sats.
pub const MIN_AMOUNT: u64 = 1_000;
pub const MAX_AMOUNT: u64 = 25_000_000;
pub const DEFAULT_LIFETIME_SECS: u64 = 3600;

pub const LN: &str = "LN";
pub const LBTC: &str = "L-BTC";
pub const BTC: &str = "BTC";

/// PaymentState: enum tag 1, 2, 3 in this order.
#[derive(Clone, Copy, Debug, PartialEq)]
pub enum PaymentState {
    Continue,
    Success,
    Failed,
}

#[derive(Clone, Copy, Debug, PartialEq)]
pub struct Terms {
    pub send: u64,
    pub receive: u64,
    pub boltz_fee: u64,
    pub network_fee: u64,
}

pub fn boltz_fee_of(amount: u64) -> u64 {
    ((amount as u128 * BOLTZ_FEE_PPM as u128).div_ceil(1_000_000)) as u64
}

fn backend(status: u16, msg: String) -> LwkError {
    LwkError::BoltzBackendHttpException { status, error: Some(msg) }
}

/// Terms for sending `send` sats: the receiver gets it less the service and network fees.
pub fn terms_send(send: u64) -> Res<Terms> {
    if send < MIN_AMOUNT {
        return Err(backend(400, format!("{send} is less than minimal of {MIN_AMOUNT}")));
    }
    if send > MAX_AMOUNT {
        return Err(backend(400, format!("{send} is exceeding maximal of {MAX_AMOUNT}")));
    }
    let boltz_fee = boltz_fee_of(send);
    Ok(Terms { send, receive: send - boltz_fee - NETWORK_FEE, boltz_fee, network_fee: NETWORK_FEE })
}

/// Terms for receiving `receive` sats: the least amount sent that gives at least that much.
pub fn terms_receive(receive: u64) -> Res<Terms> {
    let net = |s: u64| s.saturating_sub(boltz_fee_of(s) + NETWORK_FEE);
    let mut s = receive.saturating_add(NETWORK_FEE).min(u64::MAX / 2);
    s += boltz_fee_of(s);
    while net(s) < receive {
        s += 1;
    }
    while s > 0 && net(s - 1) >= receive {
        s -= 1;
    }
    terms_send(s)
}

fn now_ms() -> u64 {
    std::time::SystemTime::now().duration_since(std::time::UNIX_EPOCH).map(|d| d.as_millis() as u64).unwrap_or(0)
}

/// Bitcoin network name (as Bolt11Invoice and BitcoinAddress name them) and bech32 hrp.
pub fn btc_network(n: &Network) -> (&'static str, &'static str) {
    match n.kind {
        NetKind::Mainnet => ("bitcoin", "bc"),
        NetKind::Testnet => ("testnet", "tb"),
        NetKind::Regtest => ("regtest", "bcrt"),
    }
}

/// The service's lightning node key (payee of the invoices it issues).
pub fn service_node_key() -> [u8; 33] {
    pubkey_of(&sha256(b"boltz stand-in node"))
}

/// "0.00012345" for 12345 sats.
pub fn btc_amount(sats: u64) -> String {
    let s = format!("{}.{:08}", sats / 100_000_000, sats % 100_000_000);
    s.trim_end_matches('0').trim_end_matches('.').to_string()
}

fn unknown(id: &str) -> LwkError {
    LwkError::GenericWithSwapId { msg: format!("unknown swap {id}"), swap_id: id.to_string() }
}

// ---- swap data ----

/// A lockup: funds held on one chain at a script of the swap (P2WSH of `witness_script`).
#[derive(Clone, Debug, Default, PartialEq)]
pub struct Lock {
    pub chain: String,
    pub address: String,
    pub witness_script: Vec<u8>,
    /// Blinding private key of a Liquid lockup address.
    pub blinding_key: Option<Hash>,
    pub txid: Option<Hash>,
}

impl Lock {
    fn new(id: &str, role: &str, chain: &str, network: &Network) -> Lock {
        let witness_script = format!("boltz-swap {id} {role}").into_bytes();
        let program = sha256(&witness_script);
        let (address, blinding_key) = if chain == LBTC {
            let key = sha256(format!("boltz-blinding {id} {role}").as_bytes());
            let script = [&[0x00, 0x20][..], &program].concat();
            (Address { network: network.clone(), script, blinding_pubkey: Some(pubkey_of(&key)) }.to_string(), Some(key))
        } else {
            let data: Vec<u8> = [vec![0u8], convert_bits(&program, 8, 5, true).unwrap()].concat();
            (bech32_encode(btc_network(network).1, &data, BECH32), None)
        };
        Lock { chain: chain.to_string(), address, witness_script, blinding_key, txid: None }
    }

    pub fn script(&self) -> Vec<u8> {
        [&[0x00, 0x20][..], &sha256(&self.witness_script)].concat()
    }

    fn uri(&self, sats: u64, network: &Network) -> String {
        if self.chain == LBTC {
            let scheme = if network.is_mainnet() { "liquidnetwork" } else { "liquidtestnet" };
            format!("{scheme}:{}?amount={}&assetid={}", self.address, btc_amount(sats), hex_encode(&network.policy_asset))
        } else {
            format!("bitcoin:{}?amount={}", self.address, btc_amount(sats))
        }
    }

    fn to_json(&self) -> J {
        J::Obj(vec![
            ("chain".into(), J::Str(self.chain.clone())),
            ("address".into(), J::Str(self.address.clone())),
            ("witness_script".into(), J::Str(hex_encode(&self.witness_script))),
            ("blinding_key".into(), J::opt_str(&self.blinding_key.map(|k| hex_encode(&k)))),
            ("txid".into(), J::opt_str(&self.txid.map(|t| hex_encode(&t)))),
        ])
    }

    fn from_json(j: &J) -> Res<Option<Lock>> {
        if *j == J::Null {
            return Ok(None);
        }
        let s = |k: &str| j.get(k).str().ok_or_else(|| LwkError::generic(format!("swap data: lockup lacks {k}")));
        Ok(Some(Lock {
            chain: s("chain")?,
            address: s("address")?,
            witness_script: hex_decode(&s("witness_script")?)?,
            blinding_key: j.get("blinding_key").str().map(|h| hash_from_hex(&h)).transpose()?,
            txid: j.get("txid").str().map(|h| hash_from_hex(&h)).transpose()?,
        }))
    }
}

#[derive(Clone, Debug, PartialEq)]
pub struct Swap {
    pub id: String,
    /// LN, L-BTC or BTC: from LN is a reverse swap, to LN a submarine swap, else a chain swap.
    pub from: String,
    pub to: String,
    /// Key of the session's mnemonic that made it, and its index.
    pub owner: String,
    pub index: u32,
    pub status: String,
    /// What the user sends (invoice amount of a reverse swap, lockup amount otherwise).
    pub amount: u64,
    pub receive: u64,
    pub boltz_fee: u64,
    pub network_fee: u64,
    pub invoice: Option<String>,
    pub preimage: Option<Hash>,
    pub description: Option<String>,
    /// The user's lockup (submarine and chain swaps) and the service's (reverse and chain).
    pub user_lock: Option<Lock>,
    pub server_lock: Option<Lock>,
    pub claim_address: Option<String>,
    pub refund_address: Option<String>,
    pub claim_txid: Option<Hash>,
    pub refund_txid: Option<Hash>,
    pub created_ms: u64,
    pub expires_ms: u64,
    pub webhook: Option<(String, Vec<String>)>,
    pub referral_id: Option<String>,
}

impl Swap {
    pub fn kind(&self) -> &'static str {
        if self.from == LN { "reverse" } else if self.to == LN { "submarine" } else { "chain" }
    }

    fn initial_status(&self) -> &'static str {
        if self.to == LN { "invoice.set" } else { "swap.created" }
    }

    pub fn is_success(&self) -> bool {
        self.status == "invoice.settled" || self.status == "transaction.claimed"
    }

    pub fn is_expired(&self) -> bool {
        self.status == "invoice.expired" || self.status == "swap.expired"
    }

    pub fn is_finished(&self) -> bool {
        self.is_success() || self.is_expired() || self.status == "transaction.lockupFailed"
    }

    pub fn fee(&self) -> u64 {
        self.boltz_fee + self.network_fee
    }

    /// The lockup the user watches: the service's for a reverse swap, the user's otherwise.
    pub fn lock(&self) -> Res<&Lock> {
        self.user_lock.as_ref().or(self.server_lock.as_ref()).ok_or_else(|| LwkError::generic("swap without lockup"))
    }

    pub fn uri(&self, network: &Network) -> Res<String> {
        Ok(self.lock()?.uri(self.amount, network))
    }

    pub fn to_json(&self) -> J {
        let hex = |h: &Option<Hash>| J::opt_str(&h.map(|x| hex_encode(&x)));
        let lock = |l: &Option<Lock>| l.as_ref().map(Lock::to_json).unwrap_or(J::Null);
        let webhook = match &self.webhook {
            Some((url, st)) => J::Obj(vec![
                ("url".into(), J::Str(url.clone())),
                ("status".into(), J::Arr(st.iter().map(|s| J::Str(s.clone())).collect())),
            ]),
            None => J::Null,
        };
        J::Obj(vec![
            ("id".into(), J::Str(self.id.clone())),
            ("kind".into(), J::Str(self.kind().into())),
            ("from".into(), J::Str(self.from.clone())),
            ("to".into(), J::Str(self.to.clone())),
            ("owner".into(), J::Str(self.owner.clone())),
            ("index".into(), J::Num(self.index as u64)),
            ("status".into(), J::Str(self.status.clone())),
            ("amount".into(), J::Num(self.amount)),
            ("receive".into(), J::Num(self.receive)),
            ("boltz_fee".into(), J::Num(self.boltz_fee)),
            ("network_fee".into(), J::Num(self.network_fee)),
            ("invoice".into(), J::opt_str(&self.invoice)),
            ("preimage".into(), hex(&self.preimage)),
            ("description".into(), J::opt_str(&self.description)),
            ("user_lock".into(), lock(&self.user_lock)),
            ("server_lock".into(), lock(&self.server_lock)),
            ("claim_address".into(), J::opt_str(&self.claim_address)),
            ("refund_address".into(), J::opt_str(&self.refund_address)),
            ("claim_txid".into(), hex(&self.claim_txid)),
            ("refund_txid".into(), hex(&self.refund_txid)),
            ("created_ms".into(), J::Num(self.created_ms)),
            ("expires_ms".into(), J::Num(self.expires_ms)),
            ("webhook".into(), webhook),
            ("referral_id".into(), J::opt_str(&self.referral_id)),
        ])
    }

    pub fn from_json(j: &J) -> Res<Swap> {
        let s = |k: &str| j.get(k).str().ok_or_else(|| LwkError::generic(format!("swap data lacks {k}")));
        let n = |k: &str| j.get(k).num().ok_or_else(|| LwkError::generic(format!("swap data lacks {k}")));
        let hex = |k: &str| j.get(k).str().map(|h| hash_from_hex(&h)).transpose();
        let webhook = match j.get("webhook") {
            J::Null => None,
            w => Some((
                w.get("url").str().unwrap_or_default(),
                match w.get("status") { J::Arr(v) => v.iter().filter_map(J::str).collect(), _ => Vec::new() },
            )),
        };
        Ok(Swap {
            id: s("id")?,
            from: s("from")?,
            to: s("to")?,
            owner: s("owner")?,
            index: n("index")? as u32,
            status: s("status")?,
            amount: n("amount")?,
            receive: n("receive")?,
            boltz_fee: n("boltz_fee")?,
            network_fee: n("network_fee")?,
            invoice: j.get("invoice").str(),
            preimage: hex("preimage")?,
            description: j.get("description").str(),
            user_lock: Lock::from_json(j.get("user_lock"))?,
            server_lock: Lock::from_json(j.get("server_lock"))?,
            claim_address: j.get("claim_address").str(),
            refund_address: j.get("refund_address").str(),
            claim_txid: hex("claim_txid")?,
            refund_txid: hex("refund_txid")?,
            created_ms: n("created_ms")?,
            expires_ms: n("expires_ms")?,
            webhook,
            referral_id: j.get("referral_id").str(),
        })
    }

    pub fn parse(data: &str) -> Res<Swap> {
        Swap::from_json(&crate::swapjson::parse(data).map_err(|e| LwkError::generic(format!("invalid swap data: {}", crate::lightning::msg_of(&e))))?)
    }

    pub fn serialize(&self) -> String {
        self.to_json().to_string()
    }
}

// ---- the service ----

#[derive(Default)]
pub struct Service {
    pub swaps: BTreeMap<String, Swap>,
    /// The Bitcoin ledger (see the top of this file): per payment, the lockup it spends.
    btc: Vec<Option<Hash>>,
}

pub fn service() -> MutexGuard<'static, Service> {
    static S: OnceLock<Mutex<Service>> = OnceLock::new();
    S.get_or_init(Default::default).lock().unwrap_or_else(|e| e.into_inner())
}

impl Service {
    fn btc_pay(&mut self, to: &str, amount: u64, spends: Option<Hash>) -> Hash {
        let txid = sha256d(format!("btc {} {to} {amount} {spends:?}", self.btc.len()).as_bytes());
        self.btc.push(spends);
        txid
    }

    fn btc_spent(&self, txid: &Hash) -> bool {
        self.btc.contains(&Some(*txid))
    }
}

// ---- sessions ----

pub struct SessionOpts {
    pub mnemonic: Option<Mnemonic>,
    pub timeout: Option<u64>,
    pub timeout_advance: Option<u64>,
    pub next_index: Option<u32>,
    pub referral_id: Option<String>,
    pub api_url: Option<String>,
    pub bitcoin_electrum_url: Option<String>,
    pub random_preimages: bool,
    pub logger: Option<LoggerHandle>,
    pub store: Option<Arc<ForeignStoreHandle>>,
}

pub struct Session {
    pub network: Network,
    pub chain: Arc<Chain>,
    pub mnemonic: Mnemonic,
    seed: Hash,
    pub owner: String,
    lifetime_ms: u64,
    advance_wait_ms: u64,
    random_preimages: bool,
    referral_id: Option<String>,
    next_index: Mutex<u32>,
    /// The swaps this session keeps (made or restored here, not removed).
    ids: Mutex<Vec<String>>,
    logger: Option<LoggerHandle>,
    store: Option<Arc<ForeignStoreHandle>>,
}

/// Whether a URL or a host (with or without port) is this machine.
pub fn is_loopback(url: &str) -> bool {
    let rest = url.trim().split_once("://").map(|(_, r)| r).unwrap_or(url);
    let host = rest.split(['/', ':']).next().unwrap_or("");
    host == "localhost" || host.starts_with("127.") || rest.starts_with("[::1]")
}

impl Session {
    pub fn new(network: Network, chain: Arc<Chain>, o: SessionOpts) -> Res<Session> {
        for url in [&o.api_url, &o.bitcoin_electrum_url].into_iter().flatten() {
            if !is_loopback(url) {
                return Err(LwkError::generic(format!("cannot connect to {url:?}: connection refused (the stand-in's swap service is in memory, at loopback URLs only)")));
            }
        }
        if chain.network.kind != network.kind {
            return Err(LwkError::generic(format!("the client's chain is {}, the session's network is {}", chain.network.name(), network.name())));
        }
        let mnemonic = match o.mnemonic {
            Some(m) => m,
            None => Mnemonic::from_entropy(&random_bytes()[..16])?,
        };
        let seed = mnemonic.seed();
        let owner = hex_encode(&sha256(&[&b"boltz-owner"[..], &seed].concat())[..16]);
        let next = o.next_index.unwrap_or_else(|| {
            service().swaps.values().filter(|s| s.owner == owner).map(|s| s.index + 1).max().unwrap_or(0)
        });
        let s = Session {
            network, chain, mnemonic, seed, owner,
            lifetime_ms: o.timeout.unwrap_or(DEFAULT_LIFETIME_SECS).saturating_mul(1000),
            advance_wait_ms: o.timeout_advance.unwrap_or(0).saturating_mul(1000),
            random_preimages: o.random_preimages,
            referral_id: o.referral_id,
            next_index: Mutex::new(next),
            ids: Mutex::new(Vec::new()),
            logger: o.logger,
            store: o.store,
        };
        s.log(&format!("boltz session for {} starting at key index {next}", s.network.name()));
        Ok(s)
    }

    /// To the builder's Logging, and to the live LoggingLinks.
    pub fn log(&self, msg: &str) {
        if let Some(l) = &self.logger {
            let _ = l.log("INFO", msg);
        }
        crate::logging::log("INFO", msg);
    }

    pub fn next_index(&self) -> u32 {
        *self.next_index.lock().unwrap()
    }

    pub fn set_next_index(&self, i: u32) {
        *self.next_index.lock().unwrap() = i;
    }

    pub fn ids(&self) -> Vec<String> {
        self.ids.lock().unwrap().clone()
    }

    fn keep(&self, id: &str) {
        let mut ids = self.ids.lock().unwrap();
        if !ids.iter().any(|x| x == id) {
            ids.push(id.to_string());
        }
    }

    pub fn remove(&self, id: &str) -> Res<()> {
        let mut ids = self.ids.lock().unwrap();
        let n = ids.len();
        ids.retain(|x| x != id);
        if ids.len() == n {
            return Err(unknown(id));
        }
        drop(ids);
        if let Some(st) = &self.store {
            st.remove(&format!("boltz_swap_{id}"))?;
        }
        Ok(())
    }

    /// A swap this session keeps.
    pub fn swap(&self, id: &str) -> Res<Swap> {
        if !self.ids.lock().unwrap().iter().any(|x| x == id) {
            return Err(unknown(id));
        }
        service().swaps.get(id).cloned().ok_or_else(|| unknown(id))
    }

    /// Writes the swap through to the builder's store, if any.
    fn persist(&self, sw: &Swap) -> Res<()> {
        match &self.store {
            Some(st) => st.put(&format!("boltz_swap_{}", sw.id), sw.serialize().as_bytes()),
            None => Ok(()),
        }
    }

    pub fn check_liquid(&self, a: &Address) -> Res<String> {
        if a.network.kind != self.network.kind {
            return Err(LwkError::generic(format!("address {a} is not for {}", self.network.name())));
        }
        Ok(a.to_string())
    }

    pub fn check_btc(&self, a: &crate::payment::BitcoinAddress) -> Res<String> {
        let want = btc_network(&self.network).0;
        // Regtest shares testnet's base58 prefixes (not its bech32 "tb").
        let base58_testnet = a.network == "testnet" && !a.text.starts_with("tb1");
        if a.network != want && !(want == "regtest" && base58_testnet) {
            return Err(LwkError::generic(format!("address {} is not for bitcoin {want}", a.text)));
        }
        Ok(a.text.clone())
    }

    /// A new swap at the next free key index, expiring after the session's lifetime.
    fn new_swap(&self, from: &str, to: &str, t: Terms, webhook: Option<(String, Vec<String>)>) -> Swap {
        let mut next = self.next_index.lock().unwrap();
        let svc = service();
        let (index, id) = loop {
            let id = hex_encode(&sha256(&[&b"boltz-swap"[..], &self.seed, &next.to_be_bytes()].concat())[..6]);
            if !svc.swaps.contains_key(&id) {
                break (*next, id);
            }
            *next += 1;
        };
        *next += 1;
        let created_ms = now_ms();
        Swap {
            id, from: from.into(), to: to.into(), owner: self.owner.clone(), index, status: String::new(),
            amount: t.send, receive: t.receive, boltz_fee: t.boltz_fee, network_fee: t.network_fee,
            invoice: None, preimage: None, description: None, user_lock: None, server_lock: None,
            claim_address: None, refund_address: None, claim_txid: None, refund_txid: None,
            created_ms, expires_ms: created_ms.saturating_add(self.lifetime_ms), webhook,
            referral_id: self.referral_id.clone(),
        }
    }

    fn register(&self, mut sw: Swap) -> Res<String> {
        sw.status = sw.initial_status().to_string();
        let id = sw.id.clone();
        self.log(&format!("swap {id} ({} {} → {}, {} sats): {}", sw.kind(), sw.from, sw.to, sw.amount, sw.status));
        self.persist(&sw)?;
        service().swaps.insert(id.clone(), sw);
        self.keep(&id);
        Ok(id)
    }

    /// Reverse swap: an invoice of `amount` sats whose payment is claimed to `claim` on `to`.
    pub fn reverse(&self, amount: u64, description: Option<String>, to: &str, claim: String, webhook: Option<(String, Vec<String>)>) -> Res<String> {
        let mut sw = self.new_swap(LN, to, terms_send(amount)?, webhook);
        let preimage = if self.random_preimages {
            random_bytes()
        } else {
            sha256(&[&b"boltz-preimage"[..], &self.seed, &sw.index.to_be_bytes()].concat())
        };
        let expiry = self.lifetime_ms / 1000;
        let inv = Bolt11Invoice::build(Some(amount * 1000), sha256(&preimage), description.as_deref().unwrap_or(""), expiry, btc_network(&self.network).0, service_node_key())?;
        sw.invoice = Some(inv.text);
        sw.preimage = Some(preimage);
        sw.description = description;
        sw.server_lock = Some(Lock::new(&sw.id, "reverse-lockup", to, &self.network));
        sw.claim_address = Some(claim);
        self.register(sw)
    }

    /// Submarine swap: the service pays `lp` once the user locks the amount up on `from`.
    pub fn submarine(&self, lp: &LightningPayment, from: &str, refund: String, webhook: Option<(String, Vec<String>)>) -> Res<String> {
        let (text, msat, network, payee, expires_ms) = match &lp.kind {
            LnKind::Bolt11(i) => (i.text.clone(), i.amount_msat, Some(i.network.clone()), i.payee, Some(i.timestamp.saturating_add(i.expiry).saturating_mul(1000))),
            LnKind::Bolt12(b) => {
                let b = if b.is_offer() { fetch_bolt12(lp)? } else { b.clone() };
                (b.text.clone(), b.invoice_amount_msat, None, None, None)
            }
        };
        if let Some(n) = network.filter(|n| n != btc_network(&self.network).0) {
            return Err(backend(400, format!("the invoice is for {n}, not {}", btc_network(&self.network).0)));
        }
        if expires_ms.map_or(false, |e| now_secs() * 1000 > e) {
            return Err(backend(400, "the invoice has expired".into()));
        }
        let sats = msat.filter(|m| *m > 0).ok_or_else(|| backend(400, "invoices without an amount cannot be paid by a swap".into()))?.div_ceil(1000);
        {
            let svc = service();
            if payee == Some(service_node_key()) {
                // An invoice of one of its reverse swaps: pay the claim address directly.
                let rev = svc.swaps.values().find(|s| s.invoice.as_deref() == Some(&text) && s.from == LN);
                if let Some(rev) = rev.filter(|s| s.status != s.initial_status()) {
                    return Err(backend(400, format!("the invoice of swap {} is paid already", rev.id)));
                }
                if let Some(rev) = rev.filter(|s| s.to == LBTC) {
                    let address = rev.claim_address.clone().unwrap_or_default();
                    let lock = Lock { chain: LBTC.into(), address: address.clone(), ..Lock::default() };
                    return Err(LwkError::MagicRoutingHint { address, amount: sats, uri: lock.uri(sats, &self.network) });
                }
            }
            if svc.swaps.values().any(|s| s.to == LN && s.invoice.as_deref() == Some(&text) && !s.is_expired() && s.status != "transaction.lockupFailed") {
                return Err(backend(409, "a swap with this invoice exists already".into()));
            }
        }
        let mut sw = self.new_swap(from, LN, terms_receive(sats)?, webhook);
        if let Some(e) = expires_ms {
            sw.expires_ms = sw.expires_ms.min(e);
        }
        sw.invoice = Some(text);
        sw.user_lock = Some(Lock::new(&sw.id, "submarine-lockup", from, &self.network));
        sw.refund_address = Some(refund);
        self.register(sw)
    }

    /// Chain swap of `amount` sats locked up on `from`, claimed on `to`.
    pub fn chain_swap(&self, amount: u64, from: &str, to: &str, refund: String, claim: String, webhook: Option<(String, Vec<String>)>) -> Res<String> {
        let mut sw = self.new_swap(from, to, terms_send(amount)?, webhook);
        sw.user_lock = Some(Lock::new(&sw.id, "chain-user-lockup", from, &self.network));
        sw.server_lock = Some(Lock::new(&sw.id, "chain-server-lockup", to, &self.network));
        sw.refund_address = Some(refund);
        sw.claim_address = Some(claim);
        self.register(sw)
    }

    /// Takes a serialized swap back into this session; the service must know it. The
    /// addresses come from the data, the rest from the service.
    pub fn restore(&self, data: &str, kind: &str) -> Res<String> {
        let d = Swap::parse(data)?;
        if d.kind() != kind {
            return Err(LwkError::GenericWithSwapId { msg: format!("swap {} is a {} swap, not a {kind} swap", d.id, d.kind()), swap_id: d.id });
        }
        if d.owner != self.owner {
            return Err(LwkError::GenericWithSwapId { msg: format!("swap {} was made with another mnemonic", d.id), swap_id: d.id });
        }
        let sw = {
            let mut svc = service();
            let sw = svc.swaps.get_mut(&d.id).ok_or_else(|| unknown(&d.id))?;
            sw.claim_address = d.claim_address.or(sw.claim_address.take());
            sw.refund_address = d.refund_address.or(sw.refund_address.take());
            sw.clone()
        };
        self.persist(&sw)?;
        self.keep(&sw.id);
        self.log(&format!("swap {} restored: {}", sw.id, sw.status));
        Ok(sw.id)
    }

    /// One step of the swap: Some(state) when it moved (or is finished), None when nothing new.
    fn step(&self, id: &str) -> Res<Option<PaymentState>> {
        let mut svc = service();
        let mut sw = svc.swaps.get(id).cloned().ok_or_else(|| unknown(id))?;
        let before = sw.status.clone();
        let r = self.step_swap(&mut sw, &mut svc);
        let changed = sw != svc.swaps[id];
        svc.swaps.insert(id.to_string(), sw.clone());
        drop(svc);
        if changed {
            if sw.status != before {
                self.log(&format!("swap {id}: {before} → {}", sw.status));
            }
            self.persist(&sw)?;
        }
        r
    }

    fn step_swap(&self, sw: &mut Swap, svc: &mut Service) -> Res<Option<PaymentState>> {
        use PaymentState::*;
        let expired = |sw: &Swap| LwkError::SwapExpired { swap_id: sw.id.clone(), status: sw.status.clone() };
        if sw.is_success() {
            return Ok(Some(Success));
        }
        if sw.is_expired() {
            return Err(expired(sw));
        }
        if sw.status == "transaction.lockupFailed" {
            return Ok(Some(Failed));
        }
        if sw.status == sw.initial_status() {
            if now_ms() >= sw.expires_ms {
                sw.status = if sw.from == LN { "invoice.expired" } else { "swap.expired" }.into();
                if sw.from == LBTC {
                    if let Some((txid, _, _)) = self.find_lock(sw.user_lock.as_ref().unwrap())? {
                        sw.user_lock.as_mut().unwrap().txid = Some(txid);
                    }
                }
                if sw.user_lock.as_ref().map_or(false, |l| l.txid.is_some()) {
                    self.refund(sw, svc)?;
                }
                return Err(expired(sw));
            }
            if sw.from == LN {
                // The invoice is paid (no lightning network here); the service locks up.
                let lock = sw.server_lock.clone().unwrap();
                let txid = self.fund(&lock, sw.amount - sw.boltz_fee, svc)?;
                sw.server_lock.as_mut().unwrap().txid = Some(txid);
            } else if sw.from == LBTC {
                let Some((txid, _, secrets)) = self.find_lock(sw.user_lock.as_ref().unwrap())? else { return Ok(None) };
                sw.user_lock.as_mut().unwrap().txid = Some(txid);
                if secrets.asset != self.network.policy_asset || secrets.value < sw.amount {
                    sw.status = "transaction.lockupFailed".into();
                    self.refund(sw, svc)?;
                    return Ok(Some(Failed));
                }
            } else {
                let lock = sw.user_lock.as_mut().unwrap();
                if lock.txid.is_none() {
                    lock.txid = Some(svc.btc_pay(&lock.address, sw.amount, None));
                }
            }
            sw.status = "transaction.mempool".into();
            return Ok(Some(Continue));
        }
        // Locked up: the service pays the invoice or locks up on the other chain, the user claims
        // the service's lockup, the service claims the user's.
        if sw.to != LN && sw.from != LN {
            let lock = sw.server_lock.clone().unwrap();
            let txid = self.fund(&lock, sw.amount - sw.boltz_fee, svc)?;
            sw.server_lock.as_mut().unwrap().txid = Some(txid);
        }
        if let Some(lock) = sw.server_lock.clone() {
            let claim = sw.claim_address.clone().ok_or_else(|| LwkError::generic("swap without claim address"))?;
            let witness = sw.preimage.map(|p| p.to_vec()).unwrap_or_else(|| b"cooperative-claim".to_vec());
            sw.claim_txid = Some(self.spend(&lock, &claim, sw.receive + NETWORK_FEE, witness, svc)?);
        }
        if let Some(lock) = sw.user_lock.clone() {
            let to = if lock.chain == LBTC { self.chain.node_address().to_string() } else { "service".into() };
            self.spend(&lock, &to, sw.amount, b"service-claim".to_vec(), svc)?;
        }
        sw.status = if sw.from == LN { "invoice.settled" } else { "transaction.claimed" }.into();
        Ok(Some(Success))
    }

    /// The service pays `value` to the lockup address.
    fn fund(&self, lock: &Lock, value: u64, svc: &mut Service) -> Res<Hash> {
        if lock.chain == LBTC {
            self.chain.faucet_send(&Address::parse(&lock.address)?, value, None)
        } else {
            Ok(svc.btc_pay(&lock.address, value, None))
        }
    }

    /// The first output on the chain paying the Liquid lockup (its recorded txid, if any).
    fn find_lock(&self, lock: &Lock) -> Res<Option<(Hash, u32, TxOutSecretsData)>> {
        let script = lock.script();
        let txids = match lock.txid {
            Some(t) => vec![t],
            None => self.chain.txs_touching(&[script.clone()]).into_iter().map(|(t, _)| t).collect(),
        };
        for txid in txids {
            let Some(tx) = self.chain.get_tx(&txid) else { continue };
            for (vout, o) in tx.outputs.iter().enumerate() {
                if o.script == script {
                    let secrets = match &lock.blinding_key {
                        Some(k) => o.secrets_with(k),
                        None => o.explicit_secrets(),
                    };
                    if let Some(s) = secrets {
                        return Ok(Some((txid, vout as u32, s)));
                    }
                }
            }
        }
        Ok(None)
    }

    /// Spends the lockup to `to` less the network fee (`btc_value`: the amount of a Bitcoin
    /// lockup, which the ledger does not keep).
    fn spend(&self, lock: &Lock, to: &str, btc_value: u64, witness: Vec<u8>, svc: &mut Service) -> Res<Hash> {
        if lock.chain != LBTC {
            let txid = lock.txid.ok_or_else(|| LwkError::generic("no lockup to spend"))?;
            return Ok(svc.btc_pay(to, btc_value.saturating_sub(NETWORK_FEE), Some(txid)));
        }
        let (txid, vout, s) = self.find_lock(lock)?.ok_or_else(|| LwkError::generic("the lockup is not on the chain"))?;
        let value = s.value.checked_sub(NETWORK_FEE).ok_or_else(|| LwkError::generic("lockup below the network fee"))?;
        let dest = Address::parse(to)?;
        let mut input = TxInput::new(txid, vout);
        input.witness = vec![witness, lock.witness_script.clone()];
        let out = match dest.blinding_pubkey {
            Some(pk) => {
                let (abf, vbf) = blinding_factors(format!("boltz-spend {} {vout}", hex_encode(&txid)).as_bytes());
                TxOutput::blinded(dest.script.clone(), s.asset, value, pk, abf, vbf)
            }
            None => TxOutput::explicit(dest.script.clone(), s.asset, value),
        };
        let mut tx = Tx::new();
        tx.inputs.push(input);
        tx.outputs = vec![out, TxOutput::fee(s.asset, NETWORK_FEE)];
        self.chain.broadcast(tx)
    }

    fn refund(&self, sw: &mut Swap, svc: &mut Service) -> Res<()> {
        let lock = sw.user_lock.clone().unwrap();
        let to = sw.refund_address.clone().ok_or_else(|| LwkError::generic("swap without refund address"))?;
        if self.lock_unspent(&lock, svc)? {
            sw.refund_txid = Some(self.spend(&lock, &to, sw.amount, b"refund".to_vec(), svc)?);
        }
        Ok(())
    }

    pub fn lock_unspent(&self, lock: &Lock, svc: &Service) -> Res<bool> {
        let Some(txid) = lock.txid else { return Ok(false) };
        if lock.chain != LBTC {
            return Ok(!svc.btc_spent(&txid));
        }
        Ok(match self.find_lock(lock)? {
            Some((t, vout, _)) => !self.chain.is_spent(&t, vout),
            None => false,
        })
    }

    /// advance(): one step, waiting up to `timeout_advance` for something new.
    pub fn advance(&self, id: &str) -> Res<PaymentState> {
        let deadline = now_ms() + self.advance_wait_ms;
        loop {
            if let Some(st) = self.step(id)? {
                return Ok(st);
            }
            if now_ms() >= deadline {
                return Err(LwkError::NoBoltzUpdate);
            }
            std::thread::sleep(std::time::Duration::from_millis(50));
        }
    }

    /// Advances until the swap finishes: true on success, false when it failed.
    pub fn complete(&self, id: &str) -> Res<bool> {
        use PaymentState::*;
        loop {
            match self.advance(id)? {
                Success => return Ok(true),
                Failed => return Ok(false),
                Continue => {}
            }
        }
    }

    /// The user's lockup made elsewhere: a Liquid one must be on the chain and pay the lockup.
    pub fn set_lockup_txid(&self, id: &str, txid: &str) -> Res<()> {
        let txid = hash_from_hex(txid.trim())?;
        let mut sw = self.swap(id)?;
        let lock = sw.user_lock.as_mut().ok_or_else(|| LwkError::GenericWithSwapId { msg: "the swap has no user lockup".into(), swap_id: id.into() })?;
        let mut probe = lock.clone();
        probe.txid = Some(txid);
        if lock.chain == LBTC && self.find_lock(&probe)?.is_none() {
            return Err(LwkError::GenericWithSwapId { msg: format!("transaction {} does not pay the lockup address", hex_encode(&txid)), swap_id: id.into() });
        }
        lock.txid = Some(txid);
        service().swaps.insert(id.to_string(), sw.clone());
        self.persist(&sw)
    }

    /// Marks the waiting swaps past their lifetime as expired (refunding lockups).
    pub fn refresh(&self) -> Res<()> {
        for id in self.ids() {
            let sw = service().swaps.get(&id).cloned();
            if sw.map_or(false, |s| s.status == s.initial_status() && now_ms() >= s.expires_ms) {
                match self.step(&id) {
                    Err(LwkError::SwapExpired { .. }) | Ok(_) => {}
                    Err(e) => return Err(e),
                }
            }
        }
        Ok(())
    }

    pub fn rescue_file(&self) -> String {
        J::Obj(vec![
            ("mnemonic".into(), J::Str(self.mnemonic.to_string())),
            ("swaps".into(), J::Arr(self.ids().into_iter().map(J::Str).collect())),
        ])
        .to_string()
    }

    pub fn swaps_info(&self) -> String {
        let ids = self.ids();
        let svc = service();
        let items = ids.iter().filter_map(|id| svc.swaps.get(id)).map(|s| {
            J::Obj(vec![
                ("id".into(), J::Str(s.id.clone())),
                ("kind".into(), J::Str(s.kind().into())),
                ("from".into(), J::Str(s.from.clone())),
                ("to".into(), J::Str(s.to.clone())),
                ("status".into(), J::Str(s.status.clone())),
            ])
        });
        J::Arr(items.collect()).to_string()
    }

    /// The service's swaps made with this session's mnemonic.
    pub fn swaps_of_owner(&self) -> Vec<Swap> {
        service().swaps.values().filter(|s| s.owner == self.owner).cloned().collect()
    }
}

/// The stand-in plays the offer's issuer: an invoice for the amount the offer states or the
/// payer chose, payment hash from a preimage derived from offer and amount.
pub fn fetch_bolt12(lp: &LightningPayment) -> Res<crate::lightning::Bolt12> {
    let LnKind::Bolt12(b) = &lp.kind else { return Err(LwkError::generic("not a BOLT12 offer")) };
    if !b.is_offer() {
        return Ok(b.clone());
    }
    let msat = lp.bolt12_amount_msat().ok_or_else(|| LwkError::generic("the offer has no amount: set one first"))?;
    let preimage = sha256(format!("bolt12-preimage {} {msat}", b.text).as_bytes());
    let node = b.issuer_id.unwrap_or_else(service_node_key);
    crate::lightning::Bolt12::parse(&b.invoice(msat, sha256(&preimage), node)?)
}
