/*
 * Keeps a reference to whichever activity is currently resumed, using application-wide lifecycle
 * callbacks registered once at construction. On resume the activity goes to activityQueue and, if
 * it is a FragmentActivity, to the private resumed queue. On pause each queue is cleared. Posted
 * work goes through resumed, so it only ever receives a FragmentActivity.
 */
package com.galrotro.navigation.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.galrotro.domain.common.failure.domain.UnknownDomain

/**
 * The app-wide scheduler: posted work runs on the resumed activity (at once, or when the next one
 * resumes), which it also hands to [activityQueue]; a failure the work answers is dropped.
 */
class GlobalContextPoolLifecycleAwareScheduler(
    application: Application,
    private val activityQueue: DependencyFunctionCallingQueue<Activity>,
) : ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure> {

    private val resumed = DependencyFunctionCallingQueue<FragmentActivity>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                activityQueue.dependency = activity
                // An activity that is not a FragmentActivity sets this to null, so posted work
                // does not get that activity.
                resumed.dependency = activity as? FragmentActivity
            }

            override fun onActivityPaused(activity: Activity) {
                // Clears only when the pausing instance is the one stored, so a pause of a
                // different activity leaves the current reference alone.
                if (activityQueue.dependency === activity) activityQueue.dependency = null
                if (resumed.dependency === activity) resumed.dependency = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun post(work: (FragmentActivity) -> UnknownDomain.Failure?) = resumed.call { work(it) }
}
