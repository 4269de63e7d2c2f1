/*
 * Declares callbacks for when a transition starts, changes and completes.
 */
package com;

public interface MotionHost {
    interface TransitionListener {
        void onTransitionStarted();

        void onTransitionChange();

        void onTransitionCompleted();
    }
}
