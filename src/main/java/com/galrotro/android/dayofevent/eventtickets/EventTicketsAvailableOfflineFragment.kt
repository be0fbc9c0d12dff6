/*
 * Bottom sheet explaining that tickets are available offline: it inflates its layout, fills the
 * title and the markdown body from string resources, and closes itself when the confirm button is
 * tapped. The companion's show reuses any instance already registered under its tag and shows it
 * only when it is not already added.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.galrotro.android.dayofevent.eventtickets.databinding.FragmentAvailableOfflineBinding
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialogFragment

public class EventTicketsAvailableOfflineFragment : GalroTroBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        val binding = FragmentAvailableOfflineBinding.inflate(inflater, container, false)

        binding.okGotIt.setOnClickListener {
            dismiss()
        }
        binding.title.text = resources.getText(R.string.available_offline_blurb_title)
        binding.body.apply {
            setMarkdown(resources.getString(R.string.available_offline_blurb_body))
        }

        return binding.root
    }

    public companion object {
        private const val TAG = "EventTicketsAvailableOfflineFragment"

        @JvmStatic
        public fun show(supportFragmentManager: FragmentManager) {
            // Looking the fragment up by tag first keeps repeated calls from stacking a second
            // copy of the sheet.
            val fragment = supportFragmentManager.findFragmentByTag(TAG) as? EventTicketsAvailableOfflineFragment
                ?: EventTicketsAvailableOfflineFragment()

            if (!fragment.isAdded) {
                fragment
                    .show(supportFragmentManager, TAG)
            }
        }
    }
}
