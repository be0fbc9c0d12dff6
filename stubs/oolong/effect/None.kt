// Stand-in for Oolong (not served): the effect that does nothing.
package oolong.effect

import oolong.Effect

fun <Msg> none(): Effect<Msg> = { _, _ -> }
