package com.hannesdorfmann.fragmentargs;

import fr.velnerel.ddi.fragment.FragmentForgottenPasswordChangePass;
import fr.velnerel.ddi.fragment.FragmentForgottenPasswordChangePassBuilder;
import fr.velnerel.ddi.fragment.FragmentForgottenPasswordReceiveSms;
import fr.velnerel.ddi.fragment.FragmentForgottenPasswordReceiveSmsBuilder;
import fr.velnerel.ddi.fragment.FragmentForgottenPasswordSmsCode;
import fr.velnerel.ddi.fragment.FragmentForgottenPasswordSmsCodeBuilder;

/**
 * The injector that FragmentArgs.inject looks up by name: it hands each @FragmentWithArgs fragment
 * to its builder's injectArguments.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {
    if (target instanceof FragmentForgottenPasswordChangePass) {
      FragmentForgottenPasswordChangePassBuilder.injectArguments((FragmentForgottenPasswordChangePass) target);
    } else if (target instanceof FragmentForgottenPasswordReceiveSms) {
      FragmentForgottenPasswordReceiveSmsBuilder.injectArguments((FragmentForgottenPasswordReceiveSms) target);
    } else if (target instanceof FragmentForgottenPasswordSmsCode) {
      FragmentForgottenPasswordSmsCodeBuilder.injectArguments((FragmentForgottenPasswordSmsCode) target);
    }
  }
}
