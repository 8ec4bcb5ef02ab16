// Stand-in for Play Core 1.x InstallException (com.google.android.play.core.install), which no registry serves here.
package com.google.android.play.core.install;

public class InstallException extends RuntimeException {
}
