/*
 * Fans each Android activity lifecycle event out to a set of registered receivers through one
 * shared instance returned by get(). Receivers are added and removed under a lock on the set. Each
 * event method copies the set under that lock and then calls each receiver in the copy outside the
 * lock. When the helper's gate flag is off, an event method does no work at all.
 */
package com.welsavel.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.welsavel.sdk.ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity lifecycle callbacks delegate that routes to any registered callback receivers
 */
public class ActivityLifecycleDispatcher implements ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksCompat {

  /**
   * Being a HashSet, adding the same receiver twice keeps a single entry, and the order in which
   * receivers are called is unspecified. The set itself is the lock object for every access to it.
   */
  private final Set<ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksCompat> callbacks = new HashSet<>();

  ActivityLifecycleDispatcher() {
  }

  void addCallback(ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksCompat callback) {
    synchronized(callbacks) {
      callbacks.add(callback);
    }
  }

  void removeCallback(ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksCompat callback) {
    synchronized(callbacks) {
      callbacks.remove(callback);
    }
  }

  /**
   * Returns a copy of the receivers taken under the lock, or null when none are registered, so
   * callers check for null instead of looping over an empty array. Callers iterate the copy
   * outside the lock, so a receiver may add or remove receivers during dispatch without disturbing
   * the loop. Such changes take effect from the next event.
   */
  private Object[] snapshotCallbacks() {
    synchronized(callbacks) {
      Object[] snapshot = null;
      if (callbacks.size() > 0) {
        snapshot = callbacks.toArray();
      }
      return snapshot;
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // When the gate flag is false, the event is dropped before the set is even copied. The same
    // check opens every event method below.
    if (ActivityLifecycleCallbackHelper.Gate.enabled == false)
      return;

    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null)
    {
      for(Object callback : snapshot) {
        ((ActivityLifecycleCallbacksCompat) callback).onActivityCreated(activity, savedInstanceState);
      }
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (ActivityLifecycleCallbackHelper.Gate.enabled == false)
      return;

    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null)
    {
      for(Object callback : snapshot) {
        ((ActivityLifecycleCallbacksCompat) callback).onActivityStarted(activity);
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (ActivityLifecycleCallbackHelper.Gate.enabled == false)
      return;

    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null)
    {
      for(Object callback : snapshot) {
        ((ActivityLifecycleCallbacksCompat) callback).onActivityResumed(activity);
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (ActivityLifecycleCallbackHelper.Gate.enabled == false)
      return;

    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null)
    {
      for(Object callback : snapshot) {
        ((ActivityLifecycleCallbacksCompat) callback).onActivityPaused(activity);
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (ActivityLifecycleCallbackHelper.Gate.enabled == false)
      return;

    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null)
    {
      for(Object callback : snapshot) {
        ((ActivityLifecycleCallbacksCompat) callback).onActivityStopped(activity);
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    if (ActivityLifecycleCallbackHelper.Gate.enabled == false)
      return;

    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null)
    {
      for(Object callback : snapshot) {
        ((ActivityLifecycleCallbacksCompat) callback).onActivitySaveInstanceState(activity, outState);
      }
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (ActivityLifecycleCallbackHelper.Gate.enabled == false)
      return;

    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null)
    {
      for(Object callback : snapshot) {
        ((ActivityLifecycleCallbacksCompat) callback).onActivityDestroyed(activity);
      }
    }
  }

  /**
   * Removes each receiver found in one snapshot. A receiver that another thread adds after the
   * snapshot is taken stays registered.
   */
  public void clearCallbacks() {
    Object[] snapshot = snapshotCallbacks();
    if (snapshot != null) {
      for (Object callback : snapshot) {
        removeCallback((ActivityLifecycleCallbacksCompat)callback);
      }
    }
  }



  /**
   * The holder class is initialized only on the first call, so the instance is created lazily. JVM
   * class initialization guarantees there is just one instance.
   */
  public static ActivityLifecycleDispatcher get() {
    return InstanceHolder.instance;
  }

  private static class InstanceHolder {
    private static final ActivityLifecycleDispatcher instance = new ActivityLifecycleDispatcher();
  }

}
