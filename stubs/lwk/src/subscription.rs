// Stand-in for the native `lwk` library: WaterfallsClient.subscribe and WaterfallsSubscription.
// A subscription watches the wallet's scripts on the client's chain: next_update gives the tip
// first, then a "tx" event for each transaction of the wallet that appeared after subscribing, and
// a "tip" event whenever the chain has a new tip. With nothing new it waits (up to WAIT) for the
// chain to change; close_subscription ends it.
use crate::buf::lower_with;
use crate::chain::Chain;
use crate::clients::Client;
use crate::descriptor::Descriptor;
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::logging::log;
use crate::obj::{into_ptr, take, Ptr};
use crate::sha256::hex_encode;
use crate::tx::Hash;
use crate::wollet::GAP;
use std::collections::HashSet;
use std::sync::{Arc, Mutex};
use std::time::{Duration, Instant};

const WAIT: Duration = Duration::from_secs(10);

struct SubState {
    closed: bool,
    /// The last tip reported (None before the first event).
    tip: Option<Hash>,
    seen: HashSet<Hash>,
}

pub struct WaterfallsSubscription {
    chain: Arc<Chain>,
    descriptor: Descriptor,
    state: Mutex<SubState>,
}

object!(waterfallssubscription, WaterfallsSubscription);

impl WaterfallsSubscription {
    /// The wallet's transactions on the chain, scanning each chain of the descriptor to GAP past
    /// its last used index.
    fn wallet_txs(&self) -> Vec<Hash> {
        let mut scripts = Vec::new();
        for c in 0..2 {
            let (mut i, mut stop) = (0, GAP);
            while i < stop {
                let s = self.descriptor.script_pubkey(c, i);
                if self.chain.has_history(&s) {
                    stop = i + 1 + GAP;
                }
                scripts.push(s);
                i += 1;
            }
        }
        self.chain.txs_touching(&scripts).into_iter().map(|(t, _)| t).collect()
    }

    fn next(&self) -> Res<(&'static str, Option<(u32, Hash, u32)>)> {
        let start = Instant::now();
        loop {
            let mut st = self.state.lock().unwrap_or_else(|e| e.into_inner());
            if st.closed {
                return Err(LwkError::generic("the subscription is closed"));
            }
            let tip = self.chain.tip();
            if st.tip.is_none() {
                st.tip = Some(tip.1);
                return Ok(("tip", Some(tip)));
            }
            if let Some(t) = self.wallet_txs().into_iter().find(|t| !st.seen.contains(t)) {
                st.seen.insert(t);
                return Ok(("tx", None));
            }
            if st.tip != Some(tip.1) {
                st.tip = Some(tip.1);
                return Ok(("tip", Some(tip)));
            }
            drop(st);
            if start.elapsed() >= WAIT {
                return Err(LwkError::generic(format!("no update within {} s", WAIT.as_secs())));
            }
            std::thread::sleep(Duration::from_millis(20));
        }
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallsclient_subscribe(ptr: Ptr, descriptor: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let chain = take::<Client>(ptr).chain()?;
        let descriptor = take::<Descriptor>(descriptor).as_ref().clone();
        let sub = WaterfallsSubscription {
            chain,
            descriptor,
            state: Mutex::new(SubState { closed: false, tip: None, seen: HashSet::new() }),
        };
        // Only what happens from now on is news.
        let seen = sub.wallet_txs().into_iter().collect();
        sub.state.lock().unwrap().seen = seen;
        Ok(into_ptr(sub))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallssubscription_next_update(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let (kind, tip) = take::<WaterfallsSubscription>(ptr).next()?;
        log("DEBUG", &format!("waterfalls subscription: {kind} event"));
        Ok(lower_with(|w| {
            w.string(kind);
            w.option(tip, |w, (height, hash, time)| {
                w.u32(height);
                w.string(&hex_encode(&hash));
                w.u32(time);
            });
        }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_waterfallssubscription_close_subscription(ptr: Ptr, status: *mut RustCallStatus) {
    call(status, || {
        take::<WaterfallsSubscription>(ptr).state.lock().unwrap_or_else(|e| e.into_inner()).closed = true;
        Ok(())
    })
}
