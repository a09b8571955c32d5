package app.epub.model;

/** The book a LoadBookContinuation holds; only used as a type. */
public interface EpubBook {
}
