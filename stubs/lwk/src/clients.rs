// Stand-in for the native `lwk` library: blockchain clients (ElectrumClient, EsploraClient,
// WaterfallsClient, AnyClient), Update and BlockHeader.
//
// A client is its URL and protocol. There is no network: the URL must name a service of an
// LwkTestEnv's in-process chain (chain::resolve), anything else fails with LwkError. Electrum
// clients connect when made (so a bad URL fails in the constructor); Esplora and Waterfalls
// clients fail on their first request. A full scan derives the wallet's scripts on both chains up
// to GAP past the last one with history and returns the transactions the wallet lacks (or whose
// height changed) with the tip, or None when there is nothing new.
use crate::buf::{lift_string, lift_with, lower_bytes, lower_string, lower_with, Reader};
use crate::chain::{resolve, Block, Chain, Service};
use crate::descriptor::Descriptor;
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::network::Network;
use crate::obj::{arc_into_ptr, into_ptr, take, Ptr};
use crate::sha256::hex_encode;
use crate::tx::{take_txid, txid_ptr, Cursor, Hash, Tx, ZERO};
use crate::wollet::{Wollet, GAP};
use std::sync::Arc;

#[derive(Clone, Default, Debug)]
pub struct Update {
    /// Transactions with their height (None = in the mempool).
    pub txs: Vec<(Tx, Option<u32>)>,
    /// (height, block hash) of the tip when scanned.
    pub tip: (u32, Hash),
    /// Block time of the confirmed transactions.
    pub times: Vec<(Hash, u32)>,
    /// Wallet id the update was made for ("" = any).
    pub dwid: String,
    /// Last index scanned on each chain (wallets derive at least that far).
    pub to_index: u32,
}

const UPDATE_MAGIC: &[u8] = b"LWKUPD\x01";

fn put_u32(o: &mut Vec<u8>, v: u32) {
    o.extend_from_slice(&v.to_le_bytes());
}

fn put_opt(o: &mut Vec<u8>, v: Option<u32>) {
    match v {
        None => o.push(0),
        Some(v) => {
            o.push(1);
            put_u32(o, v);
        }
    }
}

impl Update {
    pub fn serialize(&self) -> Vec<u8> {
        let mut o = UPDATE_MAGIC.to_vec();
        put_u32(&mut o, self.dwid.len() as u32);
        o.extend_from_slice(self.dwid.as_bytes());
        put_u32(&mut o, self.tip.0);
        o.extend_from_slice(&self.tip.1);
        put_u32(&mut o, self.to_index);
        put_u32(&mut o, self.txs.len() as u32);
        let times: std::collections::HashMap<Hash, u32> = self.times.iter().copied().collect();
        for (tx, h) in &self.txs {
            let b = tx.serialize();
            put_u32(&mut o, b.len() as u32);
            o.extend_from_slice(&b);
            put_opt(&mut o, *h);
            put_opt(&mut o, times.get(&tx.txid()).copied());
        }
        o
    }

    pub fn deserialize(b: &[u8]) -> Res<Update> {
        let bad = |m: &str| LwkError::generic(format!("invalid update: {m}"));
        if !b.starts_with(UPDATE_MAGIC) {
            return Err(bad("unknown format"));
        }
        let mut r = Cursor::new(&b[UPDATE_MAGIC.len()..]);
        let opt = |r: &mut Cursor| -> Res<Option<u32>> {
            match r.u8()? {
                0 => Ok(None),
                1 => Ok(Some(r.u32()?)),
                t => Err(LwkError::generic(format!("invalid update: option tag {t}"))),
            }
        };
        let n = r.u32()? as usize;
        let dwid = String::from_utf8(r.take(n)?.to_vec()).map_err(|_| bad("wallet id is not UTF-8"))?;
        let tip = (r.u32()?, r.hash()?);
        let to_index = r.u32()?;
        let count = r.u32()?;
        let mut u = Update { txs: Vec::new(), tip, times: Vec::new(), dwid, to_index };
        for _ in 0..count {
            let n = r.u32()? as usize;
            let tx = Tx::deserialize(r.take(n)?)?;
            let h = opt(&mut r)?;
            if let Some(t) = opt(&mut r)? {
                u.times.push((tx.txid(), t));
            }
            u.txs.push((tx, h));
        }
        if !r.is_done() {
            return Err(bad("trailing bytes"));
        }
        Ok(u)
    }
}

