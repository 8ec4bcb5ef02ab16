/*
 * Packs a required email and totp string into a Bundle and attaches that Bundle as the arguments
 * of a new FragmentForgottenPasswordChangePass. injectArguments later copies both values back onto
 * the fragment's mEmail and mTotp fields. It reads them from the fragment itself, so it only works
 * once build or setArguments has run.
 */
package fr.velnerel.ddi.fragment;

import android.os.Bundle;

public final class FragmentForgottenPasswordChangePassBuilder {
  private final Bundle mArguments;

  /**
   * Required parameters must be specified in the constructor.
   */
  public FragmentForgottenPasswordChangePassBuilder(String emailPar, String totpPar) {

    mArguments = new Bundle();
    mArguments.putString("email", emailPar);
    mArguments.putString("totp", totpPar);
  }

  public static FragmentForgottenPasswordChangePass newFragmentForgottenPasswordChangePass(String email, String totp) {
    return new FragmentForgottenPasswordChangePassBuilder(email, totp).build();
  }

  public Bundle buildBundle() {
    // Returns a copy, so edits to the result leave the builder's own Bundle unchanged.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(FragmentForgottenPasswordChangePass target) {
    Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey only checks that the key exists, so a null email given to the constructor passes
    // this check and is assigned as null.
    if(!bundle.containsKey("email")) {
      throw new IllegalStateException("required argument email is not set");
    }
    target.mEmail = bundle.getString("email");
    if(!bundle.containsKey("totp")) {
      throw new IllegalStateException("required argument totp is not set");
    }
    target.mTotp = bundle.getString("totp");
  }

  public FragmentForgottenPasswordChangePass build() {
    FragmentForgottenPasswordChangePass fragment = new FragmentForgottenPasswordChangePass();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
