// Stand-in for Play Core 1.x OnFailureListener (com.google.android.play.core.tasks), which no registry serves here.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
