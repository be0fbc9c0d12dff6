package com.galrotro.oolong.core.utility

import oolong.Effect
import oolong.effect.none

/** The model changed by [change], with no effect. */
fun <Model, Msg> commit(model: Model, change: Model.() -> Model): Pair<Model, Effect<Msg>> = model.change() to none()

/** The model as it is, with the effect that [effect] makes. */
fun <Model, Msg> commitNoChange(model: Model, effect: () -> Effect<Msg>): Pair<Model, Effect<Msg>> = model to effect()
