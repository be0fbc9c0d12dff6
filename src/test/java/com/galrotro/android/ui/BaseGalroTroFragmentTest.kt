/*
 * Hosts a CountingFragment in an activity that exposes an activity component, then recreates the
 * activity. The checks are that the base fragment injects from that component, that it reports
 * INITIAL and then RESTORATION to onAfterCreateView, and that it carries fragmentState across
 * recreation. CountingFragment adds one to its count on each view creation, so the count after
 * recreation shows whether the saved state was built upon.
 */
package com.galrotro.android.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The base fragment injects itself from its host, keeps its state across recreation, and names how its view came to be. */
@RunWith(RobolectricTestRunner::class)
class BaseGalroTroFragmentTest {

    @Parcelize
    data class Counter(val count: Int) : Parcelable

    /**
     * Its activityComponent, a plain string here, is what the base fragment passes to
     * generateFragmentComponent.
     */
    class HostActivity : FragmentActivity(), BaseGalroTroFragment.ActivityComponentOwner {
        override val activityComponent: Any = "HostComponent"
    }

    class CountingFragment : BaseGalroTroFragment<Counter, String>() {
        /**
         * Per-instance log of creation states; the recreated fragment is a new instance, so its
         * log starts empty.
         */
        val seen = mutableListOf<FragmentCreationState>()
        var injectedFrom: String? = null

        override fun createInitialState() = Counter(0)
        /**
         * Casting back to String lets injectSelf record which host supplied the component.
         */
        override fun generateFragmentComponent(activityComponent: Any?) = activityComponent as String
        override fun injectSelf(fragmentComponent: String) {
            injectedFrom = fragmentComponent
        }
        override fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(requireContext())
        override fun trackScreenView() {}
        override fun onAfterCreateView(fragmentCreationState: FragmentCreationState, savedInstanceState: Bundle?) {
            seen += fragmentCreationState
            // Adds one to the count on every view creation, building on whatever state the base
            // class restored.
            fragmentState = fragmentState.copy(count = fragmentState.count + 1)
        }
    }

    @Test
    fun stateSurvivesRecreationAndTheCreationIsNamed() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        // commitNow adds the fragment synchronously, so it can be found by tag on the next line.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, CountingFragment(), "f").commitNow()
        val first = controller.get().supportFragmentManager.findFragmentByTag("f") as CountingFragment
        assertEquals("HostComponent", first.injectedFrom)
        assertEquals(listOf(BaseGalroTroFragment.FragmentCreationState.INITIAL), first.seen)

        controller.recreate()
        val second = controller.get().supportFragmentManager.findFragmentByTag("f") as CountingFragment
        // The new instance saw only RESTORATION, yet the count is 2: 1 carried over from the first
        // creation plus 1 from this one.
        assertEquals(listOf(BaseGalroTroFragment.FragmentCreationState.RESTORATION), second.seen)
        assertEquals(Counter(2), second.fragmentState)
    }
}
