/*
 * Keeps a process-wide list of live activities and a weak reference to the most recently created
 * one, and offers helpers to query, finish or start activities from anywhere. The list and the
 * reference are filled through activityLifecycleCallbacks or direct addActivity calls: creation
 * adds an activity and makes it current, and destruction removes it. Add, remove and the two close
 * methods all lock on the AppManager class object, so they do not interleave with one another.
 */
package com.bradalia.lib.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * @ClassName    : AppManager
 * @Description  : Activity管理类
 */
object AppManager {

    /**
     * Ignores an activity that is already in the list, so a repeated add for the same instance
     * still leaves a single entry.
     */
    fun addActivity(activity: Activity) {
        synchronized(AppManager::class.java) {
            if (!_activities.contains(activity)) {
                _activities.add(activity)
            }
        }
    }

    fun removeActivity(activity: Activity) {
        synchronized(AppManager::class.java) {
            if (_activities.contains(activity)) {
                _activities.remove(activity)
            }
        }
    }

    /**
     * Hands out the internal list itself, so callers see later additions and removals.
     */
    fun getActivities(): List<Activity> = _activities
    @get:JvmName("activitiesKt") val activities: List<Activity> get() = getActivities()

    /**
     * Returns null before any activity has been created, or once the referenced activity has been
     * garbage-collected.
     */
    fun getCurrentActivity(): Activity? {
        return _currentActivity?.get()
    }

    fun getCurAppCompatActivity(): AppCompatActivity? {
        return _currentActivity?.get() as? AppCompatActivity
    }
    @get:JvmName("currentActivityKt") val currentActivity: Activity? get() = getCurrentActivity()
    @get:JvmName("curAppCompatActivityKt") val curAppCompatActivity: AppCompatActivity? get() = getCurAppCompatActivity()

    /**
     * Matches the exact runtime class only, so an instance of a subclass of activityClass gives
     * false.
     */
    fun containsActivity(activityClass: Class<*>): Boolean {
        _activities.forEach {
            if (it.javaClass == activityClass) {
                return true
            }
        }
        return false
    }

    /**
     * Finishes each tracked activity whose own class or direct superclass equals one of the given
     * classes; deeper ancestors do not match. With C extends B extends A, passing A finishes A and
     * B instances but not C instances.
     */
    fun closeSpecialActivity(vararg activityClasses: Class<*>) {
        synchronized(AppManager::class.java) {
            _activities.forEach { activity ->
                activityClasses.forEach { cs ->
                    if (activity.javaClass == cs) {
                        activity.finish()
                    } else if (activity.javaClass.superclass == cs) {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Only the direct superclass is compared, so an activity whose own class is one of
     * superClasses keeps running.
     */
    fun closeSpecialActivityBySuper(vararg superClasses: Class<*>) {
        synchronized(AppManager::class.java) {
            _activities.forEach { activity ->
                superClasses.forEach { cs ->
                    if (activity.javaClass.superclass == cs) {
                        activity.finish()
                    }
                }

            }
        }
    }

    /**
     * Empties the list without finishing any activity, and the current-activity reference is kept.
     */
    fun release() {
        _activities.clear()
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the task the target lands in, so cls becomes its root. The
     * current activity is preferred as the launcher, then context; if both are null, nothing
     * starts.
     */
    fun goToAssignActivity(cls: Class<*>, context: Context? = null) {
        val mCurrentActivity = getCurrentActivity()
        if (mCurrentActivity != null) {
            val intent = Intent(mCurrentActivity, cls)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mCurrentActivity.startActivity(intent)
        } else if (context != null) {
            val intent = Intent(context, cls)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent)
        }
    }

    /**
     * The last entry is the most recently added activity still tracked, or null when the list is
     * empty.
     */
    fun getLastActivity() = _activities.lastOrNull()
    @get:JvmName("lastActivityKt") val lastActivity: Activity? get() = getLastActivity()


    /**
     * From the current activity the intent starts unchanged. With only a context, its flags are
     * overwritten with NEW_TASK alone, which a non-activity context needs in order to start an
     * activity.
     */
    fun goToDoorbellCallActivity(intent: Intent, context: Context? = null) {
        val mCurrentActivity = getCurrentActivity()
        if (mCurrentActivity != null) {
            mCurrentActivity.startActivity(intent)
        } else if (context != null) {
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent)
        }
    }


    /**
     * Ordered by creation.
     */
    private val _activities: MutableList<Activity> = ArrayList()
    /**
     * Weak, so the held activity can still be garbage-collected after it is destroyed.
     */
    private var _currentActivity: WeakReference<Activity>? = null
    val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStopped(activity: Activity) {
        }

        // Each newly created activity is tracked and becomes current, even if an older activity
        // resumes later.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            addActivity(activity)
            _currentActivity = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {
        }
        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        // Removal here keeps destroyed activities out of getActivities, getLastActivity and the
        // close methods.
        override fun onActivityDestroyed(activity: Activity) {
            Log.e("msg", "onActivityDestroyed $activity")
            removeActivity(activity)
        }
    }

}
