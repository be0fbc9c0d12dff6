/*
 * Hosts the game player's debug preference fragment in the shared debug activity base, under a
 * fixed title for game player information.
 */
package com.vallavel.alliance.sdks.gameplayer.ui.debug

import android.os.Bundle
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class GamePlayerDebugScreenActivity : AllianceBMSActivity() {

    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment = GamePlayerDebugScreenFragment.create(args)

    override fun getScreenTitle(): String = "Game Player Information"
}
