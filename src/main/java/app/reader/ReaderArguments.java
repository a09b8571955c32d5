/*
 * Value object holding the id of the book to open. Equality and hashing depend only on bookId.
 */
package app.reader;

public final class ReaderArguments {
   public final long bookId;

   public ReaderArguments(long bookId) {
      this.bookId = bookId;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ReaderArguments)) {
         return false;
      } else {
         ReaderArguments arguments = (ReaderArguments)other;
         return this.bookId == arguments.bookId;
      }
   }

   @Override
   public final int hashCode() {
      // Matches equals, so equal ids always give equal hashes.
      return Long.hashCode(this.bookId);
   }

   @Override
   public final String toString() {
      // For example, bookId 42 prints Arguments(bookId=42).
      return "Arguments(bookId=" + this.bookId + ")";
   }
}