pub struct BlockHeader {
    pub block: Block,
    pub version: u32,
}

pub struct Client {
    pub url: String,
    pub service: Service,
}

impl Client {
    /// Connects at once (Electrum does): fails when nothing serves `service` at `url`.
    fn connect(url: &str, service: Service) -> Res<Client> {
        resolve(url, service)?;
        Ok(Client { url: url.to_string(), service })
    }

    pub fn chain(&self) -> Res<Arc<Chain>> {
        resolve(&self.url, self.service)
    }

    /// New or changed wallet transactions, scanning each chain to GAP past its last used index
    /// (on the chain or already known to the wallet), and at least to `to_index`.
    pub fn full_scan(&self, w: &Wollet, to_index: Option<u32>) -> Res<Option<Update>> {
        let chain = self.chain()?;
        let mut scripts = Vec::new();
        let mut scanned = 0;
        for c in 0..2 {
            let known = w.next_index(c);
            let mut last_used: Option<u32> = None;
            let mut i = 0;
            loop {
                let used = last_used.map(|l| l + 1).unwrap_or(0).max(known);
                let stop = (used + GAP).max(to_index.map(|t| t + 1).unwrap_or(0));
                if i >= stop {
                    break;
                }
                let s = w.descriptor.script_pubkey(c, i);
                if chain.has_history(&s) {
                    last_used = Some(i);
                }
                scripts.push(s);
                i += 1;
            }
            scanned = scanned.max(last_used.unwrap_or(0)).max(to_index.unwrap_or(0));
        }
        let mut u = Update { txs: Vec::new(), tip: (0, ZERO), times: Vec::new(), dwid: w.dwid(), to_index: scanned };
        for (txid, height) in chain.txs_touching(&scripts) {
            if w.has_tx(&txid, height) {
                continue;
            }
            let tx = chain.get_tx(&txid).ok_or_else(|| LwkError::generic("server lost a transaction"))?;
            if let Some(t) = height.and_then(|h| chain.block_time(h)) {
                u.times.push((txid, t));
            }
            u.txs.push((tx, height));
        }
        let (h, hash, _) = chain.tip();
        u.tip = (h, hash);
        if u.txs.is_empty() && w.tip() == Some(u.tip) {
            return Ok(None);
        }
        Ok(Some(u))
    }

    /// Whether any of the first `gap_limit` (default GAP) scripts of either chain has history.
    pub fn has_txs(&self, d: &Descriptor, gap_limit: Option<u32>) -> Res<bool> {
        let chain = self.chain()?;
        let n = gap_limit.unwrap_or(GAP);
        Ok((0..2).any(|c| (0..n).any(|i| chain.has_history(&d.script_pubkey(c, i)))))
    }

    pub fn broadcast(&self, tx: Tx) -> Res<Hash> {
        self.chain()?.broadcast(tx)
    }

    pub fn get_tx(&self, txid: &Hash) -> Res<Tx> {
        self.chain()?.get_tx(txid).ok_or_else(|| LwkError::generic(format!("transaction {} not found", hex_encode(txid))))
    }

    pub fn tip(&self) -> Res<BlockHeader> {
        Ok(BlockHeader { block: self.chain()?.tip_block(), version: crate::chain::BLOCK_VERSION })
    }
}

object!(update, Update);
object!(blockheader, BlockHeader);
object!(electrumclient, Client);
object!(esploraclient, Client);
object!(waterfallsclient, Client);
object!(anyclient, Client);

