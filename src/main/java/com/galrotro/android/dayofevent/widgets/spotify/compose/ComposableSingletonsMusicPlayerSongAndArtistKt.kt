/*
 * Holds five composable lambdas that render the song-and-artist text pair with different inputs.
 * The cases are short strings, strings long enough to run past one line, an empty artist, both
 * empty, and mid-length strings. The first three use 10 dp padding and the last two use 30 dp.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$MusicPlayerSongAndArtistKt` {
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(-902289462, false, @Composable {
     MusicPlayerSongAndArtist(
        song = "IN THE END",
        artist = "Linkin Park",
        modifier = Modifier.padding(10.dp)
      )
    }) as (Composer, Int) -> Unit

  /**
   * Both strings are far longer than a line, covering how the text behaves when it overflows at 10
   * dp padding.
   */
  internal var lambda_2: (Composer, Int) -> (Unit) = composableLambdaInstance(-409518194, false, @Composable {
     MusicPlayerSongAndArtist(
        song = "IN THE END THIS IS A VERY LONG SONG NAME THAT SHOULD OVERFLOW TO THE NEXT LINE",
        artist = "Linkin Park is a great artist and this is the artists name and it should overflow",
        modifier = Modifier.padding(10.dp)
      )
    }) as (Composer, Int) -> Unit

  /**
   * Empty artist with a normal song title, covering the case where only the song has text.
   */
  internal var lambda_3: (Composer, Int) -> (Unit) = composableLambdaInstance(-1130211881, false, @Composable {
     MusicPlayerSongAndArtist(
        song = "IN THE END",
        artist = "",
        modifier = Modifier.padding(10.dp)
      )
    }) as (Composer, Int) -> Unit

  /**
   * Both strings are empty and the padding is wider, at 30 dp.
   */
  internal var lambda_4: (Composer, Int) -> (Unit) = composableLambdaInstance(-2140410590, false, @Composable {
     MusicPlayerSongAndArtist(
        song = "",
        artist = "",
        modifier = Modifier.padding(30.dp)
      )
    }) as (Composer, Int) -> Unit

  /**
   * Mid-length strings at 30 dp padding. Their own wording expects them to be ellipsized.
   */
  internal var lambda_5: (Composer, Int) -> (Unit) = composableLambdaInstance(154309273, false, @Composable {
     MusicPlayerSongAndArtist(
        song = "Hello This is the best song to listen to and it should ellipsize",
        artist = "Hey, This is the artist that made this song and its great",
        modifier = Modifier.padding(30.dp)
      )
    }) as (Composer, Int) -> Unit

}
