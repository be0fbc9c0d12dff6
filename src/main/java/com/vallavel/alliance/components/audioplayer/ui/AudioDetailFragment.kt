/*
 * Shows a playback screen for one audio item above a list of related media, and drives playback
 * through the shared AudioDetailController and an AudioService media browser. onCreate builds the
 * browser. onCreateView inflates the binding, then setupUI starts or resumes playback from the
 * fragment arguments, setupAudioStateObserver swaps the play and pause icon, and updateAudioUI
 * sets up the slider and time labels for live or seekable audio. Controller position and length
 * LiveData feed the slider once playback starts, and each slider release is sent back to the
 * controller as a seek. viewModel must be assigned before onCreateView, or its lateinit read
 * throws.
 */
package com.vallavel.alliance.components.audioplayer.ui

import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.components.audioplayer.AudioService
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.components.audioplayer.utils.AllianceAudio
import com.vallavel.alliance.components.audioplayer.utils.AudioHelper
import com.vallavel.alliance.components.media.MediaDetailRecyclerAdapter
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.FragmentAudioDetailBinding
import com.vallavel.alliance.sys.extensions.safeSetValue
import com.vallavel.alliance.sys.util.TimeUtils
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.fragments.base.AllianceListFragment
import com.google.android.material.slider.Slider
import com.squareup.picasso.Picasso

class AudioDetailFragment : AllianceListFragment() {
    private lateinit var audioDetailBinding: FragmentAudioDetailBinding
    private lateinit var mediaBrowser: MediaBrowserCompat
    /**
     * Captured once when the fragment is built; the observers, the slider state and the seeks all
     * go through this reference.
     */
    private var controller: AudioDetailController = AudioDetailController.instance
    private lateinit var position: TextView
    private lateinit var duration: TextView

    lateinit var viewModel: AudioDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // connectionCallbacks is declared further down, but property initializers run at
        // construction, before onCreate, so it is already set here.
        mediaBrowser = MediaBrowserCompat(
            context?.applicationContext,
            ComponentName(requireContext(), AudioService::class.java),
            connectionCallbacks,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        audioDetailBinding =
            DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mRootViewGroup = audioDetailBinding.root
        audioDetailBinding.vm = viewModel

        // The two time labels are looked up by id instead of through the binding, and are later
        // read by updateAudioUI and the position and length observers.
        position = mRootViewGroup.findViewById<TextView>(R.id.current_time)
        duration = mRootViewGroup.findViewById<TextView>(R.id.duration)

        // setupUI may finish at once or later in a playback callback, so updateAudioUI first shows
        // whatever state the controller already holds.
        setupUI()
        setupAudioStateObserver()
        updateAudioUI()

        return mRootViewGroup
    }

    override fun onDestroy() {
        // The controller is finished only when playback is paused; audio that is still playing
        // keeps running after this screen is destroyed.
        if (AudioDetailController.instance.audioState.value === AudioDetailController.AudioState.PAUSED) {
            AudioDetailController.instance.finish()
        }
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_audio_detail
    }

    override fun loadData() {

        // The "is_audio_stream" argument chooses between an empty list carrying the audio and a
        // full data load.
        if (arguments?.getBoolean("is_audio_stream") == true) {
            viewModel.loadEmptyListDataWithAudio()
        } else {
            viewModel.loadData()
        }
    }

    override fun getViewModel() {
        viewModel = ViewModelProvider(this).get(AudioDetailViewModel::class.java)
    }

    override fun setupAdapter() {
        mAdapter = MediaDetailRecyclerAdapter(viewModel)
    }

