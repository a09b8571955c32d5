package app.reader;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

/**
 * Two-argument edit block that sets one int key on a copy of the given preferences and returns
 * that copy.
 */
public final class IntPreferenceUpdate extends j7.i implements s7.p {
   public final Preferences.Key key;
   public final int value;
   public Object state;

   public IntPreferenceUpdate(Preferences.Key key, int value, h7.c completion) {
      super(2, completion);
      this.key = key;
      this.value = value;
   }

   @Override
   public final h7.c create(Object state, h7.c completion) {
      IntPreferenceUpdate update = new IntPreferenceUpdate(this.key, this.value, completion);
      update.state = state;
      return update;
   }

   @Override
   public final Object invoke(Object preferences, Object completion) {
      // Goes through create each time, so each edit runs on its own instance and this one stays
      // unchanged.
      return ((IntPreferenceUpdate) this.create((Preferences) preferences, (h7.c) completion)).invokeSuspend(d7.f0_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Preferences prefs = (Preferences) this.state;
      MutablePreferences prefs2;
      i7.a_2 suspended = i7.a_2.COROUTINE_SUSPENDED;
      oc.g_2.P0(result);
      // Edits a mutable copy, so the incoming Preferences object is never changed.
      prefs2 = prefs.toMutablePreferences();
      Preferences.Key key = this.key;
      Integer value = new Integer(this.value);
      prefs2.set(key, value);
      return prefs2;
   }
}
