/*
 * DataStore edit step that writes one int under one key. The create method binds the incoming
 * Preferences to a fresh instance through state, and invoke runs that instance at once. The
 * instance copies the preferences into a mutable copy, sets the key and returns the copy as the
 * new preferences.
 */
package app.reader;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class IntPreferenceUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final Preferences.Key key;
   public final int value;
   public Object state;

   public IntPreferenceUpdate(Preferences.Key key, int value, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.key = key;
      this.value = value;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object state, kotlin.coroutines.Continuation completion) {
      IntPreferenceUpdate update = new IntPreferenceUpdate(this.key, this.value, completion);
      // The state field carries the input preferences into invokeSuspend, and the lambda that
      // create is called on is left unchanged.
      update.state = state;
      return update;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      return ((IntPreferenceUpdate) this.create((Preferences) preferences, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Preferences prefs = (Preferences) this.state;
      MutablePreferences prefs2;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // Throws if the coroutine was resumed with a failure, before any copy is made.
      kotlin.ResultKt.throwOnFailure(result);
      // Edits a copy, so the snapshot passed in is never changed; the caller gets the edited copy
      // as its result.
      prefs2 = prefs.toMutablePreferences();
      Preferences.Key key = this.key;
      // Boxed because preference values are stored as objects. For example, value 3 puts Integer 3
      // under the key and replaces whatever value the key held before.
      Integer value = new Integer(this.value);
      prefs2.set(key, value);
      return prefs2;
   }
}
