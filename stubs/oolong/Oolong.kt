// Stand-in for Oolong (not served): the render loop. A message updates the model, the new model is
// viewed into props and rendered, and the update's effect runs; effects run on the main thread and
// may dispatch more messages, from any thread.
package oolong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object Oolong {
    /** Starts the loop from [init]; the returned function stops it (no message is handled after). */
    fun <Model, Msg, Props> runtime(
        init: () -> Pair<Model, Effect<Msg>>,
        update: (Msg, Model) -> Pair<Model, Effect<Msg>>,
        view: (Model, (Msg) -> Unit) -> Props,
        render: (Props) -> Unit,
    ): () -> Unit {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val start = init()
        var model = start.first
        lateinit var dispatch: (Msg) -> Unit
        val step = { next: Pair<Model, Effect<Msg>> ->
            model = next.first
            render(view(model, dispatch))
            scope.launch { next.second(this, dispatch) }
        }
        dispatch = { msg -> scope.launch { step(update(msg, model)) } }
        step(start)
        return { scope.cancel() }
    }
}