/// Option<TokenProvider> in a builder: i8 tag, then i32 variant (1 None, 2 Blockstream with three
/// strings, 3 Static with one).
fn skip_token_provider(r: &mut Reader) -> Res<()> {
    r.option(|r| match r.i32()? {
        1 => Ok(()),
        2 => {
            for _ in 0..3 {
                r.string()?;
            }
            Ok(())
        }
        3 => r.string().map(|_| ()),
        t => Err(LwkError::generic(format!("invalid TokenProvider tag {t}"))),
    })?;
    Ok(())
}

fn lower_update(u: Option<Update>) -> RustBuffer {
    lower_with(|w| w.option(u, |w, u| w.ptr(into_ptr(u))))
}

// Update

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_update_new(bytes: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Update::deserialize(&crate::buf::lift_bytes(bytes)?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_update_serialize(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<Update>(ptr).serialize())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_update_only_tip(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<Update>(ptr).txs.is_empty() as i8))
}

// BlockHeader

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_blockheader_block_hash(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<BlockHeader>(ptr).block.hash))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_blockheader_prev_blockhash(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<BlockHeader>(ptr).block.prev))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_blockheader_merkle_root(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<BlockHeader>(ptr).block.merkle_root))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_blockheader_height(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<BlockHeader>(ptr).block.height))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_blockheader_time(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<BlockHeader>(ptr).block.time))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_blockheader_version(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<BlockHeader>(ptr).version))
}

// Shared client methods

fn scan(ptr: Ptr, wollet: Ptr, to_index: Option<u32>) -> Res<RustBuffer> {
    let c = take::<Client>(ptr);
    let w = take::<Wollet>(wollet);
    Ok(lower_update(c.full_scan(&w, to_index)?))
}

fn has_txs(ptr: Ptr, descriptor: Ptr, gap_limit: RustBuffer) -> Res<i8> {
    let c = take::<Client>(ptr);
    let d = take::<Descriptor>(descriptor);
    let gap = lift_with(gap_limit, |r| r.option(|r| r.u32()))?;
    Ok(c.has_txs(&d, gap)? as i8)
}

fn broadcast(ptr: Ptr, tx: Ptr) -> Res<Ptr> {
    let c = take::<Client>(ptr);
    let tx = take::<Tx>(tx).as_ref().clone();
    Ok(txid_ptr(c.broadcast(tx)?))
}

fn tip(ptr: Ptr) -> Res<Ptr> {
    Ok(into_ptr(take::<Client>(ptr).tip()?))
}

// ElectrumClient