    override fun setupViewModelListeners() {
        viewModel.addInternalDataObserver(this)

        // The emitted value is ignored and results.value is read again, then the refresh indicator
        // is cleared.
        viewModel.results.observe(this, { _ ->
            mAdapter.submitList(viewModel.results.value)
            onRefreshComplete()
        })

        viewModel.onClickDeepLink.observe(this, { uri ->
            PackageUtils.safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, uri))
        })

        viewModel.onClickNewItem.observe(this, { media ->
            AllianceAudio.playOrResumeWithMediaObject(media)

            // As this is a new item, we want to ensure our active ID is the correct one
            viewModel.currentActiveId = media.id

            // The queue is rebuilt from the current results, and the whole list is redrawn so the
            // row matching the new active id is shown correctly.
            viewModel.setupQueue(viewModel.results.value)
            mAdapter.notifyDataSetChanged()

            // Rebinds to the controller's details, which now describe the newly started item.
            audioDetailBinding.item = AudioDetailController.instance.audioDetails

            updateAudioUI()
            audioDetailBinding.notifyChange()
        })
    }

    private fun setupUI() {
        // If we are playing the same audio stream that is already live,
        // we don't need to reload
        val args = arguments

        if (args != null) {
            // Resuming reuses the details the controller already holds instead of starting
            // playback again; the share tint is only refreshed when paused audio is resumed.
            if (args.getBoolean("is_resume")) {
                val audioDetails = AudioDetailController.instance.audioDetails
                viewModel.currentActiveId = audioDetails?.id

                if (AudioDetailController.instance.audioState.value === AudioDetailController.AudioState.PAUSED) {
                    AudioDetailController.instance.resume()

                    updateShareIcon()
                }

            } else {
                // A provisional id from the arguments, replaced inside the callback by the id the
                // controller reports once playback has started.
                viewModel.currentActiveId = args.getString("audio_id", "")

                // When the callback gets no media, the active item falls back to whatever
                // AllianceAudio reports as current.
                AllianceAudio.playOrResumeWithArgs(args) { media ->
                    viewModel.currentActiveItem = media ?: AllianceAudio.getCurrentAudioItem()

                    val audioDetails = AudioDetailController.instance.audioDetails
                    viewModel.currentActiveId = audioDetails?.id

                    val audioDetails1 = AudioDetailController.instance.audioDetails
                    // The deep link from "route_url" is stored on the controller's details object,
                    // so it stays attached to the playing audio.
                    audioDetails1?.deepLink = args.getString("route_url")

                    // Update UI
                    audioDetailBinding.item = AudioDetailController.instance.audioDetails
                    updateAudioUI()
                    // This is the only call site of updateObservers in this class, so position and
                    // length are observed only after a fresh playback start.
                    updateObservers()
                    audioDetailBinding.notifyChange()
                    updateShareIcon()
                }
            }
        }
    }

    /*
       Is this a live stream and need to update our views correctly?
    */
    private fun updateAudioUI() {
        val isLive: Boolean = AudioDetailController.instance.isLive

        if (isLive) {
            // For live audio the slider gets the largest float as its maximum and its value is
            // pinned there, so the thumb sits at the end, and the touch listener is removed so no
            // seek can be sent.
            audioDetailBinding.slider.valueTo = Float.MAX_VALUE
            audioDetailBinding.slider.value = audioDetailBinding.slider.valueTo
            audioDetailBinding.slider.isEnabled = false
            audioDetailBinding.slider.removeOnSliderTouchListener(mSliderTouchListener)

            // We don't need to load the rest
            position.text = "00:00"
            duration.text = getString(R.string.live)
        } else {
            audioDetailBinding.slider.isEnabled = true
            // When the controller has no position or length yet, both the slider and the labels
            // fall back to zero.
            audioDetailBinding.slider.safeSetValue(controller.position.value?.toFloat() ?: 0f)
            audioDetailBinding.slider.addOnSliderTouchListener(mSliderTouchListener)
            position.text = TimeUtils.printTime((controller.position.value?.toLong()) ?: 0)
            duration.text = TimeUtils.printTime((controller.length.value?.toLong()) ?: 0)
        }
    }

    /*
        Ensure we update our share icon states
     */
    private fun updateShareIcon() {
        context?.let {
            // When the fragment has no context the tint is left unchanged; otherwise
            // isShareEnabled picks the enabled or disabled colour.
            val color =
                if (viewModel.isShareEnabled()) ContextCompat.getColor(
                    it,
                    R.color.enabled_tint
                ) else ContextCompat.getColor(it, R.color.disabled_tint)
            audioDetailBinding.audioShare.imageTintList = ColorStateList.valueOf(color)
        }
    }

    private val connectionCallbacks: MediaBrowserCompat.ConnectionCallback =
        object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                // Get the token for the MediaSession
                val token: MediaSessionCompat.Token = mediaBrowser.sessionToken
                // The controller built from the session token is registered on the host activity;
                // activity!! throws if the fragment has already been detached.
                val mediaController = MediaControllerCompat(activity, token)

                MediaControllerCompat.setMediaController(activity!!, mediaController)
            }
            override fun onConnectionFailed() {
            }
            override fun onConnectionSuspended() {
            }
        }

    /**
     * Update the controller observers.  If this is a live stream, we want to remove observers
     * otherwise we need to update them
     */
    private fun updateObservers() {
        if (AudioDetailController.instance.isLive) {
            // Only the position LiveData is checked for observers, but both position and length
            // observers are removed, on the UI thread.
            if (controller.position.hasObservers()) {
                activity?.runOnUiThread {
                    controller.position.removeObservers(viewLifecycleOwner)
                    controller.length.removeObservers(viewLifecycleOwner)
                }
            }
        } else {
            // Observe playback position
            controller.position.observe(viewLifecycleOwner, { position ->
                //Don't update slider if it's value is higher than it's duration
                val length = controller.length.value
                // Updates are skipped while the length is unknown or the position exceeds it; for
                // example, with length 120000 a position of 120500 leaves the slider and label as
                // they were.
                if (length != null && position <= length) {

                    this.position.text = TimeUtils.printTime(position)
                    audioDetailBinding.slider.safeSetValue(position.toFloat())
                    audioDetailBinding.slider.contentDescription =
                        AudioHelper.getAccessibilityText(AudioHelper.AccessibilityElements.SCRUBBER)
                }
            })

            // Observe audio length
            controller.length.observe(viewLifecycleOwner, { length ->
                duration.text = TimeUtils.printTime(length)

                // A length of -1 or 0 gives the slider a range of 100 so it still has a valid
                // maximum; any other value is read again from the controller, falling back to the
                // largest float.
                audioDetailBinding.slider.valueTo = when (length) {
                    -1, 0 -> 100f
                    else -> (controller.length.value?.toFloat() ?: Float.MAX_VALUE)
                }
            })
        }
    }

    /**
     * Setup the audio state observer.  This should only be called once
     */
    private fun setupAudioStateObserver() {
        // The pause icon is shown only while PLAYING; every other state, null included, shows the
        // play icon.
        controller.audioState.observe(viewLifecycleOwner, { audioState ->
            when (audioState) {
                AudioDetailController.AudioState.PLAYING -> {
                    Picasso.get().load(R.drawable.media_pause).into(audioDetailBinding.audioPlay)
                }
                else -> {
                    Picasso.get().load(R.drawable.media_play).into(audioDetailBinding.audioPlay)
                }
            }
        })
    }

    private val mSliderTouchListener: Slider.OnSliderTouchListener = object :
        Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) {}
        // Seeking happens only when the touch ends, and the float value is cut to an Int, so
        // 4523.7 becomes a seek to 4523.
        override fun onStopTrackingTouch(slider: Slider) {
            controller.seek(slider.value.toInt())
        }
    }

    override fun setupRecyclerDividers() {}

    override fun trackViewed() {}

    companion object {
        /**
         * The default empty Bundle has no "is_resume" flag, so setupUI takes the path that starts
         * playback from the arguments.
         */
        fun create(args: Bundle = Bundle()): AudioDetailFragment {
            val fragment = AudioDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
