/*
 * DataStore edit step that writes one string under one key. The create method stores the incoming
 * Preferences on a new instance, and invoke runs it straight away. The instance turns those
 * preferences into a mutable copy, sets the key to the string and returns the copy.
 */
package app.reader;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class StringPreferenceUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final Preferences.Key key;
   public final String value;
   public Object state;

   public StringPreferenceUpdate(Preferences.Key key, String value, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.key = key;
      this.value = value;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object state, kotlin.coroutines.Continuation completion) {
      StringPreferenceUpdate update = new StringPreferenceUpdate(this.key, this.value, completion);
      // The state field hands the input preferences to invokeSuspend, and this original lambda
      // keeps only the key and value.
      update.state = state;
      return update;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      return ((StringPreferenceUpdate) this.create((Preferences) preferences, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Preferences prefs = (Preferences) this.state;
      MutablePreferences prefs2;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure result is rethrown here, before the preferences are touched.
      kotlin.ResultKt.throwOnFailure(result);
      // The input snapshot stays unchanged; only the returned copy carries the new value.
      prefs2 = prefs.toMutablePreferences();
      Preferences.Key key = this.key;
      String value = this.value;
      // Overwrites any earlier value under the key. For example, setting "dark" where "light" was
      // stored leaves only "dark" in the copy.
      prefs2.set(key, value);
      return prefs2;
   }
}