/// "tcp://host:port", "ssl://host:port" or "host:port" (plain).
fn electrum(url: &str, tls: bool) -> Res<Client> {
    if tls || url.trim().starts_with("ssl://") {
        resolve(url, Service::Electrum)?;
        return Err(LwkError::generic(format!("TLS handshake with {url} failed: the server speaks plain TCP")));
    }
    Client::connect(url, Service::Electrum)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_electrumclient_new(electrum_url: RustBuffer, tls: i8, validate_domain: i8, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let _ = validate_domain;
        Ok(into_ptr(electrum(&lift_string(electrum_url), tls != 0)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_electrumclient_from_url(electrum_url: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(electrum(&lift_string(electrum_url), false)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_electrumclient_from_builder(builder: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let url = lift_with(builder, |r| {
            let url = r.string()?;
            r.option(|r| r.u8())?; // timeout
            skip_token_provider(r)?;
            r.bool()?; // allow_plaintext_with_token
            Ok(url)
        })?;
        Ok(into_ptr(electrum(&url, false)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_electrumclient_full_scan(ptr: Ptr, wollet: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || scan(ptr, wollet, None))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_electrumclient_full_scan_to_index(ptr: Ptr, wollet: Ptr, index: u32, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || scan(ptr, wollet, Some(index)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_electrumclient_has_txs(ptr: Ptr, descriptor: Ptr, gap_limit: RustBuffer, status: *mut RustCallStatus) -> i8 {
    call(status, || has_txs(ptr, descriptor, gap_limit))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_electrumclient_broadcast(ptr: Ptr, tx: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || broadcast(ptr, tx))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_electrumclient_tip(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || tip(ptr))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_electrumclient_get_tx(ptr: Ptr, txid: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let c = take::<Client>(ptr);
        Ok(into_ptr(c.get_tx(&take_txid(txid))?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_electrumclient_ping(ptr: Ptr, status: *mut RustCallStatus) {
    call(status, || take::<Client>(ptr).chain().map(|_| ()))
}

// EsploraClient

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_esploraclient_new(url: RustBuffer, network: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let _ = take::<Network>(network);
        Ok(into_ptr(Client { url: lift_string(url), service: Service::Esplora }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_esploraclient_new_waterfalls(url: RustBuffer, network: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let _ = take::<Network>(network);
        Ok(into_ptr(Client { url: lift_string(url), service: Service::Waterfalls }))
    })
}

/// EsploraClientBuilder: base_url, network, waterfalls, concurrency, timeout, utxo_only, headers,
/// token_provider.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_esploraclient_from_builder(builder: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let (url, waterfalls) = lift_with(builder, |r| {
            let url = r.string()?;
            let _ = take::<Network>(r.ptr()?);
            let waterfalls = r.bool()?;
            r.option(|r| r.u32())?;
            r.option(|r| r.u8())?;
            r.bool()?;
            r.option(|r| r.map(|r| r.string(), |r| r.string()))?;
            skip_token_provider(r)?;
            Ok((url, waterfalls))
        })?;
        Ok(into_ptr(Client { url, service: if waterfalls { Service::Waterfalls } else { Service::Esplora } }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_esploraclient_full_scan(ptr: Ptr, wollet: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || scan(ptr, wollet, None))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_esploraclient_full_scan_to_index(ptr: Ptr, wollet: Ptr, index: u32, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || scan(ptr, wollet, Some(index)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_esploraclient_has_txs(ptr: Ptr, descriptor: Ptr, gap_limit: RustBuffer, status: *mut RustCallStatus) -> i8 {
    call(status, || has_txs(ptr, descriptor, gap_limit))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_esploraclient_broadcast(ptr: Ptr, tx: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || broadcast(ptr, tx))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_esploraclient_tip(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || tip(ptr))
}

// WaterfallsClient

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_waterfallsclient_new(url: RustBuffer, network: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let _ = take::<Network>(network);
        Ok(into_ptr(Client { url: lift_string(url), service: Service::Waterfalls }))
    })
}

/// WaterfallsClientBuilder: base_url, network, concurrency, timeout, utxo_only, headers,
/// token_provider.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_waterfallsclient_from_builder(builder: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let url = lift_with(builder, |r| {
            let url = r.string()?;
            let _ = take::<Network>(r.ptr()?);
            r.option(|r| r.u32())?;
            r.option(|r| r.u8())?;
            r.bool()?;
            r.option(|r| r.map(|r| r.string(), |r| r.string()))?;
            skip_token_provider(r)?;
            Ok(url)
        })?;
        Ok(into_ptr(Client { url, service: Service::Waterfalls }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallsclient_full_scan(ptr: Ptr, wollet: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || scan(ptr, wollet, None))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallsclient_full_scan_to_index(ptr: Ptr, wollet: Ptr, index: u32, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || scan(ptr, wollet, Some(index)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallsclient_has_txs(ptr: Ptr, descriptor: Ptr, gap_limit: RustBuffer, status: *mut RustCallStatus) -> i8 {
    call(status, || has_txs(ptr, descriptor, gap_limit))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallsclient_broadcast(ptr: Ptr, tx: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || broadcast(ptr, tx))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallsclient_tip(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || tip(ptr))
}

// AnyClient: the same client behind one type.

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_anyclient_from_electrum(client: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(arc_into_ptr(take::<Client>(client))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_anyclient_from_esplora(client: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(arc_into_ptr(take::<Client>(client))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_anyclient_from_waterfalls(client: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(arc_into_ptr(take::<Client>(client))))
}

// Default clients of a network are not provided (see `unprovided!` in lib.rs).
