// Stand-in for Oolong (not served): an effect is suspending work that may send messages back to the
// runtime that runs it; written from the calls of the payout verification screen.
package oolong

import kotlinx.coroutines.CoroutineScope

/** Work that the runtime runs after an update; it sends its results as messages through `dispatch`. */
typealias Effect<Msg> = suspend (scope: CoroutineScope, dispatch: (Msg) -> Unit) -> Unit

/** An effect that only needs the dispatch. */
fun <Msg> effect(block: suspend (dispatch: (Msg) -> Unit) -> Unit): Effect<Msg> = { _, dispatch -> block(dispatch) }

/** An effect that also gets the scope it runs in. */
fun <Msg> effect(block: Effect<Msg>): Effect<Msg> = block
