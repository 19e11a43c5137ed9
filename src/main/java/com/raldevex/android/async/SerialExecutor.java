/*
 * Queues runnables process-wide and hands them one at a time to the single-thread pool, each
 * wrapped so its completion calls scheduleNext. Wrappers submitted while AppState.currentFragment
 * is set are indexed by that fragment. A fragment not yet in AppState.fragments gets its first
 * task ahead of queued work, and queued work of fragments no longer listed is discarded at
 * dispatch.
 */
package com.raldevex.android.async;

import cn.raldevex.mmbclient.config.AppState;

import com.raldevex.android.support.v4.app.Fragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * An {@link Executor} that executes tasks one at a time in serial
 * order.  This serialization is global to a particular process.
 */
public class SerialExecutor implements Executor {
    /**
     * Runnables waiting for dispatch; scheduleNext polls from the head.
     */
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    /**
     * Work displaced by a newly seen fragment, moved back into tasks once tasks empties at a
     * dispatch.
     */
    public final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<Runnable>();
    /**
     * Each queued wrapper's fragment at submission; entries leave on dispatch or pruning.
     */
    public final HashMap<Runnable, Fragment> runnableToFragment = new HashMap<Runnable, Fragment>();
    /**
     * Reverse of runnableToFragment, used to strip a dropped fragment's wrappers from both queues.
     */
    public final HashMap<Fragment, ArrayDeque<Runnable>> fragmentToRunnables = new HashMap<Fragment, ArrayDeque<Runnable>>();
    /**
     * Last dispatched wrapper, or null when tasks was empty at the last dispatch, which lets the
     * next execute restart dispatching.
     */
    Runnable active;

    /**
     * Called from execute when idle and from each wrapper's finally block, so the next runnable
     * starts only after the previous one ends.
     */
    protected synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            BackgroundTask.THREAD_POOL_EXECUTOR.execute(active);

            // The dispatched wrapper no longer counts as queued work for its fragment, and the
            // fragment's entry goes once its list is empty.
            if (runnableToFragment != null) {
                final Fragment fragment = runnableToFragment.get(active);
                if(fragment != null && fragmentToRunnables != null){
                    final ArrayDeque<Runnable> runnables = fragmentToRunnables.get(fragment);
                    if (runnables != null && runnables.size() > 0) {
                        runnables.remove(active);
                        runnableToFragment.remove(active);
                    }
                    if (runnables == null || runnables.size() == 0) {
                        fragmentToRunnables.remove(fragment);
                    }
                }
            }

            // drop the queued tasks of fragments that are no longer known
            if(fragmentToRunnables != null){
                // Pruning happens only when a task is dispatched. Nothing is pruned while
                // AppState.fragments is null.
                Set<Map.Entry<Fragment, ArrayDeque<Runnable>>> entrys = fragmentToRunnables.entrySet();
                // Fragments are collected and removed after the loop, because removing from a
                // HashMap while iterating its entry set throws ConcurrentModificationException.
                Iterator<Map.Entry<Fragment, ArrayDeque<Runnable>>> iterator = entrys.iterator();
                List<Fragment> removeFragments = new ArrayList<Fragment>();
                while (iterator.hasNext()){
                    Map.Entry<Fragment, ArrayDeque<Runnable>> entry = iterator.next();
                    final Fragment fragment = entry.getKey();
                    if (AppState.fragments != null && !AppState.fragments.contains(fragment)) {
                        final ArrayDeque<Runnable> runnables = entry.getValue();
                        if (runnables != null && runnables.size() > 0) {
                            tasks.removeAll(runnables);
                            pendingTasks.removeAll(runnables);
                        }
                        final ArrayDeque<Runnable> runs = fragmentToRunnables.get(fragment);
                        if (runs != null && runs.size() > 0) {
                            for (Runnable runnable : runs) {
                                runnableToFragment.remove(runnable);
                            }
                        }
                        removeFragments.add(fragment);
                    }
                }
                if (removeFragments.size() > 0) {
                    for (Fragment fragment : removeFragments) {
                        fragmentToRunnables.remove(fragment);
                    }
                }
            }

            // Example: tasks=[D], pendingTasks=[A,B,C]; dispatching D empties tasks, so A, B, C
            // return to tasks in that order.
            if (tasks.size() == 0 && pendingTasks != null && pendingTasks.size() > 0) {
                tasks.addAll(pendingTasks);
                pendingTasks.clear();
            }
        }
    }

    @Override
    public synchronized void execute(final Runnable r) {
        // a new fragment's tasks go ahead of the ones already queued
        if ((AppState.currentFragment != null) && (AppState.fragments != null) && !AppState.fragments.contains(AppState.currentFragment)) {
            // Example: tasks=[A,B], pendingTasks=[C] becomes tasks empty, pendingTasks=[A,B,C], so
            // the new fragment's runnable is queued first.
            if (tasks != null && tasks.size() >= 0) {
                ArrayDeque<Runnable> runnables = new ArrayDeque<Runnable>();
                runnables.addAll(tasks);
                runnables.addAll(pendingTasks);
                pendingTasks.clear();
                pendingTasks.addAll(runnables);
                tasks.clear();
                runnables.clear();
            }
        }
        // The wrapper, not r, is what is queued and keyed in both maps.
        final ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this, r);
        tasks.offer(scheduledRunnable);
        if(AppState.currentFragment != null){
            if (fragmentToRunnables != null) {
                if (!fragmentToRunnables.containsKey(AppState.currentFragment)) {
                    ArrayDeque<Runnable> fragmentArrayDeque = new ArrayDeque<Runnable>();
                    fragmentArrayDeque.add(scheduledRunnable);
                    fragmentToRunnables.put(AppState.currentFragment, fragmentArrayDeque);
                } else {
                    final ArrayDeque<Runnable> fragmentArrayDeque = fragmentToRunnables.get(AppState.currentFragment);
                    if(fragmentArrayDeque != null){
                        fragmentArrayDeque.add(scheduledRunnable);
                    }
                }
            }
            if (runnableToFragment != null) {
                runnableToFragment.put(scheduledRunnable, AppState.currentFragment);
            }
        }
        // Once listed, the fragment's later submissions no longer displace queued work.
        if ((AppState.currentFragment != null) && (AppState.fragments != null) && !AppState.fragments.contains(AppState.currentFragment)) {
            AppState.fragments.add(AppState.currentFragment);
        }
        // Otherwise the dispatched wrapper's finally block reaches the new entry.
        if (active == null) {
            scheduleNext();
        }
    }
}
