/*
 * Stores a required email in a Bundle that becomes the arguments of a new
 * FragmentForgottenPasswordSmsCode. injectArguments later restores it into the fragment's mEmail
 * field. Calling it on a fragment with no arguments attached throws instead of leaving mEmail
 * unset.
 */
package fr.velnerel.ddi.fragment;

import android.os.Bundle;

public final class FragmentForgottenPasswordSmsCodeBuilder {
  private final Bundle mArguments;

  /**
   * Required parameters must be specified in the constructor.
   */
  public FragmentForgottenPasswordSmsCodeBuilder(String emailPar) {

    mArguments = new Bundle();
    mArguments.putString("email", emailPar);
  }

  public static FragmentForgottenPasswordSmsCode newFragmentForgottenPasswordSmsCode(String email) {
    return new FragmentForgottenPasswordSmsCodeBuilder(email).build();
  }

  public Bundle buildBundle() {
    // Hands back a separate copy; build, by contrast, attaches the builder's own Bundle.
    return new Bundle(mArguments);
  }

  /**
   * The null-Bundle check comes first, so a missing Bundle and a missing key produce different
   * messages.
   */
  public static final void injectArguments(FragmentForgottenPasswordSmsCode target) {
    Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if(!bundle.containsKey("email")) {
      throw new IllegalStateException("required argument email is not set");
    }
    target.mEmail = bundle.getString("email");
  }

  public FragmentForgottenPasswordSmsCode build() {
    FragmentForgottenPasswordSmsCode fragment = new FragmentForgottenPasswordSmsCode();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
