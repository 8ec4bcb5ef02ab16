/*
 * Lists the activity lifecycle stages in the order Android normally runs them.
 */
package com.github.florent37.application.provider

internal enum class ActivityState { CREATE, START, RESUME, PAUSE, STOP, DESTROY }
