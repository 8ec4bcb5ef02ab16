/*
 * Stores a required email in a Bundle and attaches it to a new FragmentForgottenPasswordReceiveSms
 * as its arguments. injectArguments reads that Bundle back from the fragment and passes the email
 * through setEmail. It throws IllegalStateException if the fragment has no arguments or no email
 * key.
 */
package fr.velnerel.ddi.fragment;

import android.os.Bundle;

public final class FragmentForgottenPasswordReceiveSmsBuilder {
  private final Bundle mArguments;

  /**
   * Required parameters must be specified in the constructor.
   */
  public FragmentForgottenPasswordReceiveSmsBuilder(String emailPar) {

    mArguments = new Bundle();
    mArguments.putString("email", emailPar);
  }

  public static FragmentForgottenPasswordReceiveSms newFragmentForgottenPasswordReceiveSms(String email) {
    return new FragmentForgottenPasswordReceiveSmsBuilder(email).build();
  }

  public Bundle buildBundle() {
    // A copy, so callers cannot change the Bundle that build attaches to fragments.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(FragmentForgottenPasswordReceiveSms target) {
    Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // A key stored with a null value still counts as present here, so null reaches setEmail.
    if(!bundle.containsKey("email")) {
      throw new IllegalStateException("required argument email is not set");
    }
    target.setEmail(bundle.getString("email"));
  }

  public FragmentForgottenPasswordReceiveSms build() {
    FragmentForgottenPasswordReceiveSms fragment = new FragmentForgottenPasswordReceiveSms();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
