package com.galrotro.oolong.core

import oolong.Effect

/**
 * A screen's logic for the Oolong loop: the effect to start with, how a message changes the model
 * (and what to run next), and how a model is shown as the view's props.
 */
interface OolongPresentation<Msg, Model, Props> {
    val init: (Model) -> Effect<Msg>
    val update: (Msg, Model) -> Pair<Model, Effect<Msg>>
    /**
     * The view gets a dispatch function, so that its props can send messages back into the loop.
     */
    val view: (Model, (Msg) -> Unit) -> Props
}
