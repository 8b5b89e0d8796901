// Stand-in for Google Play Core (tasks): listener told when a Play Core Task completes.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
