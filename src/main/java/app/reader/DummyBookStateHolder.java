package app.reader;

public final class DummyBookStateHolder extends BookStateSource {
   /**
    * Placeholder store; CloseBookAction drops it without calling close.
    */
   public final sd.i0_2 store = new sd.i0_2(new sd.a0_2(new sd.b0_2("dummy", null, null, -2), null, null, null, null, 125));

   @Override
   public final sd.i0_2 getStore() {
      return this.store;
   }
}
